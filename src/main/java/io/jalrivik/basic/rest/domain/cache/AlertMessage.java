/*
 * Holds three untyped Maps for an alert's title, text and style, set and read through plain
 * accessors with no checks on their contents; each stays null until its setter runs.
 */
package io.jalrivik.basic.rest.domain.cache;

import java.util.Map;

public class AlertMessage {
    private Map title;
    private Map text;
    private Map style;

    public AlertMessage() {
    }

    public Map getStyle() {
        return style;
    }

    public Map getText() {
        return text;
    }

    public Map getTitle() {
        return title;
    }

    public void setStyle(Map style) {
        this.style = style;
    }

    public void setText(Map text) {
        this.text = text;
    }

    public void setTitle(Map title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // The style map is printed under the label color, so log lines show style as color.
        return "AlertMessage{" +
                "title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", color='" + style + '\'' +
                '}';
    }
}
