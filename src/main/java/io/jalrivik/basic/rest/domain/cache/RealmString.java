package io.jalrivik.basic.rest.domain.cache;

import io.realm.U;
import io.realm.cb;
import io.realm.internal.t;

public class RealmString extends U implements cb {
    private String val;

    public RealmString() {
        if (this instanceof t) {
            ((t) this).a();
        }
    }

    public RealmString(String val) {
        if (this instanceof t) {
            ((t) this).a();
        }
        realmSet$val(val);
    }

    /**
     * Reads and writes go through the realmGet$/realmSet$ accessors rather than the field, so a
     * subclass that overrides them is honoured.
     */
    public String getVal() {
        return realmGet$val();
    }

    public void setVal(String val) {
        realmSet$val(val);
    }

    @Override
    public String realmGet$val() {
        return val;
    }

    @Override
    public void realmSet$val(String val) {
        this.val = val;
    }
}
