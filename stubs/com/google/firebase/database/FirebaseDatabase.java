/* Stand-in for the Firebase Realtime Database (not served here): see README, "Stand-ins". */
package com.google.firebase.database;

/** The database is a JSON file: the system property "firebase.database" (default stubs/firebase/database.json). */
public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(System.getProperty("firebase.database", "stubs/firebase/database.json"), path);
    }
}
