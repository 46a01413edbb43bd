package com.b5m.messagecenter.rest.model;

/**
 * Answer of marking messages read.
 */
public class UpdateMessageStatusModel {
	public String code;
	public String msg;
}
