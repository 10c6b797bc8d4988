/*
 * Only built via builder(), since @Builder's package-private all-args constructor is the sole
 * constructor.
 */
package io.jalrivik.basic.rest.request;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@Builder
public class RecoverAccountRequest extends Request {

    private String code;
    private String password;
    private String username;
}
