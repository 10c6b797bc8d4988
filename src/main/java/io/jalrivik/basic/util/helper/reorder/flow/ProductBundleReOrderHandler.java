/*
 * Declares an empty class with no state, methods or interface.
 */
package io.jalrivik.basic.util.helper.reorder.flow;

public class ProductBundleReOrderHandler {

}
