/*
 * Records one notification action with its date-time string and a list of AdditionalInfo entries.
 * Lombok adds equals, hashCode, toString and both constructors, while the accessors written here
 * take the place of Lombok's.
 */
package io.jalrivik.basic.rest.domain;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class NotificationManagementEntry {
    private String action;
    private String dateTime;
    private List<AdditionalInfo> additionalInfos;

    public String getAction() {
        return action;
    }

    /**
     * Returns the same list as getAdditionalInfos, so the singular and plural property names both
     * read one field.
     */
    public List<AdditionalInfo> getAdditionalInfo() {
        return additionalInfos;
    }

    public List<AdditionalInfo> getAdditionalInfos() {
        return additionalInfos;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAdditionalInfo(List<AdditionalInfo> additionalInfos) {
        this.additionalInfos = additionalInfos;
    }

    public void setAdditionalInfos(List<AdditionalInfo> additionalInfos) {
        this.additionalInfos = additionalInfos;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
