/*
 * Two POST search endpoints sharing the SpuBaseModel body and SpuSearchModel response, differing
 * only in the action value: getSpuSearch for searchSpu and getSpuGet for getSpu.
 */
package com.alsavo.search.network;

import com.alsavo.search.model.SpuSearchModel;
import com.alsavo.search.model.request_model.SpuBaseModel;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

public interface SpuSearchApi {

    @POST("/api/search?action=getSpuSearch")
    Observable<SpuSearchModel> searchSpu(@Body SpuBaseModel request);

    @POST("/api/search?action=getSpuGet")
    Observable<SpuSearchModel> getSpu(@Body SpuBaseModel request);

}
