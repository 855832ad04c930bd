package com.net.juyou.redirect.resolverC.interface4;

import com.net.juyou.redirect.resolverA.interface4.HelpManager_01168;
import com.net.juyou.redirect.resolverC.getset.Bean_hotwenti_01196;
import com.net.juyou.redirect.resolverC.getset.Bean_wentitype_01196;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The help centre reply {"hot":[{id,title}...], "type":[{id,name}...]} gives both lists.
 */
public class HelpManager_01196C {

	public ArrayList<Bean_hotwenti_01196> hotwenti(String json) {
		return part(json, "hot", Bean_hotwenti_01196.class);
	}

	public ArrayList<Bean_wentitype_01196> wenti_type(String json) {
		return part(json, "type", Bean_wentitype_01196.class);
	}

	private <T> ArrayList<T> part(String json, String key, Class<T> type) {
		try {
			JSONArray arr = new JSONObject(json).optJSONArray(key);
			if (arr != null) {
				return HelpManager_01168.list(arr.toString(), type);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ArrayList<T>();
	}
}
