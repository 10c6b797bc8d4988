/*
 * Enumerates the payment gateways by their string ids and resolves an id back to its constant
 * through a map filled once from values() when the enum loads.
 */
package io.jalrivik.basic.util;

import java.util.HashMap;
import java.util.Map;

public enum PaymentGateway {
    PAYCORP("paycorp"),
    NMI("nmi"),
    TAP_CASS("tap-cas"),
    IPG_PAYMENT("ipg-payment"),
    CREDIT_CALL("creditcall"),
    APRIVA("apriva"),
    JALRIVIK_PGW("jalrivik-pgw"),
    TERMINAL_PGW("terminal-pgw"),
    CASH("cash");

    private static final Map<String,PaymentGateway> gatewaysById = new HashMap<String,PaymentGateway>();

    static {
        for (PaymentGateway gateway : values()) {
            gatewaysById.put(gateway.getId(), gateway);
        }
    }

    /**
     * Matching is exact and case-sensitive; an unknown or null id returns null.
     */
    public static PaymentGateway fromId(String id) {
        return gatewaysById.get(id);
    }

    private final String id;

    PaymentGateway(final String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
