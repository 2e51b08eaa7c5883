/*
 * Base for response models that Gson fills by matching field names to JSON keys, with a static
 * parser and a serializer back to JSON. Subclasses inherit the return_code, message and
 * infoCompleteHint fields.
 */
package com.garrovia.sdk.Business;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 所有接口返回数据的基类
 * 返回的json按字段名映射（字段名与json的key一致，如 return_code）
 */
public class MKBaseObject implements Serializable {

    private String return_code;
    private String message;
    private String infoCompleteHint;

    /**
     * json转为对象，解析失败返回null
     */
    public static <T> T parseModel(String json, Class<T> cls) {
        try {
            // Any Gson failure, such as malformed JSON, is swallowed and yields null, so callers
            // must null-check the result.
            return new Gson().fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }

    public String getReturn_code() {
        return return_code;
    }

    public void setReturn_code(String return_code) {
        this.return_code = return_code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getInfoCompleteHint() {
        return infoCompleteHint;
    }

    public void setInfoCompleteHint(String infoCompleteHint) {
        this.infoCompleteHint = infoCompleteHint;
    }
}
