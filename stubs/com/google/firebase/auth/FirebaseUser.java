// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseUser (a sign-in service: no user is ever signed in here).
package com.google.firebase.auth;

public abstract class FirebaseUser {
}
