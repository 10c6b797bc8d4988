package io.jalrivik.basic.util.callback;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class RealmFactory {
    /**
     * Changing this name opens a different database file and leaves the old data unread.
     */
    private static String realmFileName = "jalrivik.realm";

    public static Realm openRealm(Context context) {
        Realm.a(context);
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        builder.a(realmFileName);
        builder.a(4L);
        builder.b();
        RealmConfiguration configuration = builder.a();
        Realm.c(configuration);
        return Realm.s();
    }
}
