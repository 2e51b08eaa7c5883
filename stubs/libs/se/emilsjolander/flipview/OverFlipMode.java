// 代替 se.emilsjolander.flipview 的 OverFlipMode（本应用只拿它当回调参数的类型）
package se.emilsjolander.flipview;

public enum OverFlipMode {
    GLOW, RUBBER_BAND
}
