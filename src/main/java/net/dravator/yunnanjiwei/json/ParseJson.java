/*
 * Converts between JSON text, org.json objects and Java objects with Jackson, through one lazily
 * created shared instance. parseJsonArray splits a JSON array into element strings and passes each
 * to parseClass, which builds a new ObjectMapper on every call. getJsonArray runs each list item
 * through getJSONObject, which has Jackson write the object to a string and then parses that
 * string back as a JSONObject.
 */
package net.dravator.yunnanjiwei.json;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 利用jackson 解析json
 * 
 */
@SuppressWarnings("unused")
public class ParseJson {
	private static ParseJson mInstance;

	/**
	 * Synchronized so that two threads calling this at once cannot each create an instance.
	 */
	public static synchronized ParseJson getInstance() {
		if (mInstance == null) {
			mInstance = new ParseJson();
		}
		return mInstance;
	}

	/**
	 * 解析json数组对象
	 * @param json
	 * @param c
	 * @return
	 * @throws Exception
	 */
	public <T> List<T> parseJsonArray(String json, Class<T> c) throws Exception {
		JSONArray jsonArray = new JSONArray(json);
		List<T> objects = new ArrayList<T>();
		for (int i = 0; i < jsonArray.length(); i++) {
			objects.add(parseClass(jsonArray.getString(i), c));
		}
		return objects;
	}

	/**
	 * 把json转换成类对象
	 * @param dataJson
	 * @param c
	 * @return
	 * @throws Exception
	 */
	public <T> T parseClass(String dataJson, Class<T> c) throws Exception {
		ObjectMapper objectMapper = new ObjectMapper();
		// Turns off failing on unknown properties, so JSON fields with no match in c are skipped
		// instead of throwing.
		objectMapper
				.getDeserializationConfig()
				.set(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
						false);
		return objectMapper.readValue(dataJson, c);
	}

	/**
	 * 把对象转换成json对象
	 * @param object
	 * @return
	 * @throws Exception
	 */
	public JSONObject getJSONObject(Object object) throws Exception {
		StringWriter sw = new StringWriter();
		ObjectMapper objectMapper = new ObjectMapper();
		objectMapper.writeValue(sw, object);
		// Throws if the object serializes to anything but a JSON object, such as a string or a
		// list.
		JSONObject jsonObj = new JSONObject(sw.toString());
		return jsonObj;
	}

	/**
	 * 把类转换成jsona数组对象
	 * @param list
	 * @return
	 * @throws Exception
	 */
	public JSONArray getJsonArray(List<Object> list) throws Exception {
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < list.size(); i++) {
			jsonArray.put(getJSONObject(list.get(i)));
		}
		return jsonArray;
	}
}
