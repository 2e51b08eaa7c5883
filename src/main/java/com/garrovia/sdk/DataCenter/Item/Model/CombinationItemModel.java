/*
 * Serializable model of one product inside a combination group. It holds server fields as strings
 * plus client-side selection state. Prices, stock and the can-be-main flag stay as raw text, so
 * callers must parse them. getTypeContent builds a spec label from productAttrValue on first use
 * and caches it in typeContent in place of the placeholder prompt. setTypeContent can overwrite
 * that label, and putting the placeholder back allows it to be rebuilt.
 */
package com.garrovia.sdk.DataCenter.Item.Model;

import java.io.Serializable;

/**
 * 新版组合商品的数据源类，保存了很多属性，还有一些单独处理用的属性
 */
public class CombinationItemModel implements Serializable {

    /**
     * 商品产品的唯一标识
     */
    private String productUuid;

    /**
     * 商品的sku
     */
    private String skuNo;

    /**
     * 当前商品(如采用销售规格定价方法则为所选属性的商品)的本店零售价
     */
    private String shopPrice;

    /**
     * 当前商品(如采用销售规格定价方法则为所选属性的商品)的市场价
     */
    private String marketPrice;

    /**
     * 商品的库存
     */
    private String stock;

    /**
     * 商品中间的缩略图
     */
    private String centerImage;

    /**
     * 商品是否可以做主商品
     */
    private String canMain;

    /**
     * 商品名称
     */
    private String productName;

    /**
     * 商品的具体信息值以及对应名称
     */
    private SpecJsonModel[] productAttrValue;

    /**
     * 商品的规格以及对应的值
     */
    private ProductAttrStockModel productAttrStock;


    /**********************************************单独处理的变量，不会从网络数据获取*******************************************************/

    /**
     * 用户选中的商品属性跟值
     */
    private ChoosedAttributeInValueJson[] selectAttrValues;

    /**
     * 是否已经被选中
     */
    private boolean isSelected = false;

    /**
     * 是否显示点击选择商品规格按钮
     */
    private boolean isShowChoose = false;

    /**
     * 显示对应的商品规格标题，规格属性需要叠加一起
     */
    private String typeContent = "请选择商品规格";

    public SpecJsonModel[] getProductAttrValue() {
        return productAttrValue;
    }

    /**
     * Setting this after the label was built does not change getTypeContent unless the placeholder
     * text is restored first.
     */
    public void setProductAttrValue(SpecJsonModel[] productAttrValue) {
        this.productAttrValue = productAttrValue;
    }

    public boolean isShowChoose() {
        return isShowChoose;
    }

    public void setIsShowChoose(boolean isShowChoose) {
        this.isShowChoose = isShowChoose;
    }

    /**
     * The label is built only while typeContent still equals the placeholder and there is at least
     * one spec entry. After that, the cached text is returned as is.
     */
    public String getTypeContent() {

        // The equals call is on the field, so a null stored through setTypeContent makes this line
        // throw.
        if (productAttrValue != null && productAttrValue.length > 0 && typeContent.equals("请选择商品规格")) {
            StringBuffer stringBuffer = null;
            for (int i = 0; i < productAttrValue.length; i++) {
                SpecJsonModel rigthJsonInAttr = productAttrValue[i];
                // The first entry is written with no leading space and each later entry with one.
                // For example, two entries give "color:red size:L". A null name or value prints as
                // the text null, and a null entry in the array throws.
                if (stringBuffer == null) {
                    stringBuffer = new StringBuffer("");
                    stringBuffer.append(rigthJsonInAttr.getName() + ":");
                    stringBuffer.append(rigthJsonInAttr.getValue() + "");
                } else {
                    stringBuffer.append(" " + rigthJsonInAttr.getName() + ":");
                    stringBuffer.append(rigthJsonInAttr.getValue() + "");
                }
            }

            if (stringBuffer != null) {
                typeContent = stringBuffer.toString();
            } else {
                typeContent = "请选择商品规格";
            }

        }

        return typeContent;
    }

    /**
     * The placeholder text lets getTypeContent rebuild from productAttrValue. Any other text is
     * returned unchanged, and null makes the next getTypeContent throw.
     */
    public void setTypeContent(String typeContent) {
        this.typeContent = typeContent;
    }

    public ChoosedAttributeInValueJson[] getSelectAttrValues() {
        return selectAttrValues;
    }

    /**
     * The caller's array is stored by reference, so later edits to it show up here.
     */
    public void setSelectAttrValues(ChoosedAttributeInValueJson[] selectAttrValues) {
        this.selectAttrValues = selectAttrValues;
    }

    public ProductAttrStockModel getProductAttrStock() {
        return productAttrStock;
    }

    public void setProductAttrStock(ProductAttrStockModel productAttrStock) {
        this.productAttrStock = productAttrStock;
    }

    public String getProductUuid() {
        return productUuid;
    }

    public void setProductUuid(String productUuid) {
        this.productUuid = productUuid;
    }

    public String getSkuNo() {
        return skuNo;
    }

    public void setSkuNo(String skuNo) {
        this.skuNo = skuNo;
    }

    /**
     * Prices and stock are kept as strings exactly as received, with no numeric parsing or range
     * check in this class.
     */
    public String getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(String shopPrice) {
        this.shopPrice = shopPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getCenterImage() {
        return centerImage;
    }

    public void setCenterImage(String centerImage) {
        this.centerImage = centerImage;
    }

    /**
     * canMain is a text flag, not a boolean, so callers compare its string value.
     */
    public String getCanMain() {
        return canMain;
    }

    public void setCanMain(String canMain) {
        this.canMain = canMain;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
