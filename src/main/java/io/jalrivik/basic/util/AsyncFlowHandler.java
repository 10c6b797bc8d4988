/*
 * Holds the settings for an asynchronous UI flow as a plain bean: a class reference, a progress
 * flag, two layouts, a title view, a context and a map of string values. It has no logic of its
 * own; callers set the fields and read them back through the getters.
 */
package io.jalrivik.basic.util;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Map;

public class AsyncFlowHandler implements Serializable {

    private Class<?> redirection;
    private boolean redirectionRequired;
    private boolean progressRequired;
    private LinearLayout progressBar;
    private LinearLayout contentView;
    private TextView titleView;
    private Context context;
    private Map<String, String> intentExtraValues;

    public LinearLayout getContentView() {
        return contentView;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setContentView(LinearLayout contentView) {
        this.contentView = contentView;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }


    public void setRedirection(Class<?> redirection) {
        this.redirection = redirection;
    }

    /**
     * Keeps the caller's map itself, not a copy, so later changes to it show through
     * getIntentExtraValues.
     */
    public void setIntentExtraValues(Map<String, String> intentExtraValues) {
        this.intentExtraValues = intentExtraValues;
    }

    /**
     * Stays false until set; isProgressRequired reports it.
     */
    public void setProgressRequired(boolean progressRequired) {
        this.progressRequired = progressRequired;
    }

    public Context getContext() {
        return context;
    }

    public void setProgressBar(LinearLayout progressBar) {
        this.progressBar = progressBar;
    }

    public Map<String, String> getIntentExtraValues() {
        return intentExtraValues;
    }

    public LinearLayout getProgressBar() {
        return progressBar;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public Class<?> getRedirection() {
        return redirection;
    }

    public boolean isProgressRequired() {
        return progressRequired;
    }

    /**
     * Prints every field except titleView, and shows the context and the views through their own
     * toString output.
     */
    @Override
    public String toString() {
        return "AsyncFlowHandler{" +
                "redirection=" + redirection +
                ", isRedirectionRequired=" + redirectionRequired +
                ", isProgressRequired=" + progressRequired +
                ", progressBar=" + progressBar +
                ", contentView=" + contentView +
                ", context=" + context +
                ", intentExtraValues=" + intentExtraValues +
                '}';
    }
}
