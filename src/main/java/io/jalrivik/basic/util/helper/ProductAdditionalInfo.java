package io.jalrivik.basic.util.helper;

import io.realm.U;
import io.realm.gb;
import io.realm.internal.t;

/**
 * A name and description pair stored through Realm. Getters and setters route through realmGet$
 * and realmSet$ so a Realm-managed subclass can override field access; keep that indirection when
 * adding fields.
 */
public class ProductAdditionalInfo extends U implements gb {
    private String name;
    private String description;

    public ProductAdditionalInfo() {
        if (this instanceof t) {
            ((t)this).a();
        }
    }

    public String getDescription() {
        return this.realmGet$description();
    }

    public String getName() {
        return this.realmGet$name();
    }

    public String realmGet$description() {
        return this.description;
    }

    public String realmGet$name() {
        return this.name;
    }

    public void realmSet$description(String description) {
        this.description = description;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.realmSet$description(description);
    }

    public void setName(String name) {
        this.realmSet$name(name);
    }

    public String toString() {
        return "ProductAdditionalInfo{name='" + this.realmGet$name() + '\'' + ", " + "description=" + this.realmGet$description() + '\'' + '}';
    }
}
