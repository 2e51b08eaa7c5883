package com.gartavio.eeo.util;

public class PermissionUtil {
}
