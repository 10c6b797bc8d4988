/*
 * Declares an empty interface that has no methods or constants.
 */
package io.jalrivik.basic.error;

public interface ErrorType {

}
