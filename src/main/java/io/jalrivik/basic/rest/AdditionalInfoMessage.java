/*
 * Holds a title and a text. Each is a Message1 with one en string, and Lombok generates the
 * accessors, plus equals, hashCode and toString through @Data.
 */
package io.jalrivik.basic.rest;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

@SuppressWarnings("ALL")
@Data
public class AdditionalInfoMessage {

    private io.jalrivik.basic.rest.AdditionalInfoMessage.Message1 title;
    private io.jalrivik.basic.rest.AdditionalInfoMessage.Message1 text;

    @Getter
    @Setter
    public static class Message1{
        private String en;
    }
}
