/*
 * Pairs a message type with its unread count, both held as strings that default to empty.
 */
package com.b5m.messagecenter.model;

import android.annotation.SuppressLint;

import com.b5m.common.model.BaseDataSet;

@SuppressLint("ParcelCreator")
public class MessageTotalList extends BaseDataSet{
	public String type = "";//消息类型
	public String count = "";//相应类型的未读数量
}
