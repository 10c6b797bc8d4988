package io.jalrivik.basic.rest.domain;

import java.util.List;

import lombok.Data;

/**
 * A plug-in of the business, with its settings.
 */
@Data
public class PluginSummary {
    private String id;
    private List<PluginSummary.AdditionalInfo> additionalInfos;

    /**
     * A plug-in setting; same shape as the domain AdditionalInfo.
     */
    public static class AdditionalInfo extends io.jalrivik.basic.rest.domain.AdditionalInfo {
    }

    /**
     * Plug-ins that the app checks by id.
     */
    public enum PlugIn {
        APPLOVA_ORDER_THROTTLING("Applova-Order-Throttling");

        private final String id;

        PlugIn(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
