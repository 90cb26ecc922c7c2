/* Stand-in for the Firebase Realtime Database (not served here): see README, "Stand-ins". */
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String key) {
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(key) : null);
    }

    public <T> T getValue(Class<T> type) {
        return value == null ? null : type.cast(type == String.class ? value.toString() : value);
    }
}
