package com.brilalin.sws.network.tx;

import org.json.JSONObject;

/** Turns a send map (or a list or array) into the JSON that goes out. */
public class JSONHelper {

	public static Object toJSON(Object o) {
		// Maps become JSONObject and collections or arrays become JSONArray. A value that cannot
		// be converted gives null.
		return JSONObject.wrap(o);
	}
}
