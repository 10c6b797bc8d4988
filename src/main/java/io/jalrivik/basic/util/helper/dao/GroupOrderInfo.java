/*
 * Holds a group order's active flag, active member identifier and member list, with no check that
 * the active member is in the list.
 */
package io.jalrivik.basic.util.helper.dao;

import java.util.List;

public class GroupOrderInfo {
    private String activeMember;
    private boolean isActive;
    /**
     * Setter and getter share one list reference, so changes a caller makes to the list show
     * through.
     */
    private List<GroupOrderMember> members;

    public String getActiveMember() {
        return activeMember;
    }

    public List<GroupOrderMember> getMembers() {
        return members;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setActiveMember(String activeMember) {
        this.activeMember = activeMember;
    }

    public void setMembers(List<GroupOrderMember> members) {
        this.members = members;
    }
}
