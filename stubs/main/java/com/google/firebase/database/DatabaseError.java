// Stand-in for the Firebase Realtime Database SDK class of the same name (not the real SDK),
// used because the real SDK can't be had here.
package com.google.firebase.database;

/** A failed read; the in-memory tree never fails, so none is ever made. */
public class DatabaseError {
}
