package unnamed;

/**
 * LoadingController's callback (its own type: the app's ResultCallback is AppUpdateManager's).
 * onAppIronPassed gets the session id and token of a passed AppIron check (LoginResultHandler);
 * onAppIronNoNetwork(null, null) tells that there was no network to check with.
 */
public interface AppIronCallback {

	/**
	 * The no-network call passes null for both arguments, so implementations must not read them
	 * here.
	 */
	void onAppIronNoNetwork(String sessionId, String token);

	void onAppIronPassed(String sessionId, String token);
}
