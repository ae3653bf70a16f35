package com.milatra.adapter;

/**
 * Gives a wheel its items by index, along with their count and the maximum item length.
 */
public interface WheelAdapter {
    /**
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * @return the wheel item by {@code index}
     */
    String getItem(int index);

    /**
     * @return the maximum length of wheel item
     */
    int getMaximumLength();
}
