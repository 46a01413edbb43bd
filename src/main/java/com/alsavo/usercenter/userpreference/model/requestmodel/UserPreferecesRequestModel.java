/*
 * Request body passed to both preference calls: the user id plus the category values.
 */
package com.alsavo.usercenter.userpreference.model.requestmodel;

import com.b5m.common.model.BaseDataSet;

public class UserPreferecesRequestModel extends BaseDataSet {
	public String userid = "";
	public Object[] category;
}
