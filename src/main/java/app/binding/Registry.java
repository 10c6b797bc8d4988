package app.binding;

import app.page.Page;

/**
 * Resolves keys to pages through the replaceable pages lookup.
 */
public class Registry {
    interface Resolver<T> {
        T resolve(Key key);
    }

    interface Pages {
        Page find(Key key);
    }

    Pages pages;
}
