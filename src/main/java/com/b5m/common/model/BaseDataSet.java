package com.b5m.common.model;

import java.io.Serializable;

/**
 * Base of the data models.
 */
public class BaseDataSet implements Serializable {
}
