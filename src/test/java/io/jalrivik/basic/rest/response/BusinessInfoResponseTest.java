/*
 * Puts a response with a state in its address and one with no address details into a HashSet and
 * expects both to stay.
 */
package io.jalrivik.basic.rest.response;

import static org.junit.Assert.assertEquals;

import io.jalrivik.basic.rest.domain.AddressDetails;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class BusinessInfoResponseTest {

    /** The state-based store list keeps one row per state, through a HashSet (BusinessStoresActivity.removeDuplicates). */
    @Test
    public void storeWithoutAddressDetailsHasItsOwnStateRow() {
        BusinessInfoResponse inState = new BusinessInfoResponse();
        AddressDetails address = new AddressDetails();
        address.setState("IL");
        inState.setAddressDetails(address);

        // A size of 2 means the missing address details neither throw in hashCode or equals nor
        // make the two responses equal.
        assertEquals(2, new HashSet<>(Arrays.asList(inState, new BusinessInfoResponse())).size());
    }
}
