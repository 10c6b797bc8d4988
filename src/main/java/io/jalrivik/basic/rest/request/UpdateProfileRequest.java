/*
 * Adds an app id, msisdn and string-to-string address map, all with Lombok accessors, to Request.
 */
package io.jalrivik.basic.rest.request;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UpdateProfileRequest extends Request {
    private String appId;
    private String msisdn;
    private Map<String, String> addresses;
}
