/*
 * Holds one shared OkHttpClient with 180-second connect, read and write timeouts. It also holds a
 * lazily created ApiService that ApiServiceFactory builds on the first getApi call.
 */
package com.lorravel.yallanatlob.network;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class ApiClient {
	private static final OkHttpClient client;
	public static final ApiClient instance = new ApiClient();
	private static final Lazy apiDelegate;

	static {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		TimeUnit timeUnit = TimeUnit.SECONDS;
		builder.connectTimeout(60 * 3, timeUnit);
		builder.readTimeout(60 * 3, timeUnit);
		builder.writeTimeout(60 * 3, timeUnit);
		// client must be assigned before the lazy service is first built, because the factory
		// reads it through getClient.
		client = builder.build();
		apiDelegate = LazyKt.lazy(ApiServiceFactory.instance);
	}

	private ApiClient() {
	}

	public static final OkHttpClient getClient(ApiClient apiClient) {
		return client;
	}

	public final ApiService getApi() {
		return (ApiService) apiDelegate.getValue();
	}
}
