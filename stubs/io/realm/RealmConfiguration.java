// Stand-in for Realm's io.realm.RealmConfiguration.
package io.realm;

public class RealmConfiguration {
    final String name;

    RealmConfiguration(String name) { this.name = name; }

    public static class Builder {
        private String name = "default.realm";
        public Builder name(String name) { this.name = name; return this; }
        /**
         * Both are ignored in this stub; Realm applies them on opening.
         */
        public Builder schemaVersion(long version) { return this; }
        public Builder deleteRealmIfMigrationNeeded() { return this; }
        public RealmConfiguration build() { return new RealmConfiguration(name); }
    }
}
