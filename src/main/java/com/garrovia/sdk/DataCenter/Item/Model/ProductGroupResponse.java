/*
 * Response model for the group request. It inherits the return code and parsing from
 * MKBaseResponse and adds the array of product groups.
 */
package com.garrovia.sdk.DataCenter.Item.Model;

import com.garrovia.sdk.Business.MKBaseResponse;

/**
 * 商品组的json解析类
 */

public class ProductGroupResponse extends MKBaseResponse {

    /**
     * 商品组列表
     */
    private ProductGroupApiModel[] productGroups;

    public ProductGroupApiModel[] getProductGroups() {
        return productGroups;
    }

    public void setProductGroups(ProductGroupApiModel[] productGroups) {
        this.productGroups = productGroups;
    }

}
