/*
 * Holds one boolean with Lombok accessors; it stays false until set.
 */
package io.jalrivik.basic.rest.response;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AcceptRewardTermsResponse {
    private boolean enrolledForRewards;
}
