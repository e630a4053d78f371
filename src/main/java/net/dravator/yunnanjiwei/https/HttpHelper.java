/*
 * Builds and sends HTTP requests through HttpRequester and returns the response body as a string.
 * Each public send method passes a method name from HttpMethods into the private send. That method
 * prefixes the path with the base URL, attaches the stored cookie and saves any cookie the
 * response returns. The base URL and the Context are shared by every caller of the singleton, so
 * setHtmlUrl should be called before sending.
 */
package net.dravator.yunnanjiwei.https;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.dravator.yunnanjiwei.utils.PreferencesUtils;

public class HttpHelper {
    private static HttpHelper mInstance;
    /**
     * The Context is static and is overwritten by the most recent getInstance call. Preference
     * reads and writes in send use whichever context was passed last.
     */
    private static Context mContext;
    private static final String COOKIE = "Cookie";
    /**
     * Starts empty, so until setHtmlUrl runs the action passed to send must already be a complete
     * URL.
     */
    private String httpUrl = "";

    public static synchronized HttpHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new HttpHelper();
        }
        mContext = context;
        return mInstance;
    }

    public void setHtmlUrl(String url) {
        httpUrl = url;
    }

    /**
     * @param action action路径
     * @param params 请求参数
     * @return
     * @throws Exception
     *             Post请求
     */
    public String sendPost(String action, Map<?, ?> params) throws Exception {
        return send(HttpMethods.POST_METHODS, action, params);
    }

    /**
     * @param action action路径
     * @param params 请求参数
     * @return
     * @throws Exception
     *             Get请求
     */
    public String sendGet(String action, Map<?, ?> params) throws Exception {
        return send(HttpMethods.GET_METHODS, action, params);
    }

    /**
     * @param action action路径
     * @param jsonStr json字符串参数
     * @return
     * @throws Exception
     *             json请求
     */
    public String sendJson(String action, String jsonStr) throws Exception {
        return send(HttpMethods.JSON_METHODS, action, jsonStr);
    }

    /**
     * @param action action路径
     * @param map    参数
     * @return
     * @throws Exception
     *             DELETE请求方式
     */
    public String sendDelete(String action, Map<?, ?> map) throws Exception {
        return send(HttpMethods.DELETE_METHODS, action, map);
    }

    /**
     * @param action action路径
     * @param map    参数
     * @return
     * @throws Exception
     *             PUT请求方式
     */
    public String sendPut(String action, Map<?, ?> map) throws Exception {
        return send(HttpMethods.PUT_METHODS, action, map);
    }

    private String send(String method, String action, Object obj)
            throws Exception {
        HttpRequester httpRequester = new HttpRequester();
        httpRequester.setDefaultContentEncoding("utf-8");
        // Plain concatenation with no separator added, for example "base/" plus "list" gives
        // "base/list".
        action = httpUrl + action;
        HashMap<String, String> map = null;
        // The stored cookie is sent as a "Cookie" header only when it is non-empty. Otherwise the
        // header map stays null.
        if (PreferencesUtils.getStringValues(mContext, COOKIE).length() > 0) {
            map = new HashMap<String, String>();
            map.put(COOKIE, PreferencesUtils.getStringValues(mContext, COOKIE));
            itMap(map);
        }

        HttpRespons hr = null;
        try {
            if (HttpMethods.GET_METHODS.equals(method)) {
                // The map-based methods cast their parameters to HashMap, so a different Map
                // implementation throws ClassCastException. As with every exception in this block,
                // it is rethrown as a plain Exception carrying only the original message.
                HashMap<String, String> params = (HashMap<String, String>) obj;
                itMap(params);
                hr = httpRequester.sendGet(action, params, map);
            } else if (HttpMethods.POST_METHODS.equals(method)) {
                HashMap<String, String> params = (HashMap<String, String>) obj;
                itMap(params);
                hr = httpRequester.sendPost(action, params, map);
            } else if (HttpMethods.JSON_METHODS.equals(method)) {
                String jsonStr = (String) obj;
                hr = httpRequester.sendJson(action, jsonStr, map);
            } else if (HttpMethods.DELETE_METHODS.equals(method)) {
                HashMap<String, String> params = (HashMap<String, String>) obj;
                itMap(params);
                hr = httpRequester.sendDelete(action, params, map);
            } else if (HttpMethods.PUT_METHODS.equals(method)) {
                HashMap<String, String> params = (HashMap<String, String>) obj;
                itMap(params);
                hr = httpRequester.sendPut(action, params, map);
            }

            // A non-null cookie from the response replaces the stored one, and that value is sent
            // with every later request.
            String cookie = hr.getCookie();
            if (null != hr.getCookie()) {
                PreferencesUtils.saveString(mContext, COOKIE, cookie);
            }
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }

        return hr.getContent();
    }

    private static void itMap(Map<String, String> map) {
        String key;
        if (null != map) {
            Set<String> set = map.keySet();
            Iterator<String> iterator = set.iterator();
            while (iterator.hasNext()) {
                key = iterator.next();
            }
        }
    }

}
