/*
 * Serializable model of one combination group: its id, name, sub-products and money totals.
 * ProductGroupResponse carries an array of these. Each sub-product is a CombinationItemModel with
 * its own selection state and spec label.
 */
package com.garrovia.sdk.DataCenter.Item.Model;

import java.io.Serializable;

/**
 * 新版组合商品对应的数据源
 */
public class ProductGroupApiModel implements Serializable {

    /**
     * 当前商品组的唯一标识
     */
    private String groupUuid;

    /**
     * 当前商品组名称
     */
    private String groupName;

    /**
     * 商品列表
     */
    private CombinationItemModel[] subProducts;

    /**
     * 当前商品组的总价
     */
    private String allMoney;

    /**
     * 当前商品组的优惠价
     */
    private String saveMoney;

    /**
     * 当前商品组的商品数量
     */
    private String count;

    public String getGroupUuid() {
        return groupUuid;
    }

    public void setGroupUuid(String groupUuid) {
        this.groupUuid = groupUuid;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Returns the stored array itself, not a copy, so changes made by the caller reach this group.
     */
    public CombinationItemModel[] getSubProducts() {
        return subProducts;
    }

    public void setSubProducts(CombinationItemModel[] subProducts) {
        this.subProducts = subProducts;
    }

    /**
     * allMoney, saveMoney and count stay as strings. Nothing here checks that count matches the
     * length of subProducts.
     */
    public String getAllMoney() {
        return allMoney;
    }

    public void setAllMoney(String allMoney) {
        this.allMoney = allMoney;
    }

    public String getSaveMoney() {
        return saveMoney;
    }

    public void setSaveMoney(String saveMoney) {
        this.saveMoney = saveMoney;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

}
