/*
 * Holds one pickup option: its method type as key, a label and an icon id kept as text.
 */
package io.jalrivik.basic.task;

public class PickupMethodItem
{
    String label;

    String iconResId;

    String key;

    public PickupMethodItem(String methodType, String label, String iconResId) {
    this.label = label;
    this.iconResId = iconResId;
    this.key = methodType;
  }
}
