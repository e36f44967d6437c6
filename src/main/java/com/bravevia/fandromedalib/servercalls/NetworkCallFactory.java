package com.bravevia.fandromedalib.servercalls;

import com.bravevia.fandromedalib.appconstant.AppConstant;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

/**
 * The class will return retrofit rest adapter object
 *
 *
 */
public class NetworkCallFactory {

	private ServerCalls serverCalls;
	/**
	 * Cache size 10 * 1024 * 1024 = 10,485,760 bytes. No cache is attached in this class.
	 */
	long SIZE_OF_CACHE = 10 * 1024 * 1024;
	/**
	 * Ten minutes in seconds (600), sent as the Cache-Control max-age.
	 */
	int maxAge = (60 * 10);
	/**
	 * 28 days in seconds (2,419,200); nothing in this class reads it.
	 */
	int maxStale = (60 * 60 * 24 * 28);

	public NetworkCallFactory()
	{
		// Any exception during setup leaves serverCalls null, so getCalls can return null.
		try{

				// Create request interceptor
			RequestInterceptor myInterceptor = new RequestInterceptor() {
				@Override
				public void intercept(RequestInterceptor.RequestFacade request) {

					// Add header values to the request
					request.addHeader("Accept", "application/json");

					// The cookie value is read on every request, so a change to
					// AppConstant.COOKIE_VALUE applies to requests sent after the change.
					request.addHeader("Cookie", AppConstant.COOKIE_VALUE);

					request.addHeader("Cache-Control", "public, max-age=" + maxAge);

				}
			};


			// Every path in ServerCalls is resolved against this endpoint. BASIC logging records
			// each request line and response status.
			RestAdapter myAdapter = new RestAdapter.Builder()
					.setEndpoint("https://sports-api.example")
					.setRequestInterceptor(myInterceptor)
					.setLogLevel(RestAdapter.LogLevel.BASIC).build();

			// Create service
			serverCalls = myAdapter.create(ServerCalls.class);

		}catch (Exception e) {

		}

	}

	/**
	 * Factory method
	 * 
	 * @return ServerCalls object
	 */
	public ServerCalls getCalls() {
		// Can be null if the constructor failed.
		return serverCalls;
	}
}
