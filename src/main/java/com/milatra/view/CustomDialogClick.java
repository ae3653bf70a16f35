/*
 * Callback run by the dialog button listeners before they cancel.
 */
package com.milatra.view;

public interface CustomDialogClick {
    public void click();
}
