/*
 * Gives out the CarportApi instance held by a Singleton whose create hook asks RetrofitClient to
 * build the interface; the private constructor leaves only the static getApi.
 */
package com.ralrarix.motorfans.cars.api;

import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;

public class CarportApiManager {
	private static final Singleton<CarportApi> apiSingleton = new Singleton<CarportApi>() {
		@Override
		protected CarportApi create() {
			return createCarportApi();
		}

		protected CarportApi createCarportApi() {
			return RetrofitClient.createApi(CarportApi.class);
		}
	};

	private CarportApiManager() {
	}

	public static CarportApi getApi() {
		return apiSingleton.get();
	}
}
