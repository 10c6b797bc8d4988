/*
 * Empty type with no members, used as the lookup argument of Registry's Resolver and Pages.
 */
package app.binding;

public class Key {
}
