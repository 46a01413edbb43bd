package com.b5m.messagecenter.rest.model;

import com.b5m.messagecenter.model.MessageCenterDataModel;

/**
 * Answer of the message center summary.
 */
public class MessageCenterModel {
	public String code;
	public String msg;
	public MessageCenterDataModel data;
}
