// Stand-in for the Firebase Realtime Database SDK class of the same name (not the real SDK),
// used because the real SDK can't be had here.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The value found at one location of the in-memory tree, exactly as it was stored. */
public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The stored value (the same Map or List object that was set), or null when absent. */
    public Object getValue() {
        return value;
    }

    /** The snapshot of a child; the path may contain '/'. */
    public DataSnapshot child(String path) {
        Object node = value;
        for (String segment : FirebaseDatabase.split(path)) {
            node = FirebaseDatabase.childOf(node, segment);
        }
        return new DataSnapshot(node);
    }

    /** The children in order: a Map's in its iteration order, a List's by index. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (entry.getValue() != null) {
                    children.add(new DataSnapshot(entry.getValue()));
                }
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    children.add(new DataSnapshot(list.get(i)));
                }
            }
        }
        return children;
    }
}
