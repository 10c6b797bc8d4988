/*
 * Username and password pair, created through a builder whose methods are prefixed with set.
 */
package io.jalrivik.basic.model;

import lombok.Builder;
import lombok.Getter;

@Builder(builderClassName = "CredentialsBuilder", setterPrefix = "set")
public class Credentials {
    @Getter
    private String username;
    @Getter
    private String password;

}
