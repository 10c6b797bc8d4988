/*
 * Gson type token that captures Collection<Country> for generic deserialization.
 */
package io.jalrivik.basic.util;

import com.google.gson.reflect.TypeToken;

import io.jalrivik.basic.rest.domain.Country;

import java.util.Collection;

final class CountryListToken extends TypeToken<Collection<Country>> {
}
