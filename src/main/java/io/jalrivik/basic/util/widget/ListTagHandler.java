/*
 * Html.TagHandler that turns ol and ul items into tab-indented numbered or bulleted lines, removes
 * text between script tags, and clears all output on any a tag. Its counters and ordered-list flag
 * are kept between handleTag calls.
 */
package io.jalrivik.basic.util.widget;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

public class ListTagHandler implements Html.TagHandler {

    private boolean inOrderedList = false;
    private int orderedItemCount = 0;
    private int unorderedItemCount = 0;
    /**
     * Output length at the opening script tag; the closing tag deletes everything appended since.
     */
    private int scriptStart = 0;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equals("ol") && opening) {
            inOrderedList = true;
        } else if (tag.equals("ol") && !opening) {
            // Closing an ordered list resets both counters. Closing a ul resets
            // unorderedItemCount.
            inOrderedList = false;
            orderedItemCount = 0;
            unorderedItemCount = 0;
        } else {

            if (tag.equals("ul") && !opening) {
                output.append("\n");
                unorderedItemCount = 0;
            }

            // An a tag, opening or closing, empties the whole output built so far.
            if (tag.equals("a")) {
                output.clear();
            }

            if (tag.equals("script")) {
                if (opening) {
                    scriptStart = output.length();
                } else {
                    output.delete(scriptStart, output.length());
                }
            }

            // Inside an ol every li is numbered, including those of a ul nested in it. The first
            // item gets no leading line break, so three items read tab 1. tab A, then new line tab
            // 2. tab B, then new line tab 3. tab C.
            if (inOrderedList && tag.equals("li") && opening) {
                orderedItemCount++;
                if (orderedItemCount != 1) {
                    output.append("\n\t")
                            .append(String.valueOf(orderedItemCount))
                            .append(".\t");
                } else {
                    output.append("\t")
                            .append(String.valueOf(orderedItemCount))
                            .append(".\t");
                }
            } else if (tag.equals("li") && opening) {
                // Outside an ol each li gets a bullet between tabs, with a line break before every
                // item but the first since the last reset.
                unorderedItemCount++;
                if (unorderedItemCount != 1) {
                    output.append("\n\t\u2022\t");
                } else {
                    output.append("\t\u2022\t");
                }
            }
        }
    }
}
