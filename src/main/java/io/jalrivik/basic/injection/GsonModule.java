/*
 * Module supplying Gson; each provideGson call builds a fresh default instance.
 */
package io.jalrivik.basic.injection;

import com.google.gson.Gson;

public class GsonModule {

    Gson provideGson() {

        return new Gson();
    }
}
