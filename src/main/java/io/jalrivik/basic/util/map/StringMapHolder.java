/*
 * Holds a string-to-string map reference and returns that same instance.
 */
package io.jalrivik.basic.util.map;

import java.util.Map;

public class StringMapHolder {

    Map<String, String> map;

    public StringMapHolder(Map<String, String> map) {
        this.map = map;
    }

    public Map<String, String> getMap() {
        return map;
    }

}
