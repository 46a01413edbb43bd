package com.alsavo.util.view;

/**
 * Another name for com.alsavo.util.ui.ViewUtils.
 */
public class ViewUtils extends com.alsavo.util.ui.ViewUtils {
}
