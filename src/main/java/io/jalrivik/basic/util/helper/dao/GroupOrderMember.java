package io.jalrivik.basic.util.helper.dao;

import lombok.Getter;

/**
 * A member of a group order. Stored with Gson inside GroupOrderInfo.
 */
@Getter
public class GroupOrderMember {
    private final String name;
    private final boolean selected;

    public GroupOrderMember(String name) {
        this(name, false);
    }

    public GroupOrderMember(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }
}
