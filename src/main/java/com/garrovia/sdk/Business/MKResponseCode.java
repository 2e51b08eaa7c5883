/*
 * Holds the return_code string value that marks a successful response.
 */
package com.garrovia.sdk.Business;

/**
 * 接口返回码
 */
public class MKResponseCode {

    public static final String SUCCESS = "0";
}
