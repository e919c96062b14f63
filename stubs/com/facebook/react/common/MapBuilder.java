// Stands in for React Native 0.61's com.facebook.react.common.MapBuilder (native bridge / JS
// engine can't run on the JVM).
package com.facebook.react.common;

import java.util.HashMap;
import java.util.Map;

/** Short ways to build the constant maps that view managers export. */
public class MapBuilder {
    public static <K, V> Map<K, V> of(K key, V value) {
        Map<K, V> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static <K, V> Builder<K, V> builder() {
        return new Builder<>();
    }

    public static class Builder<K, V> {
        private final Map<K, V> map = new HashMap<>();

        public Builder<K, V> put(K key, V value) {
            map.put(key, value);
            return this;
        }

        public Map<K, V> build() {
            return map;
        }
    }
}
