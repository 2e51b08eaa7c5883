/*
 * Phone check: eleven digits, a leading 1, and a second digit from 3 to 9.
 */
package com.garrovia.sdk.Utils;

public class Tools {

    /**
     * 校验大陆11位手机号
     */
    public static boolean verifyPhone(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }
}
