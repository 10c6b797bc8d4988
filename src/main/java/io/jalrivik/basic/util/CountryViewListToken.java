/*
 * Gson type token capturing Collection<CountryView>, because generic types are erased at runtime.
 */
package io.jalrivik.basic.util;

import com.google.gson.reflect.TypeToken;

import io.jalrivik.basic.rest.domain.CountryView;

import java.util.Collection;

final class CountryViewListToken extends TypeToken<Collection<CountryView>> {
}
