/*
 * Exposes the app's custom JPUSH_MESSAGE permission name as a Java string constant.
 */
package com.gartavio.eeo;

/**
 * 能用类来获取AndroidManifest.xml中定义的值
 */

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.gartavio.eeo.permission.JPUSH_MESSAGE";
    }
}
