/*
 * An empty interface; it declares no methods or constants.
 */
package io.jalrivik.basic.task;

public interface CacheCallback {
}
