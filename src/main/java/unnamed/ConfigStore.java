/*
 * Holds the app's configuration as one static JSONObject, which load replaces as a whole. init
 * keeps the application context, so an activity passed in is not held by the static field.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 앱에 들어 있는 설정 데이터(AppConstants.getConfigData)를 읽어 두는 저장소
 */
public class ConfigStore {
	private static Context context;
	private static JSONObject config = new JSONObject();

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static void load(String data) throws JSONException {
		// A null, empty or blank string loads as an empty object. Any other text that is not valid
		// JSON throws JSONException and leaves the previous config in place.
		config = new JSONObject(data == null || data.trim().isEmpty() ? "{}" : data);
	}
}
