/*
 * Opens the app's named Realm file and makes its configuration the process default, so later
 * Realm.getDefaultInstance calls get this same configuration.
 */
package io.jalrivik.basic.util.callback;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class RealmFactory {
    private static String realmFileName = "jalrivik.realm";

    public static Realm openRealm(Context context) {
        Realm.init(context);
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        builder.name(realmFileName);
        builder.schemaVersion(4L);
        // When the schema changes, the old file is deleted rather than migrated, so all cached
        // data is lost.
        builder.deleteRealmIfMigrationNeeded();
        RealmConfiguration configuration = builder.build();
        Realm.setDefaultConfiguration(configuration);
        return Realm.getDefaultInstance();
    }
}
