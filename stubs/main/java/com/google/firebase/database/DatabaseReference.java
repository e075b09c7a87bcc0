// Stand-in for the Firebase Realtime Database SDK class of the same name (not the real SDK),
// used because the real SDK can't be had here.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A location in the in-memory tree. Reads and writes happen at once. */
public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = Collections.unmodifiableList(path);
    }

    /** A reference to a location below this one; the path may contain '/'. */
    public DatabaseReference child(String childPath) {
        List<String> full = new ArrayList<>(path);
        full.addAll(FirebaseDatabase.split(childPath));
        return new DatabaseReference(database, full);
    }

    /**
     * Stores the value here (null removes the node) and notifies the listeners on this
     * location, its ancestors and its descendants.
     */
    public void setValue(Object value) {
        database.write(path, value);
    }

    /** Fires at once with the current value, then after every write that touches this location. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.register(path, listener);
        listener.onDataChange(database.snapshot(path));
        return listener;
    }

    /** Stops a listener added here from firing. */
    public void removeEventListener(ValueEventListener listener) {
        database.unregister(path, listener);
    }

    /** Fires once, at once, with the current value. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        listener.onDataChange(database.snapshot(path));
    }
}
