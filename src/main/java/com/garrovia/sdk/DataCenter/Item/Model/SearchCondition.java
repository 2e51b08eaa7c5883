/*
 * Plain holder for product search filters: keyword, category, price range, sort field and
 * direction, and attribute values. The fields are public and also have getters and setters, so
 * they can be set either way. Unlike the item models, it is not Serializable.
 */
package com.garrovia.sdk.DataCenter.Item.Model;

/**
 * 搜索商品列表条件
 */
public class SearchCondition {

    /// 搜索关键字
    public String searchKey;

    /// 分类uuid
    public String categoryUuid;

    /// 价格最小值
    public String startPrice;

    /// 价格最大值
    public String endPrice;

    /// 排序字段
    public String sortBy;

    /// 升序降序
    public String sortType;

    /// 属性和值
    public String attrValue;

    public String getSearchKey() {
        return searchKey;
    }

    public String getCategoryUuid() {
        return categoryUuid;
    }

    /**
     * The price bounds are strings. Nothing here checks that startPrice is below endPrice or that
     * either one is numeric.
     */
    public String getStartPrice() {
        return startPrice;
    }

    public String getEndPrice() {
        return endPrice;
    }

    public String getSortBy() {
        return sortBy;
    }

    /**
     * The direction is free text, and its allowed values are not enforced here.
     */
    public String getSortType() {
        return sortType;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setCategoryUuid(String categoryUuid) {
        this.categoryUuid = categoryUuid;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public void setEndPrice(String endPrice) {
        this.endPrice = endPrice;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }
}
