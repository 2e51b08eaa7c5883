package com.garrovia.sdk.Model;

import java.io.Serializable;

/**
 * 版本
 */
public class Version implements Serializable {
}
