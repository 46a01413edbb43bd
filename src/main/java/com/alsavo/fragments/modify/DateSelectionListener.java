/*
 * Interface with two callbacks, one given an array of Integer dates and one for cancel.
 */
package com.alsavo.fragments.modify;

public interface DateSelectionListener {

    public void onDatesChanged(Integer[] dates);

    public void onCancel();

}
