/*
 * A mutable holder for one opening-hours entry of a business: a day of the week, from and to
 * times, and remarks, all kept as unparsed strings.
 */
package io.jalrivik.basic.rest.domain;

public class BusinessOpenHours {
    private String dayOfWeek;
    /**
     * Nothing here checks the time format or that from comes before to.
     */
    private String from;

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public String getFrom() {
        return from;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTo() {
        return to;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /**
     * These fields are declared after the accessors, which does not change behaviour. toString
     * prints from, to, remarks, then dayOfWeek.
     */
    private String remarks;
    private String to;

    @Override
    public String toString() {
        return "BusinessOpenHours{" +
                "from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", remarks='" + remarks + '\'' +
                ", dayOfWeek='" + dayOfWeek + '\'' +
                '}';
    }
}
