/*
 * Declares an empty generic class with one type parameter and no members.
 */
package com.alsavo.thirdparty;

public class GenericBox<T> {
}
