package com.brilalin.sws.network.internal;

/** Receives a request's reply or its error, with the id that the request was sent under. */
public interface OnNetworkListener {

	/**
	 * response is the reply text from VolleyNetwork, and error is a VolleyError.
	 */
	void onNetworkResponse(String requestId, Object response);

	void onNetworkError(String requestId, Object error);
}
