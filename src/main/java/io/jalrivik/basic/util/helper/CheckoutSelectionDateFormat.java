/*
 * Mutable holder for three preformatted date strings used in a checkout date choice. The strings
 * are stored as given, with no parsing or checks.
 */
package io.jalrivik.basic.util.helper;

public class CheckoutSelectionDateFormat {

    private String dateInWeek;
    private String dateInMonth;
    private String currentDate;

    public String getCurrentDate() {
        return currentDate;
    }

    public String getDateInMonth() {
        return dateInMonth;
    }

    public String getDateInWeek() {
        return dateInWeek;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public void setDateInMonth(String dateInMonth) {
        this.dateInMonth = dateInMonth;
    }

    public void setDateInWeek(String dateInWeek) {
        this.dateInWeek = dateInWeek;
    }

    /**
     * Omits currentDate, so only the weekday and month strings appear in the output.
     */
    @Override
    public String toString() {
        return "CheckoutSelectionDateFormat{" +
                "dateInWeek='" + dateInWeek + '\'' +
                ", dateInMonth='" + dateInMonth + '\'' +
                '}';
    }
}
