package unnamed;

import org.json.JSONException;

/**
 * Typed view of a configuration response. Each getter asks the SessionConfig holder for its key
 * name and reads that key with the inherited getString, getInt, getBoolean, getArray or getRecord.
 * Array and record sections are wrapped in EventRecvMessage and RecvInfoMessage. The two timing
 * getters replace a non-positive value with a default.
 */
public class ServerConfigMessage extends RecordResponse {
	private SessionConfig fields = new SessionConfig(this, null);

	public ServerConfigMessage(Object message) throws Exception {
		super(message);
	}

	public String getVaccineLicense() throws JSONException {
		return this.getString(SessionConfig.getVaccineLicense(this.fields));
	}

	public EventRecvMessage getActList() throws Exception {
		return new EventRecvMessage(this.getArray(SessionConfig.getActList(this.fields)));
	}

	public String getVaccineSiteId() throws JSONException {

		return this.getString(SessionConfig.getVaccineSiteId(this.fields));
	}

	public String getLocale() throws JSONException {
		return this.getString(SessionConfig.getLocale(this.fields));
	}

	public boolean isAppIronCheck() throws JSONException {
		return this.getBoolean(SessionConfig.getAppIronCheck(this.fields));
	}


	/**
	 * A positive value is read a second time and returned; otherwise the result is 180000. For
	 * example, 30000 gives 30000, and 0 or -5 gives 180000.
	 */
	public int getNetworkTimeoutMillis() throws JSONException {
		return this.getInt( SessionConfig.getNetworkTimeout(this.fields)) > 0?this.getInt(SessionConfig.getNetworkTimeout(this.fields)):180000;
	}

	public String getCryptoKey() throws JSONException {
		return this.getString(SessionConfig.getCryptoKey(this.fields));

	}

	public String getPrefCryptoKey() throws JSONException {
		return this.getString(SessionConfig.getPrefCryptoKey(this.fields));
	}

	public boolean isEnabledFlag() throws JSONException {
		return this.getBoolean(SessionConfig.getEmptyValue(this.fields));
	}

	public RecvInfoMessage getWebUrls() throws Exception {
		return new RecvInfoMessage(this.getRecord(SessionConfig.getWebUrl(this.fields)));
	}

	/**
	 * Same rule as the network timeout but with a default of 600000. For example, 120000 gives
	 * 120000 and -1 gives 600000.
	 */
	public int getSessionTimeMillis() throws JSONException {
		return this.getInt( SessionConfig.getSessionTime(this.fields)) > 0?this.getInt(SessionConfig.getSessionTime(this.fields)):600000;
	}


}
