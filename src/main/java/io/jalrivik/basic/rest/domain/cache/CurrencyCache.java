/*
 * Caches a currency's code and symbol as a Realm object. Its getters and setters delegate to
 * realmGet$/realmSet$, so a managed proxy's overrides take effect.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_jalrivik_basic_rest_domain_cache_CurrencyCacheRealmProxyInterface;

public class CurrencyCache extends RealmObject  implements io_jalrivik_basic_rest_domain_cache_CurrencyCacheRealmProxyInterface {
    private String code;
    private String symbol;

    /**
     * Both fields start null, and this is the only constructor.
     */
    public CurrencyCache() {
        // a managed proxy sets up its Realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getCode() {
        return realmGet$code();
    }

    public void setCode(String code) {
        realmSet$code(code);
    }

    public String getSymbol() {
        return realmGet$symbol();
    }

    public void setSymbol(String symbol) {
        realmSet$symbol(symbol);
    }

    @Override
    public String toString() {
        // Labels the text Currency and reads through the accessors, so managed copies show their
        // stored values.
        return "Currency{" +
                "code='" + realmGet$code() + '\'' +
                ", symbol='" + realmGet$symbol() + '\'' +
                '}';
    }

    /**
     * Unmanaged storage path. A Realm proxy subclass replaces these with database reads and
     * writes.
     */
    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public void realmSet$code(String code) {
                this.code= code;
    }

    @Override
    public String realmGet$symbol() {
        return symbol;
    }

    @Override
    public void realmSet$symbol(String symbol) {
                this.symbol= symbol;
    }
}
