package com.lorravel.yallanatlob.network;

import j.x.d.j_2;

import n.u;

/**
 * Builds the ApiService used by ApiClient. Each invoke creates a new instance.
 */
final class ApiServiceFactory extends j_2 implements j.x.c.a<ApiService> {
	public static final ApiServiceFactory instance = new ApiServiceFactory();

	ApiServiceFactory() {
		super(0);
	}

	@Override
	public final ApiService invoke() {
		u.b retrofitBuilder = new u.b();
		retrofitBuilder.b("https://api.example");
		retrofitBuilder.a(n.z.a.a.f());
		// Reusing the shared client means these requests get its 180-second settings.
		retrofitBuilder.f(ApiClient.getClient(ApiClient.instance));
		return retrofitBuilder.d().b(ApiService.class);
	}
}
