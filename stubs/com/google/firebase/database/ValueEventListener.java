// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here): the
// listener for the whole value at a path.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
