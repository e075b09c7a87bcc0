// Stand-in for the Firebase Realtime Database SDK class of the same name (not the real SDK),
// used because the real SDK can't be had here.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A process-wide in-memory tree. Nodes are plain values, Maps or Lists; values are kept as
 * given. A write below a stored Map or List replaces that container by a copy (a LinkedHashMap,
 * or an ArrayList when a list element is replaced or appended), so objects handed to setValue
 * are never changed. Writing null at the root clears the tree; listeners are kept.
 */
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** A reference to the root of the tree. */
    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    static List<String> split(String path) {
        List<String> segments = new ArrayList<>();
        if (path != null) {
            for (String segment : path.split("/")) {
                if (!segment.isEmpty()) {
                    segments.add(segment);
                }
            }
        }
        return segments;
    }

    /** The child of a node: Maps by key, Lists by numeric index; null otherwise. */
    static Object childOf(Object node, String key) {
        if (node instanceof Map) {
            return ((Map<?, ?>) node).get(key);
        }
        if (node instanceof List) {
            int index = indexOf(key);
            List<?> list = (List<?>) node;
            return index >= 0 && index < list.size() ? list.get(index) : null;
        }
        return null;
    }

    private static int indexOf(String key) {
        try {
            return Integer.parseInt(key);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    DataSnapshot snapshot(List<String> path) {
        Object node = root;
        for (String segment : path) {
            node = childOf(node, segment);
        }
        return new DataSnapshot(node);
    }

    void write(List<String> path, Object value) {
        root = withChild(root, path, 0, value);
        for (Registration registration : new ArrayList<>(registrations)) {
            if (related(registration.path, path)) {
                registration.listener.onDataChange(snapshot(registration.path));
            }
        }
    }

    /** Returns node with the value placed at path[index..]; null when nothing is left. */
    private static Object withChild(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        String key = path.get(index);
        Object child = withChild(childOf(node, key), path, index + 1, value);

        if (node instanceof List && child != null) {
            List<?> list = (List<?>) node;
            int position = indexOf(key);
            if (position >= 0 && position <= list.size()) {
                List<Object> copy = new ArrayList<>(list);
                if (position == list.size()) {
                    copy.add(child);
                } else {
                    copy.set(position, child);
                }
                return copy;
            }
        }

        Map<String, Object> copy = new LinkedHashMap<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                copy.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        } else if (node instanceof List) {
            List<?> list = (List<?>) node;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    copy.put(String.valueOf(i), list.get(i));
                }
            }
        }
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : copy;
    }

    /** True when one path is the other or lies below it. */
    private static boolean related(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    void register(List<String> path, ValueEventListener listener) {
        registrations.add(new Registration(path, listener));
    }

    void unregister(List<String> path, ValueEventListener listener) {
        registrations.removeIf(r -> r.path.equals(path) && r.listener == listener);
    }

    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = Collections.unmodifiableList(new ArrayList<>(path));
            this.listener = listener;
        }
    }
}
