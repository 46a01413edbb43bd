/*
 * Paged search request adding keyword, cat, brand, sortField and sortType strings, each defaulting
 * to empty.
 */
package com.alsavo.search.model.request_model;

public class SpuSearchModel extends SpuBaseModel{

    public String keyword = "";
    public String cat = "";
    public String brand = "";
    public String sortField = "";
    public String sortType = "";

}
