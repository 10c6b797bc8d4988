/*
 * Holds one string key constant, "ContentEmpty.Msg".
 */
package io.jalrivik.basic.util.helper;

public class CategoryConfigs {

    public static final String CONTENT_EMPTY_MESSAGE = "ContentEmpty.Msg";
}
