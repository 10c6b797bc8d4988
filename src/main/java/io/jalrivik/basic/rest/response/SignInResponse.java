/*
 * Lombok @Data generates getters, setters, equals, hashCode and toString for the token, Auth and
 * SessionAccount fields.
 */
package io.jalrivik.basic.rest.response;

import io.jalrivik.basic.rest.domain.SessionAccount;

import lombok.Data;

@Data
public class SignInResponse {

	private String token;

	private Auth auth;

	private SessionAccount account;
}
