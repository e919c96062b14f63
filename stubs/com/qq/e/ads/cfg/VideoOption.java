/*
 * Stand-in for the GDT ad SDK (an ad service): video playing options of express ads; the
 * placeholder ads play one way only, so the options are only built.
 */
package com.qq.e.ads.cfg;

public class VideoOption {

    public static class Builder {
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
