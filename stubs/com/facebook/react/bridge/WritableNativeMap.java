// Stands in for React Native 0.61's com.facebook.react.bridge.WritableNativeMap
// (native bridge / JS engine can't run on the JVM).
package com.facebook.react.bridge;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** A map backed by a plain Java map; toString() gives it as JSON. */
public class WritableNativeMap implements WritableMap {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public WritableNativeMap() {
    }

    /** A map holding these entries, e.g. a JSON object that a host passes as an argument. */
    public WritableNativeMap(Map<String, ?> entries) {
        values.putAll(entries);
    }

    @Override
    public boolean hasKey(String name) {
        return values.containsKey(name);
    }

    @Override
    public String getString(String name) {
        return (String) values.get(name);
    }

    @Override
    public int getInt(String name) {
        return ((Number) values.get(name)).intValue();
    }

    @Override
    public void putInt(String key, int value) {
        values.put(key, value);
    }

    @Override
    public void putString(String key, String value) {
        values.put(key, value);
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        return new LinkedHashMap<>(values);
    }

    @Override
    public String toString() {
        return new JSONObject(values).toString();
    }
}
