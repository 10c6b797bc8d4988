/*
 * Empty type with no members, returned by Registry's Pages lookup.
 */
package app.page;

public class Page {
}
