/*
 * Single POST that sends a VoiceCodeRequestModel body to the ucenter sendVoiceCode action;
 * ApiClient.requestVoiceCode calls it.
 */
package com.alsavo.search.network;

import com.alsavo.search.model.voicecode.VoiceCodeRequestModel;
import com.alsavo.search.model.voicecode.VoiceCodeResponseModel;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

public interface VoiceCodeApi {

    @POST("/api/ucenter?action=sendVoiceCode")
    Observable<VoiceCodeResponseModel> sendVoiceCode (@Body VoiceCodeRequestModel request);

}
