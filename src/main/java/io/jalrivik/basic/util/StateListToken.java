package io.jalrivik.basic.util;

import com.google.gson.reflect.TypeToken;

import io.jalrivik.basic.rest.domain.State;

import java.util.Collection;

/**
 * Captures Collection<State> as a full generic type, so Gson can read a JSON array into it despite
 * erasure.
 */
final class StateListToken extends TypeToken<Collection<State>> {
}
