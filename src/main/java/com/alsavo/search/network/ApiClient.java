package com.alsavo.search.network;

import com.b5m.common.device.AppInfo;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class ApiClient {
    /**
     * Read once when the class loads, so later host changes never reach clients built with this
     * constructor.
     */
    private static final String BASE_URL = AppInfo.getInstance().getHost();
    private SpuSearchApi searchApi;
    private VoiceCodeApi voiceCodeApi;
    private UserPreferenceApi userPreferenceApi;
    private HomeApi homeApi;
    private FavouriteApi favouriteApi;

    /**
     * Builds all five interfaces on one adapter sharing the same endpoint and header interceptor.
     */
    public ApiClient() {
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
    /**
     * Only favouriteApi is created here; the other getters return null on a client built this way.
     */
    public ApiClient(String host) {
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
     * A fresh interceptor per adapter; headers are computed on each request, not when the client
     * is built.
     */
    public RequestInterceptor createInterceptor() {
        return new HeaderInterceptor(this);
    }

}
