/*
 * Retrofit builds the implementation. Each call returns an Observable, and nothing is sent until
 * it is subscribed.
 */
package com.b5m.messagecenter.rest.service;

import com.b5m.messagecenter.rest.model.MessageCenterModel;
import com.b5m.messagecenter.rest.model.ResponseMessage;
import com.b5m.messagecenter.rest.model.UpdateMessageStatusModel;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.QueryMap;
import rx.Observable;

/**
 * The message center's requests on the user center host.
 */
public interface MessageService {

	/**
	 * The map's entries become query parameters.
	 */
	@GET("/message/center")
	Observable<MessageCenterModel> getMessageCenter(@QueryMap Map<String, String> params);

	@GET("/message/list")
	Observable<ResponseMessage> getMessage(@QueryMap Map<String, String> params);

	/**
	 * Sent as a form body, so the map's entries become form fields rather than query parameters.
	 */
	@FormUrlEncoded
	@POST("/message/updateStatus")
	Observable<UpdateMessageStatusModel> updateMessageStatus(@FieldMap Map<String, String> params);
}
