package com.garrovia.sdk.DataCenter.Item.Model;

import java.io.Serializable;

/**
 * 商品的规格以及对应的值
 */
public class ProductAttrStockModel implements Serializable {
}
