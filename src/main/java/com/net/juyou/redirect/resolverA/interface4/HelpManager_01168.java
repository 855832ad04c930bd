package com.net.juyou.redirect.resolverA.interface4;

import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.getset.Page;
import com.net.juyou.redirect.resolverA.getset.SearchEntity01218;
import com.net.juyou.redirect.resolverA.getset.User;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the server's replies into beans. A list reply is a JSON array of flat objects whose keys are
 * named like the bean's fields (snake_case keys also fill camelCase setters, e.g. huxin_id ->
 * setHuxinId). A paged reply is an object {current, pageNo, totlePage, list:[...]}. A reply that is
 * not JSON gives an empty list.
 */
public class HelpManager_01168 {

	public ArrayList<Member_01168> personalInformation(String json) {
		return members(json);
	}

	public ArrayList<Member_01168> other_info(String json) {
		return members(json);
	}

	public ArrayList<SearchEntity01218> searchPre(String json) {
		return list(json, SearchEntity01218.class);
	}

	public ArrayList<Member_01168> inRedBag(String json) {
		return members(json);
	}

	public ArrayList<Member_01168> addShowMembers(String json) {
		return members(json);
	}

	public ArrayList<User> addShowMembers_user(String json) {
		return users(json);
	}

	public ArrayList<User> addressList(String json) {
		return users(json);
	}

	public ArrayList<User> adminList(String json) {
		return users(json);
	}

	public ArrayList<User> deleteShowMembers(String json) {
		return users(json);
	}

	public ArrayList<User> friendList(String json) {
		return users(json);
	}

	public ArrayList<Member_01168> friendList_search(String json) {
		return members(json);
	}

	public ArrayList<Member_01168> complaintList(String json) {
		return members(json);
	}

	public ArrayList<Member_01168> complaintListAddFriend(String json) {
		return members(json);
	}

	public ArrayList<Member_01168> complaintListContact(String json) {
		return members(json);
	}

	public ArrayList<Member_01168> complaintsBox(String json) {
		return members(json);
	}

	public ArrayList<Member_01168> groupManagement(String json) {
		return members(json);
	}

	public ArrayList<Member_01168> group_member_search(String json) {
		return members(json);
	}

	public ArrayList<Member_01168> newFriend(String json) {
		return members(json);
	}

	public ArrayList<Member_01168> searchGotRed(String json) {
		return members(json);
	}

	public ArrayList<Member_01168> searchGotReds(String json) {
		return members(json);
	}

	public ArrayList<Member_01168> searchGroupChat(String json) {
		return members(json);
	}

	public ArrayList<Member_01168> showGroupMembers(String json) {
		return members(json);
	}

	/**
	 * 群成员排除自己: the same reply as showGroupMembers without the logged-in user.
	 */
	public ArrayList<Member_01168> showGroupMembers1(String json) {
		ArrayList<Member_01168> all = members(json);
		ArrayList<Member_01168> others = new ArrayList<Member_01168>();
		for (Member_01168 m : all) {
			if (!Util.userid.equals(m.getUser_id())) {
				others.add(m);
			}
		}
		return others;
	}

	public ArrayList<Member_01168> yue(String json) {
		return members(json);
	}

	public ArrayList<Member_01168> yuenew(String json) {
		return members(json);
	}

	public Page quitGroupChat(String json) {
		return page(json, Member_01168.class);
	}

	private ArrayList<Member_01168> members(String json) {
		return list(json, Member_01168.class);
	}

	/**
	 * User has no no-arg constructor; the name comes from userName or, failing that, nickname.
	 */
	private ArrayList<User> users(String json) {
		ArrayList<User> users = new ArrayList<User>();
		try {
			JSONArray arr = new JSONArray(json);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject o = arr.getJSONObject(i);
				User user = new User(o.optString("id"), o.optString("userName", o.optString("nickname")),
						o.optString("photo"), o.optString("grade"), o.optString("state"));
				user.setUserName(user.getUserName());
				user.setPhone(o.optString("phone"));
				users.add(user);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return users;
	}

	/**
	 * A JSON array of objects to beans of the given class; stops at the first element that fails.
	 */
	public static <T> ArrayList<T> list(String json, Class<T> type) {
		ArrayList<T> beans = new ArrayList<T>();
		try {
			beans = listOrThrow(json, type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return beans;
	}

	public static <T> ArrayList<T> listOrThrow(String json, Class<T> type) throws JSONException {
		return beans(new JSONArray(json), type);
	}

	/**
	 * {current, pageNo, totlePage, list:[...]} to a Page whose list holds beans of the given class.
	 */
	public static Page page(String json, Class<?> type) {
		Page page = new Page();
		try {
			JSONObject o = new JSONObject(json);
			page.setCurrent(o.optInt("current", o.optInt("pageNo")));
			page.setPageNo(o.optInt("pageNo", o.optInt("current")));
			page.setTotlePage(o.optInt("totlePage"));
			JSONArray arr = o.optJSONArray("list");
			page.setList(arr == null ? new ArrayList<Object>() : beans(arr, type));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return page;
	}

	private static <T> ArrayList<T> beans(JSONArray arr, Class<T> type) throws JSONException {
		ArrayList<T> beans = new ArrayList<T>();
		for (int i = 0; i < arr.length(); i++) {
			try {
				T bean = type.newInstance();
				fill(bean, arr.getJSONObject(i));
				beans.add(bean);
			} catch (InstantiationException | IllegalAccessException e) {
				throw new JSONException(e.toString());
			}
		}
		return beans;
	}

	/**
	 * Calls the bean's setter for each key: set + key, else set + key without underscores (both
	 * matched ignoring case), converting the value to the setter's parameter type.
	 */
	public static void fill(Object bean, JSONObject o) {
		Method[] methods = bean.getClass().getMethods();
		Iterator<String> keys = o.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Method setter = setter(methods, "set" + key);
			if (setter == null) {
				setter = setter(methods, "set" + key.replace("_", ""));
			}
			if (setter == null || o.isNull(key)) {
				continue;
			}
			Class<?> t = setter.getParameterTypes()[0];
			Object value;
			if (t == String.class) {
				value = o.optString(key);
			} else if (t == int.class || t == Integer.class) {
				value = o.optInt(key);
			} else if (t == long.class || t == Long.class) {
				value = o.optLong(key);
			} else if (t == float.class || t == Float.class) {
				value = (float) o.optDouble(key, 0);
			} else if (t == double.class || t == Double.class) {
				value = o.optDouble(key, 0);
			} else if (t == boolean.class || t == Boolean.class) {
				value = o.optBoolean(key) || "1".equals(o.optString(key));
			} else {
				continue;
			}
			try {
				setter.invoke(bean, value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static Method setter(Method[] methods, String name) {
		for (Method m : methods) {
			if (m.getParameterTypes().length == 1 && m.getName().equalsIgnoreCase(name)) {
				return m;
			}
		}
		return null;
	}
}
