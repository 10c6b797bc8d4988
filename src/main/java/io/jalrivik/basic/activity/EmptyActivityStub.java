/*
 * Declares an empty package-private class with no fields or methods.
 */
package io.jalrivik.basic.activity;

class EmptyActivityStub {
}
