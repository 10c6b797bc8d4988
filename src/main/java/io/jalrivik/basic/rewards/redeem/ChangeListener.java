/*
 * No-argument callback; StampCardAdapter keeps the one passed to its constructor.
 */
package io.jalrivik.basic.rewards.redeem;

public interface ChangeListener {
    void onChanged();
}
