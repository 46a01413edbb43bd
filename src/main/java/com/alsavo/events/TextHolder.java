/*
 * Holds one public String field with no constructor, so it stays null until assigned.
 */
package com.alsavo.events;

public class TextHolder {
    public String text;
}
