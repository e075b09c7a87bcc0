// Stand-in for the Firebase Realtime Database SDK type of the same name (not the real SDK),
// used because the real SDK can't be had here.
package com.google.firebase.database;

/** Receives the value at a database location. */
public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
