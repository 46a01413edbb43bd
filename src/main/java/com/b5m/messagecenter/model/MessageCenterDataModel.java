/*
 * Response holder for the message center: account, order and system message lists, plus per-type
 * status entries, as public fields.
 */
package com.b5m.messagecenter.model;

import android.annotation.SuppressLint;

import com.b5m.common.model.BaseDataSet;

import java.util.List;

@SuppressLint("ParcelCreator")
public class MessageCenterDataModel extends BaseDataSet{
	public List<MessageModel> accountMessage;//帐号消息
	public List<MessageModel> orderMessage;//订单通知消息
	public List<MessageModel> systemMessage;//系统消息
	public List<MessageTotalList> msgTotalList;//各消息类型的状态
}
