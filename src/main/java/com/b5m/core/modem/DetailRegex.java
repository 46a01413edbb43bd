package com.b5m.core.modem;

import com.b5m.common.model.BaseDataSet;

/**
 * An entry of the app config's detailRegex list.
 */
public class DetailRegex extends BaseDataSet {
}
