/*
 * Gson type token for reading a single Country object.
 */
package io.jalrivik.basic.util;

import com.google.gson.reflect.TypeToken;

import io.jalrivik.basic.rest.domain.Country;

final class CountryToken extends TypeToken<Country> {
}
