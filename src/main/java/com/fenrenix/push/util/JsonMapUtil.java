package com.fenrenix.push.util;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMapUtil {

	/**
	 * The members of a JSON object, values as JSONObject.get gives them (nested objects stay
	 * JSONObject); null when the text is not a JSON object.
	 */
	public static HashMap getMapForJson(String json) {
		try {
			JSONObject jo = new JSONObject(json);
			HashMap map = new HashMap();
			Iterator keys = jo.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				// get, not opt: JSON null stays JSONObject.NULL and arrays stay JSONArray.
				map.put(key, jo.get(key));
			}
			return map;
		} catch (JSONException e) {
			return null;
		}
	}
}
