/*
 * Paged request that adds a single integer pid to the base fields.
 */
package com.alsavo.search.model.request_model;

public class SpuGetModelSpu extends SpuBaseModel {
    public int pid;
}
