package io.jalrivik.basic;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

/**
 * Attribute arrays of the app's custom views, in the index order the views read them.
 */
public final class StyleableAttributes {

    public static final int[] CircularImageView = R.styleable.CircularImageView;
}
