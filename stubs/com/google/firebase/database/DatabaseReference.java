// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here): a path
// in the in-process tree of FirebaseDatabase; writes and listeners go to that tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = Collections.unmodifiableList(path);
    }

    List<String> getPath() {
        return path;
    }

    /** The path may hold several segments separated by "/". */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(FirebaseDatabase.parsePath(pathString));
        return new DatabaseReference(database, childPath);
    }

    /** A child under a new unique key that sorts after the keys pushed before it. */
    public DatabaseReference push() {
        return child(database.nextPushId());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Replaces the value here; a POJO is stored as the map of its fields, null removes it. */
    public Task<Void> setValue(Object value) {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        writes.put(path, value);
        database.write(writes);
        return Tasks.forResult(null);
    }

    /** Replaces the value at each given relative path, all at once. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            writes.put(child(entry.getKey()).getPath(), entry.getValue());
        }
        database.write(writes);
        return Tasks.forResult(null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addValueListener(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.addValueListener(this, listener, true);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.addChildListener(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(this, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.removeListener(this, listener);
    }
}
