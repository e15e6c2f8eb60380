/*
 * Wraps org.json building in chainable builders that log JSONException under one shared tag
 * instead of throwing. Builder and ArrayBuilder are made only through the static factories. Each
 * builder holds one mutable JSON value: put changes it in place and build hands back that same
 * object, so puts made after build still change what build returned. The string overloads parse
 * their input first; empty input, or input that fails to parse, leaves an empty value.
 */
package zenmeto.cn.xiaohui.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.utils.Log;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONObject快速构建器。
 */
public class JSONConstructor {
	private static String TAG = "JSONConstructor";
	/**
	 * 构造JSONObject的Build模式类。
	 */
	public static class Builder {
		private JSONObject json = new JSONObject();

		private Builder () {
		}

		private Builder(String jsonStr){
			if (TextUtils.isEmpty(jsonStr)) {
				json = new JSONObject();
			} else {
				try {
					// If parsing fails, the field keeps the empty object from its initializer, so
					// the chain goes on with {} and never null.
					json = new JSONObject(jsonStr);
				} catch (JSONException e) {
					Log.e(getTag(), e. getMessage(), e);
				}
			}
		}

		@NonNull
		public JSONObject build() {
			return json;
		}

		public Builder put(String key, String value) {
			try {
				// A null key makes put throw JSONException; it is only logged and this is
				// returned, so the chain goes on without that entry.
				json.put(key, value);
			} catch (JSONException e) {
				Log.e(getTag(), e. getMessage(), e);
			}
			return this;
		}

		public Builder put(String key, Serializable value) {
			try {
				json.put(key, value);
			} catch (JSONException e) {
				Log.e(getTag(), e. getMessage(), e);
			}
			return this;
		}

		public Builder put(String key, int value) {
			try {
				json.put(key, value);
			} catch (JSONException e) {
				Log.e(getTag(), e. getMessage(), e);
			}
			return this;
		}

		public Builder put(String key, JSONObject object) {
			try {
				json.put(key, object);
			} catch (JSONException e) {
				Log.e(getTag(), e. getMessage(), e);
			}
			return this;
		}

		public Builder put(String key, JSONArray array) {
			try {
				json.put(key, array);
			} catch (JSONException e) {
				Log.e(getTag(), e. getMessage(), e);
			}
			return this;
		}

		public Builder remove(String key) {
			// Removing a key that is not present changes nothing.
			json.remove(key);
			return this;
		}
	}

	/**
	 * 构造JSONArray的Build模式类。
	 */
	public static class ArrayBuilder {
		private JSONArray array = new JSONArray();

		private ArrayBuilder() {
		}

		private ArrayBuilder(String json) {
			// This blank test is separate from Builder's TextUtils.isEmpty; input that is only
			// whitespace goes straight to an empty array here, while Builder tries to parse it and
			// keeps {} when that fails.
			if (StringUtils.isBlank(json)) {
				array = new JSONArray();
			} else {
				try {
					array = new JSONArray(json);
				} catch (JSONException e) {
					Log.e(getTag(), e.getMessage(), e);
				}
			}
		}

		public JSONArray build() {
			return array;
		}

		public ArrayBuilder put(String value) {
			// Each value is appended at the end, so the order of the calls is the order of the
			// array.
			array.put(value);
			return this;
		}

		public ArrayBuilder put(JSONObject object) {
			array.put(object);
			return this;
		}
	}

	public static ArrayBuilder arrayBuilder(){
		return new ArrayBuilder();
	}

	public static Builder builder(){
		return new Builder();
	}

	public static ArrayBuilder arrayBuilder(String json){
		return new ArrayBuilder(json);
	}

	public static Builder builder(String json){
		return new Builder(json);
	}

	public static JSONObject emptyJson(){
		return new JSONObject();
	}
	/**
	 * A package-level accessor, so both nested builders log under the same tag.
	 */
	static String getTag() {
		return TAG;
	}
}
