package io.jalrivik.basic.util;

public class JsonSerializer2 {

    private static c.d.a.c.s mapper = new c.d.a.c.s();

    public static <T> String toJson(T object){
        try {
            return mapper.b(object);
        } catch (c.d.a.b.l e) {
            return null;
        }
    }
}
