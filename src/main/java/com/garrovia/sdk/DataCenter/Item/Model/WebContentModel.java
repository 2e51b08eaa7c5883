package com.garrovia.sdk.DataCenter.Item.Model;

import java.io.Serializable;

/**
 * 网页内容
 */
public class WebContentModel implements Serializable {
}
