// Stand-in for the Firebase Realtime Database SDK class of the same name (not the real SDK),
// used because the real SDK can't be had here.
package com.google.firebase.database;

/** A database error: a code and a message. */
public class DatabaseError {

    private final int code;
    private final String message;

    public DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
