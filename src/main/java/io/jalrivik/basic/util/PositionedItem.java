/*
 * A name and a code paired with an integer position; the natural ordering sorts items ascending by
 * position.
 */
package io.jalrivik.basic.util;

public class PositionedItem implements Comparable<PositionedItem> {
    private String name;
    private String code;
    private int position;

    @Override
    public int compareTo(PositionedItem item) {
        // Negative when this item sorts first and 0 for equal positions; for example, 2 compared
        // with 5 gives -3.
        return this.position - item.getPosition();
    }

    public String getName() {
        return name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
