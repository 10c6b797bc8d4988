/*
 * Indexes delivery areas by state and answers lookups by locality, id or state over the list given
 * at construction. The constructor groups the areas into a state-to-areas map once, and
 * getLocalityFromState reads that map. The other lookups scan the original list on every call.
 */
package io.jalrivik.basic.util.helper;

import io.jalrivik.basic.rest.request.DeliverySupportedArea;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BusinessDeliveryLocationHelper {

    private List<DeliverySupportedArea> deliverySupportedAreas;
    /**
     * Filled by categorizeDeliveryAreas. Calling that method again appends every area a second
     * time, because it adds to existing keys instead of resetting them.
     */
    private Map<String, List<DeliverySupportedArea>> localityItems = new HashMap<>();

    public BusinessDeliveryLocationHelper(List<DeliverySupportedArea> deliverySupportedAreas) {
        this.deliverySupportedAreas = deliverySupportedAreas;
        categorizeDeliveryAreas();
    }

    /**
     * Keeps the areas' order and any duplicate localities.
     */
    private List<String> getLocalityList(List<DeliverySupportedArea> deliveryAreas) {
        List<String> localities = new ArrayList<>();
        for (DeliverySupportedArea deliveryArea : deliveryAreas) {
            localities.add(deliveryArea.getLocality());
        }
        return localities;
    }

    public Map<String, List<DeliverySupportedArea>> categorizeDeliveryAreas() {
        for (DeliverySupportedArea deliveryArea : deliverySupportedAreas) {
            if (localityItems.containsKey(deliveryArea.getState())) {
                localityItems.get(deliveryArea.getState()).add(deliveryArea);
            } else {
                // This local list shadows the field of the same name; only the local list is
                // stored in the map.
                List<DeliverySupportedArea> deliverySupportedAreas = new ArrayList<>();
                deliverySupportedAreas.add(deliveryArea);
                localityItems.put(deliveryArea.getState(), deliverySupportedAreas);
            }
        }
        return localityItems;
    }

    /**
     * This lookup and the two below never break out of the loop, so they return the last matching
     * area, or null when none matches; for example, two areas with the same locality return the
     * later one.
     */
    public DeliverySupportedArea getDeliveryAreaBasedLocality(String locality) {
        DeliverySupportedArea deliverySupportedArea = null;
        for (DeliverySupportedArea deliveryArea : deliverySupportedAreas) {
            if (deliveryArea.getLocality().equals(locality)) {
                deliverySupportedArea = deliveryArea;
            }
        }
        return deliverySupportedArea;
    }

    public DeliverySupportedArea getDeliveryAreaBasedOnId(String deliveryAreaId) {
        DeliverySupportedArea deliverySupportedArea = null;
        for (DeliverySupportedArea deliveryArea : deliverySupportedAreas) {
            if (deliveryArea.getDeliveryAreaId().equals(deliveryAreaId)) {
                deliverySupportedArea = deliveryArea;
            }
        }
        return deliverySupportedArea;
    }

    public DeliverySupportedArea getDeliveryAreaBasedState(String state) {
        DeliverySupportedArea deliverySupportedArea = null;
        for (DeliverySupportedArea deliveryArea : deliverySupportedAreas) {
            if (deliveryArea.getState().equals(state)) {
                deliverySupportedArea = deliveryArea;
            }
        }
        return deliverySupportedArea;
    }

    public List<String> getLocalityFromState(String state) {
        if (localityItems.containsKey(state)) {
            // Localities come back in grouping order; a state that is not in the map gives an
            // immutable empty list.
            return getLocalityList(localityItems.get(state));
        } else return Collections.emptyList();
    }

    public List<String> getStateList() {
        List<String> states = new ArrayList<>();
        Set<String> uniques = new HashSet<>();
        // Duplicates are removed through a HashSet, so the returned states follow hash order, not
        // input order; for example, [S1, S2, S1] yields two states.
        for (DeliverySupportedArea deliveryArea : deliverySupportedAreas) {
            states.add(deliveryArea.getState());
        }
        uniques.addAll(states);
        states.clear();
        states.addAll(uniques);
        return states;
    }

}
