/*
 * Describes one configurable field, with its label, hint, UI type, dropdown options and channels,
 * and orders such fields by their order string through compareTo. The fields are package-private,
 * so code in this package can read or write them directly as well as through the accessors.
 */
package io.jalrivik.basic.util.helper.dao;

import io.jalrivik.basic.rest.domain.DynamicUiDropdown;

import java.util.List;

public class BusinessSpecialInformation implements Comparable<BusinessSpecialInformation> {
    String id;
    String label;
    String hint;
    String appearance;
    String uiType;
    String order;
    boolean mandatory;
    List<String> channel;
    List<DynamicUiDropdown> options;

    /**
     * Compares order as text, not as a number: "10" sorts before "9" because '1' comes before '9'.
     * A null order on either object throws NullPointerException. Two items with equal order
     * compare as 0 even though equals is not overridden.
     */
    @Override
    public int compareTo(BusinessSpecialInformation o) {
        return this.getOrder().compareTo(o.getOrder());
    }

    public String getAppearance() {
        return appearance;
    }

    public List<String> getChannel() {
        return channel;
    }

    public String getHint() {
        return hint;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public List<DynamicUiDropdown> getOptions() {
        return options;
    }

    public String getOrder() {
        return order;
    }

    public String getUiType() {
        return uiType;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setAppearance(String appearance) {
        this.appearance = appearance;
    }

    public void setChannel(List<String> channel) {
        this.channel = channel;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public void setOptions(List<DynamicUiDropdown> options) {
        this.options = options;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }
}
