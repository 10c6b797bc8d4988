package io.jalrivik.basic.util;

import com.google.gson.reflect.TypeToken;

import io.jalrivik.basic.adapter.RewardsRuleList;

// Captures the generic type for Gson.
final class PayloadTypeToken extends TypeToken<RewardsRuleList> {

}
