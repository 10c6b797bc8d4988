/*
 * Groups RewardReserveItem entries under an integer group id; the getter hands back the stored
 * list itself.
 */
package io.jalrivik.basic.rest.domain.rewards;

import java.util.ArrayList;

public class Reward {

    /**
     * Primitive, so 0 when unset.
     */
    private int groupId;
    private ArrayList<RewardReserveItem> items;

    public int getGroupId() {
        return groupId;
    }

    public ArrayList<RewardReserveItem> getItems() {
        return items;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setItems(ArrayList<RewardReserveItem> items) {
        this.items = items;
    }
}
