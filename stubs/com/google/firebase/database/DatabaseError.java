// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here): the
// error passed to onCancelled. The in-process tree has no security rules and no network, so it never
// cancels a listener.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
