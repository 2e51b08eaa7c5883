/*
 * Serializes any object to JSON with a default Gson instance created on each call.
 */
package com.garrovia.sdk.Utils;

import com.google.gson.Gson;

public class JSONUtil {

    public static String objectToJson(Object object) {
        return new Gson().toJson(object);
    }
}
