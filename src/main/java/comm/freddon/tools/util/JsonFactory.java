/*
 * Builds nested maps for JSON output. getElements pairs each name with a JSONObject made from
 * matching key and value arrays, giving a list of single-entry LinkedHashMaps, and outter merges
 * such a list into one ordered map. For example names ["a"], keys [["k"]], values [["v"]] yield
 * [{a:{"k":"v"}}], which outter turns into {a:{"k":"v"}}.
 */
package comm.freddon.tools.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonFactory {
	/**
	 * The private constructor blocks instances; all helpers are static.
	 */
	private JsonFactory() {

	}

	/**
	 * 根据map数组，得到放在外面的map
	 */
	public static LinkedHashMap<String, Object> outter(
			ArrayList<LinkedHashMap<String, Object>> listmap) {

		LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
		// A null list gives an empty map; a repeated key keeps its first position but takes the
		// later value, so [{a:1},{b:2},{a:3}] becomes {a:3,b:2}.
		if (listmap != null) {
			for (int i = 0; i < listmap.size(); i++) {
				LinkedHashMap<String, Object> datamap = listmap.get(i);
				Set<String> names = datamap.keySet();
				Iterator<String> iterator = names.iterator();
				while (iterator.hasNext()) {
					String name = iterator.next();
					map.put(name, datamap.get(name));
				}
			}
		}

		return map;
	}

	/**
	 * 初始化一个map的元素
	 * 
	 * @param keys
	 *            放在元素里面的key值，
	 * @param values
	 *            key对应的值
	 */
	private static Object getMapFromArrays(String[] keys, Object[] values) {
		Object obj = null;
		JSONObject map = null;
		if (keys != null) {
			// A single key with null values returns that key string instead of a map, e.g. keys
			// ["x"] gives "x"; arrays of unequal length give null.
			if (keys.length == 1 && values == null) {
				obj = keys[0];
			} else if (keys.length == values.length) {
				map = new JSONObject();
				for (int j = 0; j < keys.length; j++) {
					// Null or empty keys are skipped and null values are stored as "", so keys
					// ["", "k"] with values ["1", null] give {"k":""}.
					if (keys[j] != null && !"".equals(keys[j])) {
						try {
							map.put(keys[j], values[j] == null ? "" : values[j]);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				// A map with no surviving keys is returned as null.
				if (map.length() <= 0) {
					map = null;
				}
				obj = map;
			}
		}
		return obj;
	}

	/**
	 * 得到元素的map
	 */
	private static LinkedHashMap<String, Object> setElement(String name,
			Object map) {
		LinkedHashMap<String, Object> datamap = null;
		// A null name gives a null element, while a null map value is stored as "".
		if (name == null) {
			datamap = null;
		} else {
			datamap = new LinkedHashMap<String, Object>();
			datamap.put(name, map == null ? "" : map);
		}
		return datamap;
	}

	/**
	 * 根据一维数组，得到map
	 * 
	 * @param name
	 *            ：map的key
	 * @param keys
	 *            元素key的数组
	 * @param values
	 *            元素value的数组
	 * @return 元素为map的可能为空的linkedhashmap
	 */
	protected static LinkedHashMap<String, Object> getElement(String name,
			String[] keys, String[] values) {
		return setElement(name, getMapFromArrays(keys, values));
	}

	/**
	 * json的元素数组 ：注意，在大数组的顺序和一些数组的顺序必须对应一致
	 * 
	 * @param name
	 *            ：元素名字的数组
	 * @param keys
	 *            ：元素里面的key的二维数组
	 * @param values
	 *            ：元素里面key对应的值的二维数组
	 * @return 元素是map的可能为空的数组
	 */
	public static ArrayList<LinkedHashMap<String, Object>> getElements(
			String[] name, String[][] keys, Object[][] values) {
		ArrayList<LinkedHashMap<String, Object>> maps = new ArrayList<LinkedHashMap<String, Object>>();
		if (name != null && keys != null && values != null) {
			// Any null array or any length mismatch gives null rather than a partial list; each
			// index i pairs name[i] with keys[i] and values[i].
			if (name.length != keys.length || name.length != values.length
					|| values.length != keys.length) {
				maps = null;
			} else {
				for (int i = 0; i < name.length; i++) {
					maps.add(setElement(name[i],
							getMapFromArrays(keys[i], values[i])));
				}
			}

		} else {
			maps = null;
		}
		return maps;
	}

}
