package com.garrovia.sdk.DataCenter.Item.Model;

import java.io.Serializable;

/**
 * 用户选中的商品属性跟值
 */
public class ChoosedAttributeInValueJson implements Serializable {
}
