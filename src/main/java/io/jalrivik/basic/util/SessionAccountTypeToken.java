package io.jalrivik.basic.util;

import com.google.gson.reflect.TypeToken;

import io.jalrivik.basic.rest.domain.SessionAccount;

// Captures the generic type for Gson.
final class SessionAccountTypeToken extends TypeToken<SessionAccount> {

}
