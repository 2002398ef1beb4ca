// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here): the
// value at a path at the moment of an event; getValue(Class) maps it onto a class with Gson.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference ref;
    private final Object node;

    DataSnapshot(DatabaseReference ref, Object node) {
        this.ref = ref;
        this.node = node;
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public String getKey() {
        return ref.getKey();
    }

    public boolean exists() {
        return node != null;
    }

    /** String, Boolean, Long, Double, Map or List; null when nothing is there. */
    public Object getValue() {
        return FirebaseDatabase.toValue(node);
    }

    public <T> T getValue(Class<T> valueType) {
        if (node == null) {
            return null;
        }
        return FirebaseDatabase.GSON.fromJson(FirebaseDatabase.GSON.toJsonTree(FirebaseDatabase.toValue(node)), valueType);
    }

    public DataSnapshot child(String path) {
        Object child = node;
        for (String segment : FirebaseDatabase.parsePath(path)) {
            child = child instanceof Map ? FirebaseDatabase.asMap(child).get(segment) : null;
        }
        return new DataSnapshot(ref.child(path), child);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<String, Object> entry : FirebaseDatabase.asMap(node).entrySet()) {
                children.add(new DataSnapshot(ref.child(entry.getKey()), entry.getValue()));
            }
        }
        return children;
    }
}
