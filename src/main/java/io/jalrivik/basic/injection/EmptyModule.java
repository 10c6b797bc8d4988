/*
 * Module class with no members, so it provides nothing.
 */
package io.jalrivik.basic.injection;

class EmptyModule {
}
