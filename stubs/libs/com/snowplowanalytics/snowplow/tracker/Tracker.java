// 代替 Snowplow 安卓统计 SDK 的 Tracker：track 什么也不做
package com.snowplowanalytics.snowplow.tracker;

import android.content.Context;

import com.snowplowanalytics.snowplow.tracker.events.PageView;

public class Tracker {

    public static Tracker init(Tracker tracker) {
        return tracker;
    }

    public void track(PageView event) {
    }

    public static class TrackerBuilder {

        /**
         * Ignores its arguments, which Snowplow's builder keeps.
         */
        public TrackerBuilder(Emitter emitter, String namespace, String appId, Context context) {
        }

        public Tracker build() {
            return new Tracker();
        }
    }
}
