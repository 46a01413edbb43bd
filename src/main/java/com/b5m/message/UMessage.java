/*
 * Parses the "data" array of a JSON payload into a list of Message objects, and writes that list
 * to and reads it from Parcels. The six string fields are copied with optString, so an absent key
 * gives an empty string rather than null. Only those strings cross a Parcel; userIdList is not
 * written, so it is null after unparceling.
 */
package com.b5m.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.b5m.common.model.BaseDataSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UMessage extends BaseDataSet implements Parcelable {

	public List<Message> messages;

	public static final Creator<UMessage> CREATOR = new UMessageCreator();

	public UMessage(JSONObject jo) throws JSONException {
		JSONArray data = jo.optJSONArray("data");
		messages = new ArrayList<Message>();
		// A missing or non-array "data" gives length 0, so messages ends up an empty list, never
		// null.
		int length = data != null ? data.length() : 0;
		for (int i = 0; i < length; i++) {

			Message message = new Message();
			// Each element must be a JSON object; any other type throws ClassCastException from
			// this cast.
			JSONObject jm = (JSONObject) data.get(i);
			// optString yields an empty string for absent keys.
			message.id = jm.optString("id");
			message.msg = jm.optString("msg");
			message.title = jm.optString("title");
			message.text = jm.optString("text");
			message.ticker = jm.optString("ticker");
			message.url = jm.optString("url");
			// optJSONArray returns null when the key is absent or is not an array.
			message.userIdList = jm.optJSONArray("userIdList");
			messages.add(message);
		}
	}

	protected UMessage(Parcel in) {
		// Rebuilds the list in the order that writeTypedList wrote it.
		messages = in.createTypedArrayList(Message.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(messages);
	}

	public static class Message extends BaseDataSet implements Parcelable {
		/**
		 * 消息ID
		 */
		public String id;
		/**
		 * 消息内容,默认
		 */
		public String msg;
		/**
		 * 通知栏消息标题
		 */
		public String title;
		/**
		 * 通知栏消息内容
		 */
		public String text;
		/**
		 * 通知栏消息提示文字
		 */
		public String ticker;
		/**
		 * url地址
		 */
		public String url;
		/**
		 * 用户ID列表
		 */
		public JSONArray userIdList;

		public Message() {

		}

		/**
		 * Reads must follow the exact field order of writeToParcel; a mismatch shifts every later
		 * field.
		 */
		protected Message(Parcel in) {
			id = in.readString();
			msg = in.readString();
			title = in.readString();
			text = in.readString();
			ticker = in.readString();
			url = in.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(id);
			dest.writeString(msg);
			dest.writeString(title);
			dest.writeString(text);
			dest.writeString(ticker);
			dest.writeString(url);
		}

		public static final Creator<Message> CREATOR = new MessageCreator();

	}
}
