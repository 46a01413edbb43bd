/*
 * Retrofit interface for history and favourites: the two reads send a raw map as query parameters,
 * while deletion POSTs a DelFavouriteReqParams body and answers with FavoriteData, the same type
 * as the list call.
 */
package com.alsavo.search.network;

import com.alsavo.usercenter.myfavourite.model.responsemodel.DelFavouriteReqParams;
import com.alsavo.usercenter.myfavourite.model.responsemodel.FavoriteData;
import com.alsavo.usercenter.myfavourite.model.responsemodel.HistoryData;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.QueryMap;

import rx.Observable;

public interface FavouriteApi {

    @GET("/histrack.do")
    Observable<HistoryData> getHistory(@QueryMap Map map);

    @POST("/user/appdelfavourite")
    Observable<FavoriteData> deleteFavourite(@Body DelFavouriteReqParams params);

    @GET("/user/appfavourite")
    Observable<FavoriteData> getFavourites(@QueryMap Map map);

}
