/*
 * Pairs a cache position key with the JSON text stored under it. Both fields are plain strings
 * that start as null.
 */
package com.garrovia.sdk.dataprovider.model;

/**
 * 缓存信息：缓存位置键和JSON数据
 */
public class CacheInfo {
    private String positionKey;
    private String jsonData;

    public String getPositionKey() {
        return positionKey;
    }

    public void setPositionKey(String positionKey) {
        this.positionKey = positionKey;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }
}
