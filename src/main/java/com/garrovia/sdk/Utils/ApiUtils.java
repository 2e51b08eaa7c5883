/*
 * Builds a fresh map of three session values read from MKStorage, each defaulting to an empty
 * string when nothing is stored.
 */
package com.garrovia.sdk.Utils;

import java.util.HashMap;
import java.util.Map;

public class ApiUtils {

    /**
     * 基础必传参数：userId、token、sessionId
     */
    public static Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        // The stored userUuid is sent under the parameter name userId.
        params.put("userId", MKStorage.getStringValue("userUuid", ""));
        params.put("token", MKStorage.getStringValue("token", ""));
        params.put("sessionId", MKStorage.getStringValue("sessionId", ""));
        return params;
    }
}
