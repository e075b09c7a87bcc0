// Stand-in for the Firebase Realtime Database SDK class of the same name (not the real SDK),
// used because the real SDK can't be had here.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The value found at one location of the in-memory tree, exactly as it was stored. */
public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** The stored value (the same Map or List object that was set), or null when absent. */
    public Object getValue() {
        return value;
    }

    /** The snapshot of a child; the path may contain '/'. */
    public DataSnapshot child(String path) {
        Object node = value;
        String childKey = key;
        for (String segment : FirebaseDatabase.split(path)) {
            node = FirebaseDatabase.childOf(node, segment);
            childKey = segment;
        }
        return new DataSnapshot(childKey, node);
    }

    /** The children in order: a Map's in its iteration order, a List's by index. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (entry.getValue() != null) {
                    children.add(new DataSnapshot(String.valueOf(entry.getKey()), entry.getValue()));
                }
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    children.add(new DataSnapshot(String.valueOf(i), list.get(i)));
                }
            }
        }
        return children;
    }

    /** The last path segment, or null for the root. */
    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }
}
