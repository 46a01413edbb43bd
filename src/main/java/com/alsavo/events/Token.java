/*
 * Declares an empty class whose instances carry no data beyond their type.
 */
package com.alsavo.events;

public class Token {

}
