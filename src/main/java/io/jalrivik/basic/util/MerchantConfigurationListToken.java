/*
 * Gson type token capturing Collection<MerchantConfiguration>, so a JSON array can be read into
 * it.
 */
package io.jalrivik.basic.util;

import com.google.gson.reflect.TypeToken;

import io.jalrivik.basic.rest.domain.MerchantConfiguration;

import java.util.Collection;

final class MerchantConfigurationListToken extends TypeToken<Collection<MerchantConfiguration>> {
}
