/*
 * Packs three strings into a JSON object under the keys jsbh, xzbm and xzgw, returned either as
 * the object or as its text.
 */
package com.renravex.yzkj.utils;

import com.renravex.yzkj.app.App;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私有东西工具类
 */
public class PrivateUtils {
    private PrivateUtils(){}
    public static String zdyqx = "";
    public static String privateDataTj(String jsbh,String xzbm,String xzgw){
        return privateData(jsbh, xzbm, xzgw).toString();
    }
    public static JSONObject privateData(String jsbh,String xzbm,String xzgw){
        App.getInstance().getUser_2();
        JSONObject sb = null;
        try{
            sb=  new JSONObject();
            // In org.json, put with a null value removes the key, so a null argument leaves that
            // key out of the result.
            sb.put("jsbh", jsbh);
            sb.put("xzbm", xzbm);
            sb.put("xzgw", xzgw);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sb;
    }
}
