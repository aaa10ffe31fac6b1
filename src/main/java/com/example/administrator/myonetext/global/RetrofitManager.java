/*
 * Builds the Retrofit Api client on UrlContant.BASE_URL with the RxJava2 call adapter, so
 * endpoints return observables; each call builds a new Retrofit, but all calls share one
 * OkHttpClient.
 */
package com.example.administrator.myonetext.global;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitManager {
    private static final OkHttpClient client = new OkHttpClient();

    public static Api createRetrofitApi() {
        return new Retrofit.Builder()
                .baseUrl(UrlContant.BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Api.class);
    }
}
