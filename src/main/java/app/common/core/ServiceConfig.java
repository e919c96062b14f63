/*
 * Copies a Builder's debug and log flags into an AppConfig subclass that also carries one extra
 * object.
 */
package app.common.core;

public class ServiceConfig extends AppConfig {
    public final Object extra;

    public ServiceConfig(Builder builder, Object extra) {
        this.debugMode = builder.debugMode;
        this.logEnabled = builder.logEnabled;
        this.extra = extra;
    }

    public static class Builder {
        public boolean debugMode;
        public boolean logEnabled;

        /**
         * Only debugMode is set here; logEnabled stays false until it is assigned.
         */
        public Builder(boolean debugMode) {
            this.debugMode = debugMode;
        }
    }
}
