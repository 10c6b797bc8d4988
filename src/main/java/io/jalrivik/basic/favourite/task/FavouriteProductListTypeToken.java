/*
 * Captures the generic type List<ConsumerFavouriteProduct> so Gson can deserialize the favourites
 * array.
 */
package io.jalrivik.basic.favourite.task;

import com.google.gson.reflect.TypeToken;

import io.jalrivik.basic.rest.domain.ConsumerFavouriteProduct;

import java.util.List;

class FavouriteProductListTypeToken extends TypeToken<List<ConsumerFavouriteProduct>> {

}
