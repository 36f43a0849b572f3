/*
 * A single, lazily built Retrofit client that every API call shares. The first call to getClient
 * creates it and later calls return the same instance. Because the method is synchronized, two
 * threads arriving before it exists still build only one client.
 */
package com.torritra.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * One Retrofit instance for the backend at ServerSettings.BASE_URL. Plain String bodies (link
 * previews) go through the scalars converter, every model through Gson.
 */
public class ApiClient {
    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            // BASIC logging records each request line and each response code, but no headers or
            // bodies.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .addInterceptor(logging)
                    .build();
            // Retrofit tries converter factories in the order they are added. Scalars goes first
            // so that String bodies are taken before Gson, which accepts any type, can claim them.
            retrofit = new Retrofit.Builder()
                    .baseUrl(ServerSettings.BASE_URL)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
