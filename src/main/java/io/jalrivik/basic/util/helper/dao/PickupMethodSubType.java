/*
 * Describes a pickup method subtype: a type string, keyed message texts and three availability
 * flags; Lombok generates accessors, equality, toString and constructors.
 */
package io.jalrivik.basic.util.helper.dao;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class PickupMethodSubType {
    private String type;
    private PickupMethodSubType.SubTypeData data;
    private PickupMethodSubType.Availability availability;

    /**
     * The nested classes are inner, not static, so creating one needs an enclosing
     * PickupMethodSubType instance.
     */
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public class SubTypeData{
        private Map<String, PickupMethodSubType.MessageData> messages;
    }

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public class MessageData{
        private String title;
        private String description;
        private String postCheckoutInstructions;
        private String customerArrivedInstructions;
    }

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public class Availability{
        /**
         * For these boolean fields Lombok drops the is prefix, giving accessors such as
         * isEnabledForWebstore() and setEnabledForWebstore().
         */
        private boolean isEnabledForWebstore;
        private boolean isEnabledForKiosk;
        private boolean isEnabledForOrderAhead;
    }
}
