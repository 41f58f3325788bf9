package com.lorravel.yallanatlob.network;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ApiService used by ApiClient. Each invoke creates a new instance.
 */
final class ApiServiceFactory extends Lambda<ApiService> implements Function0<ApiService> {
	public static final ApiServiceFactory instance = new ApiServiceFactory();

	ApiServiceFactory() {
		super(0);
	}

	@Override
	public final ApiService invoke() {
		Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
		// The setting "yallanatlob.api.url" points the app at another server (the stand-in in stubs/).
		retrofitBuilder.baseUrl(System.getProperty("yallanatlob.api.url", "https://api.example"));
		// Callbacks arrive on the main thread, as Retrofit does by itself on a device.
		retrofitBuilder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
		retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
		// Reusing the shared client means these requests get its 180-second settings.
		retrofitBuilder.client(ApiClient.getClient(ApiClient.instance));
		return retrofitBuilder.build().create(ApiService.class);
	}
}
