/*
 * Request parameters for deleting one favourite, identified by its ugcId and its goods URL.
 */
package com.alsavo.usercenter.myfavourite.model.responsemodel;

import com.b5m.common.model.BaseDataSet;

import java.io.Serializable;

public class DelFavouriteReqParams extends BaseDataSet implements Serializable {
	public String ugcId;
	public String goodsUrl;
	
}
