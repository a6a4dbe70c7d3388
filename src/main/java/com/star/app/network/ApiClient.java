package com.star.app.network;

import com.star.app.R;
import com.star.app.context.MyApplication;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Creates the api services. They share one Retrofit on the server root (R.string.api_base_url),
 * parse replies with Gson and return rx Observables.
 */
public class ApiClient {

    private static ApiClient instance = null;

    private Retrofit retrofit = null;

    private ApiClient() {
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.getInstance().getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * synchronized, so concurrent first calls build only one client.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Drops the client, so the next getInstance() builds a new one.
     */
    public static synchronized void reset() {
        // Services created earlier keep the old Retrofit; only later create calls use the new one.
        instance = null;
    }
}
