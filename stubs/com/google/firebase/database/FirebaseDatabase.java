// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here): one
// in-process JSON tree of nested maps. Writes change the tree, then every listener whose path lies on or
// under the written path hears of the change on the main thread, as the real SDK calls back there: value
// listeners get the new value where it changed, child listeners get onChildAdded/Changed/Removed for their
// direct children. The first contents come from the JSON file named by the system property
// firebase.database.seed (default stubs/firebase-database.json under the working directory); no file
// means an empty tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;

public class FirebaseDatabase {

    static final String SEED_PROPERTY = "firebase.database.seed";
    static final String DEFAULT_SEED = "stubs/firebase-database.json";
    // In ASCII order, so push keys sort by creation time.
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    static final Gson GSON = new Gson();

    private static FirebaseDatabase instance;

    private final Map<String, Object> root;
    private final List<Registration> registrations = new ArrayList<>();
    private final Random random = new Random();
    private final int[] lastRandomChars = new int[12];
    private long lastPushTime;

    private static class Registration {
        final DatabaseReference ref;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;

        Registration(DatabaseReference ref, ValueEventListener valueListener, ChildEventListener childListener) {
            this.ref = ref;
            this.valueListener = valueListener;
            this.childListener = childListener;
        }
    }

    private FirebaseDatabase(Map<String, Object> root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(loadSeed());
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    private static Map<String, Object> loadSeed() {
        File file = new File(System.getProperty(SEED_PROPERTY, DEFAULT_SEED));
        // Children are kept in plain String order, so a key "10" sorts before "2"; the real
        // database puts keys that parse as 32-bit integers first, in numeric order, and the other
        // keys after them as strings. getChildren, the onChildAdded order and previousChildName
        // all follow the order of this stub.
        Map<String, Object> tree = new TreeMap<>();
        if (!file.isFile()) {
            return tree;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            Object node = fromJson(JsonParser.parseReader(reader));
            if (node instanceof Map) {
                tree.putAll(asMap(node));
            }
        } catch (IOException e) {
            throw new RuntimeException("Cannot read the database seed " + file, e);
        }
        return tree;
    }

    static List<String> parsePath(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return segments;
    }

    synchronized String nextPushId() {
        long now = System.currentTimeMillis();
        boolean sameTime = now == lastPushTime;
        lastPushTime = now;
        char[] id = new char[20];
        for (int i = 7; i >= 0; i--) {
            id[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (!sameTime) {
            for (int i = 0; i < 12; i++) {
                lastRandomChars[i] = random.nextInt(64);
            }
        } else {
            // Same millisecond: the random part counts up so the keys still sort in creation order.
            int i = 11;
            while (i >= 0 && lastRandomChars[i] == 63) {
                lastRandomChars[i] = 0;
                i--;
            }
            if (i >= 0) {
                lastRandomChars[i]++;
            }
        }
        for (int i = 0; i < 12; i++) {
            id[8 + i] = PUSH_CHARS.charAt(lastRandomChars[i]);
        }
        return new String(id);
    }

    synchronized void addValueListener(DatabaseReference ref, ValueEventListener listener, boolean single) {
        if (!single) {
            registrations.add(new Registration(ref, listener, null));
        }
        final DataSnapshot snapshot = new DataSnapshot(ref, copy(read(ref.getPath())));
        post(() -> listener.onDataChange(snapshot));
    }

    synchronized void addChildListener(DatabaseReference ref, ChildEventListener listener) {
        registrations.add(new Registration(ref, null, listener));
        Object node = copy(read(ref.getPath()));
        if (node instanceof Map) {
            String previous = null;
            for (Map.Entry<String, Object> child : asMap(node).entrySet()) {
                final DataSnapshot snapshot = new DataSnapshot(ref.child(child.getKey()), child.getValue());
                final String previousKey = previous;
                post(() -> listener.onChildAdded(snapshot, previousKey));
                previous = child.getKey();
            }
        }
    }

    /** The listener hears no more of changes at that path. */
    synchronized void removeListener(DatabaseReference ref, Object listener) {
        registrations.removeIf(registration -> registration.ref.getPath().equals(ref.getPath())
                && (registration.valueListener == listener || registration.childListener == listener));
    }

    /** Applies all writes (path to new value, null removes) at once, then tells the listeners. */
    synchronized void write(Map<List<String>, Object> writes) {
        List<Registration> affected = new ArrayList<>();
        List<Object> before = new ArrayList<>();
        for (Registration registration : registrations) {
            for (List<String> path : writes.keySet()) {
                if (related(registration.ref.getPath(), path)) {
                    affected.add(registration);
                    before.add(copy(read(registration.ref.getPath())));
                    break;
                }
            }
        }
        // Written values go through Gson, which reads every non-transient field, private ones too,
        // and ignores getters and the SDK's annotations. The real SDK maps public fields and
        // getters with its own mapper and rejects Java arrays, which Gson here stores as maps
        // keyed by index.
        for (Map.Entry<List<String>, Object> entry : writes.entrySet()) {
            set(entry.getKey(), entry.getValue() == null ? null : fromJson(GSON.toJsonTree(entry.getValue())));
        }
        for (int i = 0; i < affected.size(); i++) {
            Registration registration = affected.get(i);
            Object after = copy(read(registration.ref.getPath()));
            if (registration.valueListener != null) {
                if (!Objects.equals(before.get(i), after)) {
                    final DataSnapshot snapshot = new DataSnapshot(registration.ref, after);
                    post(() -> registration.valueListener.onDataChange(snapshot));
                }
            } else {
                postChildEvents(registration, before.get(i), after);
            }
        }
    }

    private void postChildEvents(Registration registration, Object before, Object after) {
        Map<String, Object> oldChildren = before instanceof Map ? asMap(before) : Collections.<String, Object>emptyMap();
        Map<String, Object> newChildren = after instanceof Map ? asMap(after) : Collections.<String, Object>emptyMap();
        ChildEventListener listener = registration.childListener;
        for (Map.Entry<String, Object> child : oldChildren.entrySet()) {
            if (!newChildren.containsKey(child.getKey())) {
                final DataSnapshot snapshot = new DataSnapshot(registration.ref.child(child.getKey()), child.getValue());
                post(() -> listener.onChildRemoved(snapshot));
            }
        }
        String previous = null;
        for (Map.Entry<String, Object> child : newChildren.entrySet()) {
            final DataSnapshot snapshot = new DataSnapshot(registration.ref.child(child.getKey()), child.getValue());
            final String previousKey = previous;
            if (!oldChildren.containsKey(child.getKey())) {
                post(() -> listener.onChildAdded(snapshot, previousKey));
            } else if (!Objects.equals(oldChildren.get(child.getKey()), child.getValue())) {
                post(() -> listener.onChildChanged(snapshot, previousKey));
            }
            previous = child.getKey();
        }
    }

    private static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    /** One path lies on the other: a write there can change what a listener on the other sees. */
    private static boolean related(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    private Object read(List<String> path) {
        Object node = root;
        for (String segment : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = asMap(node).get(segment);
        }
        return node instanceof Map && asMap(node).isEmpty() ? null : node;
    }

    private void set(List<String> path, Object node) {
        if (path.isEmpty()) {
            // The root holds only children; a leaf value there clears it.
            root.clear();
            if (node instanceof Map) {
                root.putAll(asMap(node));
            }
            return;
        }
        Map<String, Object> parent = root;
        for (String segment : path.subList(0, path.size() - 1)) {
            Object child = parent.get(segment);
            if (!(child instanceof Map)) {
                child = new TreeMap<String, Object>();
                parent.put(segment, child);
            }
            parent = asMap(child);
        }
        String key = path.get(path.size() - 1);
        if (node == null) {
            parent.remove(key);
        } else {
            parent.put(key, node);
        }
        prune(root, path, 0);
    }

    /** Removes the maps left empty along the path: the tree has no empty nodes. */
    private static void prune(Map<String, Object> map, List<String> path, int index) {
        if (index >= path.size()) {
            return;
        }
        Object child = map.get(path.get(index));
        if (child instanceof Map) {
            prune(asMap(child), path, index + 1);
            if (asMap(child).isEmpty()) {
                map.remove(path.get(index));
            }
        }
    }

    /** JSON to tree nodes: objects and arrays become maps (array index as key), numbers Long or Double. */
    static Object fromJson(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        Map<String, Object> map = new TreeMap<>();
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                Object child = fromJson(entry.getValue());
                if (child != null) {
                    map.put(entry.getKey(), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                Object child = fromJson(array.get(i));
                if (child != null) {
                    map.put(String.valueOf(i), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isString()) {
            return primitive.getAsString();
        }
        String number = primitive.getAsString();
        try {
            return Long.parseLong(number);
        } catch (NumberFormatException e) {
            double value = Double.parseDouble(number);
            // Whole numbers read back as Long, as the real SDK gives them.
            if (value == Math.rint(value) && Math.abs(value) < 9.007199254740992E15) {
                return (long) value;
            }
            return value;
        }
    }

    static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<String, Object> entry : asMap(node).entrySet()) {
            copy.put(entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    /** Tree node to the value handed out: a copy, with maps keyed 0..n-1 read back as lists. */
    static Object toValue(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = asMap(node);
        // Only a map holding exactly the keys 0 to n-1 reads back as a list. The real SDK also
        // returns a list with null gaps when all keys are integers and more than half of the slots
        // up to the largest key hold a value.
        boolean isList = true;
        for (int i = 0; i < map.size() && isList; i++) {
            isList = map.containsKey(String.valueOf(i));
        }
        if (isList) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < map.size(); i++) {
                list.add(toValue(map.get(String.valueOf(i))));
            }
            return list;
        }
        Map<String, Object> value = new TreeMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            value.put(entry.getKey(), toValue(entry.getValue()));
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object node) {
        return (Map<String, Object>) node;
    }
}
