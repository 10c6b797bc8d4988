/*
 * Same token, Auth and SessionAccount fields as SignInResponse plus a Warning list, with Lombok
 * @Data generating accessors, equals, hashCode and toString.
 */
package io.jalrivik.basic.rest.response;

import io.jalrivik.basic.rest.domain.SessionAccount;

import java.util.List;

import lombok.Data;

@Data
public class SignUpResponse {

	private String token;

	private Auth auth;

	private SessionAccount account;

	private List<Warning> warnings;

}
