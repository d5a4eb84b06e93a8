package unnamed;

/**
 * LoadingController's callback (its own type: the app's ResultCallback is AppUpdateManager's).
 * put gets the session id and token of a passed AppIron check (LoginResultHandler);
 * onResult(null, null) tells that there was no network to check with.
 */
public interface AppIronCallback {

	void onResult(String sessionId, String token);

	/**
	 * Both methods take the same pair; which one is called tells a passed check from no network.
	 */
	void put(String sessionId, String token);
}
