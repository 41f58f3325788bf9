package com.lorravel.yallanatlob.network;

import j.f_2;
import j.g_2;

import java.util.concurrent.TimeUnit;

import k.c0;

/**
 * A single shared instance. The client and API are built once in the static block and reused by
 * every caller.
 */
public final class ApiClient {
	private static final c0 client;
	public static final ApiClient instance = new ApiClient();
	private static final f_2 api$delegate;

	static {
		c0.a builder = new c0.a();
		TimeUnit timeUnit = TimeUnit.SECONDS;
		// Each of the three settings gets 60 * 3 = 180 seconds.
		builder.H(((long) 60) * 3, timeUnit);
		builder.I(((long) 60) * 3, timeUnit);
		builder.c(((long) 60) * 3, timeUnit);
		client = builder.a();
		// Keep this after the client is assigned, because ApiServiceFactory reads it through
		// getClient.
		api$delegate = g_2.a(ApiServiceFactory.instance);
	}

	private ApiClient() {
	}

	/**
	 * The argument is not used; this always returns the shared client.
	 */
	public static final c0 getClient(ApiClient apiClient) {
		return client;
	}

	public final ApiService getApi() {
		return (ApiService) api$delegate.getValue();
	}
}
