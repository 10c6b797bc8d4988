/*
 * Serialises any object to a JSON string with one shared Jackson ObjectMapper, returning null
 * instead of throwing when Jackson cannot serialise it.
 */
package io.jalrivik.basic.util;

public class JsonSerializer2 {

    private static com.fasterxml.jackson.databind.ObjectMapper mapper = new com.fasterxml.jackson.databind.ObjectMapper();

    public static <T> String toJson(T object){
        try {
            return mapper.writeValueAsString(object);
        } catch (com.fasterxml.jackson.core.JsonProcessingException e) {
            return null;
        }
    }
}
