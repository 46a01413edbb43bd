/*
 * Retrofit interface for home, overseas, scan and advertising calls. POST methods send their
 * argument as the request body through the adapter's converter, while GET methods either send a
 * map as query parameters or take no arguments. Every endpoint except apiDispense picks its server
 * action from a query value fixed in the path.
 */
package com.alsavo.search.network;

import com.alsavo.commonmodule.respones_module.ADandStoreResponseMoudle;
import com.alsavo.commonmodule.respones_module.ADandStroreRequestMoudle;
import com.alsavo.commonmodule.respones_module.ADs;
import com.alsavo.commonmodule.respones_module.GoodsListResponse;
import com.alsavo.modem.AdvertisementMoudel;
import com.alsavo.modem.OnlineStoreMoudel;
import com.alsavo.modem.overseabuy.requestmoudle.GlobalGoodsRequest;
import com.alsavo.modem.overseabuy.requestmoudle.Reques;
import com.alsavo.modem.overseabuy.responsemoudle.Reponse;
import com.alsavo.scan.scancode.moudle.requestmodule.SingleSpuRequestModule;
import com.alsavo.scan.scancode.moudle.responesemoudle.DisplayResponseModule;
import com.alsavo.scan.scancode.moudle.responesemoudle.SpuReponseMoudle;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.QueryMap;

import rx.Observable;

public interface HomeApi {

    @POST("/api/b5mindex/?action=getHtArticle")
    Observable<Reponse> getArticles(@Body Reques reques);

    @POST("/api/bsmsearch/?action=getGroupSpu")
    Observable<SpuReponseMoudle> getGroupSpu(@Body SingleSpuRequestModule requestModule);

    @POST("/api/home?action=getProductsNew")
    Observable<GoodsListResponse> getProducts(@Body GlobalGoodsRequest globalGoodsRequest);

    /**
     * Adds the given user id as an appuserid header on top of the interceptor's headers; this is
     * the one endpoint with no action query value.
     */
    @POST("/apiDispense")
    Observable<ADandStoreResponseMoudle> dispenseAds(@Header("appuserid") String appUserId, @Body ADandStroreRequestMoudle requestMoudle);

    /**
     * Map entries become query parameters next to the fixed action value.
     */
    @GET("/api/bsmsearch/?action=getBcode")
    Observable<DisplayResponseModule> getBarcodeInfo(@QueryMap Map<String, String> map);

    /**
     * The list of malls requested is fixed in the path, so callers cannot change it.
     */
    @GET("/api/homepage?action=getMallList&str=jd,tb,tm,dd,wph,mgj,yhd,gmzx,sn")
    Observable<OnlineStoreMoudel> getMallList();

    @GET("/api/homepage?action=getAdverList")
    Observable<AdvertisementMoudel> getAdvertisements();

    @GET("/api/b5mindex/?action=ArticleBi")
    Observable<ADs> getArticleStats(@QueryMap Map<String, String> map);
}
