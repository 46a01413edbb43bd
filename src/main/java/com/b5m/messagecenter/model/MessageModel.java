/*
 * One message record as public string fields; each starts as an empty string rather than null, so
 * unset fields read as "".
 */
package com.b5m.messagecenter.model;

import android.annotation.SuppressLint;

import com.b5m.common.model.BaseDataSet;

@SuppressLint("ParcelCreator")
public class MessageModel extends BaseDataSet{
	public String content = "";//消息内容
	public String id = "";//消息记录的ID
	public String logo = "";//系统logo图片
	public String time = "";//消息创建时间
	public String title = "";//消息标题
	public String fromUrl = "";
	public String fromStr = "";
	public String type = "";//消息类型
	public String status = "";//是否已读
	public String createTime = "";
	public String updateTime = "";
}
