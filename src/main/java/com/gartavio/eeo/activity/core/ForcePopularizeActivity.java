package com.gartavio.eeo.activity.core;

import com.garrovia.sdk.Base.BaseFragmentActivity;

/**
 * 强制推广页（UpdateVersion 的强制更新入口）
 */
public class ForcePopularizeActivity extends BaseFragmentActivity {
}
