// 代替 Snowplow 安卓统计 SDK 的 PageView 事件及其 builder
package com.snowplowanalytics.snowplow.tracker.events;

public class PageView {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        /**
         * Ignores the URL, which Snowplow's builder stores.
         */
        public Builder pageUrl(String pageUrl) {
            return this;
        }

        public Builder pageTitle(String pageTitle) {
            return this;
        }

        public PageView build() {
            return new PageView();
        }
    }
}
