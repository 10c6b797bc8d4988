/*
 * Holds a stamp count and status, both as strings; Jackson skips JSON fields this class does not
 * declare.
 */
package io.jalrivik.basic.rest.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddRewardsLaterResponse {
    private String numOfStamps;
    private String status;
}
