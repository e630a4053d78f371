/*
 * Method names that HttpHelper's send compares with equals to choose the HttpRequester call. JSON
 * marks a raw string body, not an HTTP verb.
 */
package net.dravator.yunnanjiwei.https;

public class HttpMethods {
    public static final String POST_METHODS = "POST";
    public static final String GET_METHODS = "GET";
    public static final String JSON_METHODS = "JSON";
    public static final String DELETE_METHODS = "DELETE";

    public static final String PUT_METHODS = "PUT";

}
