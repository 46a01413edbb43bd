/*
 * Serializable base data set holding paging offset and limit for subclasses.
 */
package com.alsavo.search.model.request_model;

import com.b5m.common.model.BaseDataSet;

import java.io.Serializable;

public class SpuBaseModel extends BaseDataSet implements Serializable {
    public int offset;
    public int limit;
}
