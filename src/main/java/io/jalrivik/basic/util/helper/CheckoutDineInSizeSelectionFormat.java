/*
 * Mutable holder for one dine-in area choice at checkout: an id, an area name, a seat limit, an
 * image reference and a subtitle. No values are checked, and int fields default to 0 until set.
 */
package io.jalrivik.basic.util.helper;

public class CheckoutDineInSizeSelectionFormat {

    private int id;
    private String areaName;
    private int maximumAllowedSeats;
    private String dineInAreaImage;
    private String subTitle;

    public String getAreaName() {
        return areaName;
    }

    public String getDineInAreaImage() {
        return dineInAreaImage;
    }

    public int getId() {
        return id;
    }

    public int getMaximumAllowedSeats() {
        return maximumAllowedSeats;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setDineInAreaImage(String dineInAreaImage) {
        this.dineInAreaImage = dineInAreaImage;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaximumAllowedSeats(int maximumAllowedSeats) {
        this.maximumAllowedSeats = maximumAllowedSeats;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Includes only the id, area name and seat limit, leaving the image and subtitle out, so two
     * objects that differ only in those fields print the same.
     */
    @Override
    public String toString() {
        return "CheckoutDineInSizeSelectionFormat{" +
                "id=" + id +
                ", areaName='" + areaName + '\'' +
                ", maximumAllowedSeats=" + maximumAllowedSeats +
                '}';
    }
}
