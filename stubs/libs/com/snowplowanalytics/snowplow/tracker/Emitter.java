// 代替 Snowplow 安卓统计 SDK 的 Emitter：只是个对象，不开任何连接（代码里写的地址永远不会被访问）
package com.snowplowanalytics.snowplow.tracker;

import android.content.Context;

public class Emitter {

    public static class EmitterBuilder {

        public EmitterBuilder(String uri, Context context) {
        }

        public Emitter build() {
            return new Emitter();
        }
    }
}
