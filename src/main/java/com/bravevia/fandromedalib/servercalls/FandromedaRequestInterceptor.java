package com.bravevia.fandromedalib.servercalls;

import retrofit.RequestInterceptor;

/**
 * Custom Request Interceptor to add custom user-agent to all the http requests
 *
 */
public class FandromedaRequestInterceptor implements RequestInterceptor {

	/**
	 * Sets the same User-Agent on every request sent through an adapter that uses this
	 * interceptor; NetworkCallFactory installs its own interceptor, so this one has no effect
	 * there.
	 */
	@Override
	public void intercept(RequestFacade fandromedaRequestFacade) {

		fandromedaRequestFacade.addHeader("User-Agent", "Fandromeda-Android");
	}
}
