/*
 * Wraps one server JSON response string and reads it in several shapes. The constructor parses the
 * string as an object and caches the paging and message fields; getJsonToList then reads that
 * object's list array. The NonMvp methods instead parse the same string as a top-level array and
 * flatten each element into a map of strings. getJsonToListNonMvp also overwrites the current and
 * total page with values from the last array element.
 */
package com.net.juyou.redirect.resolverA.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkJSONProcessing {

	private String json = "";

	private JSONObject jsonObject;

	private Integer currentPage;

	private Integer totalPage;
	
	private String msg;

	private Integer currentDataCount;

	private Integer dataCount;

	public NetworkJSONProcessing(String json) {
		this.json = json;
		// getJSONObject parses json afresh on every call. When parsing fails, jsonObject and every
		// cached field stay null.
		if (this.getJSONObject() != null) {
			this.jsonObject = this.getJSONObject();
			// optInt yields 0 for a missing or non-numeric key, so absent paging fields read as 0
			// once the object has parsed.
			this.currentPage = this.jsonObject.optInt("page_no");
			this.totalPage = this.jsonObject.optInt("totlePage");
			this.msg = this.jsonObject.optString("msg");
			this.dataCount = this.jsonObject.optInt("total");
			this.currentDataCount = this.jsonObject.optInt("count");
		}
	}

	/**
	 * Needs the constructor to have parsed an object, since getJSONArray reads jsonObject. Returns
	 * an empty list when there is no list array, and keeps array order otherwise.
	 */
	public List<Map<String, String>> getJsonToList() {
		List<Map<String, String>> kv = new ArrayList<Map<String, String>>();
		if(this.getJSONArray() != null){
			JSONArray jsonArray = this.getJSONArray();
			for (int i = 0; i < jsonArray.length(); i++) {  
				// Each element must be an object: optJSONObject returns null for anything else.
				JSONObject js = jsonArray.optJSONObject(i);  
				Iterator<String> keys =  js.keys();  
				Map<String, String> mv = new HashMap<String, String>();  
				while(keys.hasNext()){  
				  String k = keys.next().toString();  
				  // optString turns numbers, booleans, nested objects and nested arrays into their
				  // text form.
				  String v = js.optString(k);  
				  mv.put(k, v);  
				}  
				kv.add(i, mv);  
			}  
		}
		return kv;
	}

	/**
	 * 解析返回的json数据为List<Map<String, String>>格式：
	 * 1.解析
	 * 2.从最后一个map中取pagenum和totlePage作为分页信息
	 * @return
	 */
	public List<Map<String, String>> getJsonToListNonMvp() {
		List<Map<String, String>> kv = new ArrayList<Map<String, String>>();
		try {
			// Parses the raw string again, this time as a top-level array. Object-shaped JSON
			// throws JSONException here, which is printed, and the empty list is returned.
			JSONArray jsonArray = new JSONArray(this.json);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject js = jsonArray.optJSONObject(i);
				Iterator<String> keys = js.keys();
				Map<String, String> mv = new HashMap<String, String>();
				while (keys.hasNext()) {
					String k = keys.next().toString();
					String v = js.optString(k);
					mv.put(k, v);
				}
				kv.add(i, mv);
			}
			// Paging comes from the last element; an empty array leaves it as it was.
			if (kv.isEmpty()) return kv;
			// Reads pagenum and totlePage, with a missing key counting as 0. For example, a last
			// element of {"pagenum":"2","totlePage":"5"} sets 2 and 5. A non-numeric value throws
			// NumberFormatException, which this catch does not handle.
			currentPage = Integer.parseInt(kv.get(kv.size()-1).get("pagenum")==null?"0":kv.get(kv.size()-1).get("pagenum"));
			totalPage = Integer.parseInt(kv.get(kv.size()-1).get("totlePage")==null?"0":kv.get(kv.size()-1).get("totlePage"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return kv;
	}
	
	/**
	 * 解析返回的json数据为List<Map<String, String>>格式：（轮播图和启动页）
	 * @return
	 */
	public List<Map<String, String>> getJsonToListNonMvpBackGroundImage() {
		List<Map<String, String>> kv = new ArrayList<Map<String, String>>();
		try {
			JSONArray jsonArray = new JSONArray(this.json);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject js = jsonArray.optJSONObject(i);
				Iterator<String> keys = js.keys();
				Map<String, String> mv = new HashMap<String, String>();
				while (keys.hasNext()) {
					String k = keys.next().toString();
					String v = js.optString(k);
					mv.put(k, v);
				}
				kv.add(i, mv);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return kv;
	}

	public String proessJsonByBankCardInfoVer() {
			// Parses the string again to read status. When the string is not an object,
			// getJSONObject returns null and this call throws.
			return this.getJSONObject().optString("status");
	}
	
	public String getBackResult() {
		String msg = "";
		try {
			// Reads the state key, which is separate from the cached msg. Gives "" when parsing
			// fails or the key is absent.
			msg = new JSONObject(json).optString("state");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msg;
	}

	public String getMsg(){
		return this.msg;
	}
	
	public Integer getCurrentDataCount(){
		return this.currentDataCount;
	}
	
	public Integer getCurrentPage(){
		return this.currentPage;
	}
	
	public Integer getTotalPage(){
		return this.totalPage;
	}
	
	public Integer getDataCount(){
		return this.dataCount;
	}

	public JSONObject getJSONObject() {
		JSONObject object = null;
		try {
			object = new JSONObject(this.json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	public JSONArray getJSONArray() {
		// Gives the list array, or null when the key is missing or holds no array. Throws when the
		// constructor could not parse an object.
		return "".equals(this.jsonObject.optJSONArray("list"))?null:this.jsonObject.optJSONArray("list");
	}

}
