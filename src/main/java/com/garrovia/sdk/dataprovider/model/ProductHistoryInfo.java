/*
 * Holds one product from the browsing history: its id, name, image URL, price, sales count and
 * privilege types. Price and sales count are kept as strings, so the caller must parse and format
 * them.
 */
package com.garrovia.sdk.dataprovider.model;

/**
 * 商品浏览历史
 */
public class ProductHistoryInfo {
    private String productId;
    private String price;
    private String saleNum;
    private String productName;
    private String imageUrl;
    /**
     * The setter stores the caller's array itself and the getter returns that same array. Changes
     * made through either reference are seen by both.
     */
    private String[] privilegeTypes;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String[] getPrivilegeTypes() {
        return privilegeTypes;
    }

    public void setPrivilegeTypes(String[] privilegeTypes) {
        this.privilegeTypes = privilegeTypes;
    }
}
