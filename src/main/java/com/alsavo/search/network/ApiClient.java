/*
 * Creates Retrofit service proxies from one RestAdapter and forwards named calls to them, each
 * returning the service's Observable unchanged. The no-arg constructor targets the host AppInfo
 * reports and builds all five services; the host constructor builds only the favourites service.
 * Both adapters log at BASIC level and pass every request through a HeaderInterceptor. Callers get
 * services through the getters or getApiService and subscribe to the returned Observables
 * themselves.
 */
package com.alsavo.search.network;

import com.b5m.common.device.AppInfo;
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
import com.alsavo.search.model.voicecode.VoiceCodeRequestModel;
import com.alsavo.search.model.voicecode.VoiceCodeResponseModel;
import com.alsavo.usercenter.myfavourite.model.responsemodel.DelFavouriteReqParams;
import com.alsavo.usercenter.myfavourite.model.responsemodel.FavoriteData;
import com.alsavo.usercenter.myfavourite.model.responsemodel.HistoryData;

import java.util.Map;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import rx.Observable;

public class ApiClient {
    /**
     * Read once when the class is initialised, so a later host change in AppInfo does not reach
     * clients made with the no-arg constructor.
     */
    private static final String BASE_URL = AppInfo.getInstance().getHost();
    private SpuSearchApi searchApi;
    private VoiceCodeApi voiceCodeApi;
    private UserPreferenceApi userPreferenceApi;
    private HomeApi homeApi;
    private FavouriteApi favouriteApi;

    public ApiClient() {
        // One adapter backs all five proxies, so they share the endpoint, log level and header
        // interceptor.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint(BASE_URL)
                .setRequestInterceptor(createInterceptor())
                .build();
        searchApi = restAdapter.create(SpuSearchApi.class);
        voiceCodeApi = restAdapter.create(VoiceCodeApi.class);
        userPreferenceApi = restAdapter.create(UserPreferenceApi.class);
        homeApi = restAdapter.create(HomeApi.class);
        favouriteApi = restAdapter.create(FavouriteApi.class);
    }
    public ApiClient(String host) {
        // Only favouriteApi is built here; the other four services stay null, so their getters
        // return null and every delegating method except fetchGoods, fetchHistory and
        // deleteFavourite throws NullPointerException on this instance.
        final String baseUrl = AppInfo.getInstance().getHostWithPrefix(host);
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint(baseUrl)
                .setRequestInterceptor(createInterceptor())
                .build();
        favouriteApi = restAdapter.create(FavouriteApi.class);
    }

    public HomeApi getHomeApi() {
        return homeApi;
    }

    public FavouriteApi getFavouriteApi() {
        return favouriteApi;
    }

    public SpuSearchApi getSearchApi() {
        return searchApi;
    }

    public UserPreferenceApi getUserPreferenceApi() {
        return userPreferenceApi;
    }

    public VoiceCodeApi getVoiceCodeApi() {
        return voiceCodeApi;
    }

    /**
     * The service under the names RequestDispatcher, FavouriteModel and RegisterView call; each
     * method goes to the interface above that holds its endpoint.
     */
    public ApiClient getApiService() {
        // Returns the same instance, so calls made through it share this client's proxies.
        return this;
    }

    public Observable<OnlineStoreMoudel> getOnlineStore() {
        // The mall list is fixed in HomeApi's path, so this takes no arguments.
        return homeApi.getMallList();
    }

    public Observable<GoodsListResponse> getGlobalGoods(GlobalGoodsRequest request) {
        return homeApi.getProducts(request);
    }

    public Observable<ADandStoreResponseMoudle> getAdAndStore(String appUserId, ADandStroreRequestMoudle request) {
        // appUserId goes out as an appuserid header, in addition to the appUserId header the
        // interceptor fills from stored preferences.
        return homeApi.dispenseAds(appUserId, request);
    }

    public Observable<Reponse> getOverseas(Reques request) {
        return homeApi.getArticles(request);
    }

    public Observable<SpuReponseMoudle> getSingleSpu(SingleSpuRequestModule request) {
        return homeApi.getGroupSpu(request);
    }

    public Observable<DisplayResponseModule> getDisplay(Map<String, String> map) {
        // Each map entry becomes a query parameter of the barcode lookup GET.
        return homeApi.getBarcodeInfo(map);
    }

    public Observable<AdvertisementMoudel> getAdvertisement() {
        return homeApi.getAdvertisements();
    }

    public Observable<ADs> submitForm(Map<String, String> map) {
        // Sends the map as query parameters of a GET to the ArticleBi action and reads the answer
        // as ADs.
        return homeApi.getArticleStats(map);
    }

    public Observable<FavoriteData> fetchGoods(Map map) {
        // The raw map's entries become query parameters; fetchHistory does the same against the
        // history endpoint.
        return favouriteApi.getFavourites(map);
    }

    public Observable<HistoryData> fetchHistory(Map map) {
        return favouriteApi.getHistory(map);
    }

    public Observable<FavoriteData> deleteFavourite(DelFavouriteReqParams params) {
        // Posts the params as the body and answers with the same FavoriteData type as the
        // favourites list.
        return favouriteApi.deleteFavourite(params);
    }

    public Observable<VoiceCodeResponseModel> requestVoiceCode(VoiceCodeRequestModel request) {
        return voiceCodeApi.sendVoiceCode(request);
    }

    public RequestInterceptor createInterceptor() {
        // Each call makes a new interceptor; each constructor calls this once for its adapter.
        return new HeaderInterceptor(this);
    }

}
