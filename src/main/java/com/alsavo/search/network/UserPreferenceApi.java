/*
 * Posts the same UserPreferecesRequestModel body to two user-info endpoints: one updates liked
 * categories and returns UserPreferecesResponseModel, the other fetches user info as
 * UserPreferecesInfoResponseModel.
 */
package com.alsavo.search.network;

import com.alsavo.usercenter.userpreference.model.requestmodel.UserPreferecesRequestModel;
import com.alsavo.usercenter.userpreference.model.responsemodel.UserPreferecesInfoResponseModel;
import com.alsavo.usercenter.userpreference.model.responsemodel.UserPreferecesResponseModel;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

public interface UserPreferenceApi {

    @POST("/userInfo/updatelikecate")
    Observable<UserPreferecesResponseModel> updateLikeCategory (@Body UserPreferecesRequestModel request);

    @POST("/userInfo/getUserInfo")
    Observable<UserPreferecesInfoResponseModel> getUserInfo (@Body UserPreferecesRequestModel request);

}
