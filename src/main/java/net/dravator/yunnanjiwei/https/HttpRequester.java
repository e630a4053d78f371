/*
 * The public send methods first build either a query URL or an encoded body and then all go
 * through send. send opens the connection, sets the method and headers, writes any body, reads the
 * reply (from the error stream for status 400 and above), decodes it with the response's charset,
 * and returns the text together with the Set-Cookie value. defaultContentEncoding is shared by URL
 * encoding, body bytes, the JSON content type and the fallback decoding, so set it before sending.
 */
package net.dravator.yunnanjiwei.https;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;

/**
 * Plain HttpURLConnection requests. Params are form-urlencoded in the content encoding: in the
 * URL for GET and DELETE, in the body for POST and PUT.
 */
public class HttpRequester {
	/**
	 * The platform's default charset until setDefaultContentEncoding replaces it.
	 */
	private String defaultContentEncoding = Charset.defaultCharset().name();

	public void setDefaultContentEncoding(String defaultContentEncoding) {
		this.defaultContentEncoding = defaultContentEncoding;
	}

	public HttpRespons sendGet(String urlString, Map<String, String> params, Map<String, String> headers) throws IOException {
		return send(withQuery(urlString, params), "GET", null, null, headers);
	}

	public HttpRespons sendDelete(String urlString, Map<String, String> params, Map<String, String> headers) throws IOException {
		return send(withQuery(urlString, params), "DELETE", null, null, headers);
	}

	public HttpRespons sendPost(String urlString, Map<String, String> params, Map<String, String> headers) throws IOException {
		return send(urlString, "POST", "application/x-www-form-urlencoded", encode(params), headers);
	}

	public HttpRespons sendPut(String urlString, Map<String, String> params, Map<String, String> headers) throws IOException {
		return send(urlString, "PUT", "application/x-www-form-urlencoded", encode(params), headers);
	}

	/**
	 * Posts the JSON text as the body.
	 */
	public HttpRespons sendJson(String urlString, String json, Map<String, String> headers) throws IOException {
		return send(urlString, "POST", "application/json; charset=" + defaultContentEncoding, json, headers);
	}

	private String withQuery(String urlString, Map<String, String> params) throws IOException {
		String query = encode(params);
		// Null or empty params leave the URL unchanged.
		if (query.length() == 0) {
			return urlString;
		}
		return urlString + (urlString.indexOf('?') >= 0 ? "&" : "?") + query;
	}

	/**
	 * Null params give an empty string. Pairs come out in the map's iteration order, joined by
	 * '&', and URLEncoder turns spaces into '+'.
	 */
	private String encode(Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, String> entry = it.next();
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey(), defaultContentEncoding)).append('=')
						.append(URLEncoder.encode(entry.getValue(), defaultContentEncoding));
			}
		}
		return sb.toString();
	}

	private HttpRespons send(String urlString, String method, String contentType, String body, Map<String, String> headers) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
		try {
			conn.setRequestMethod(method);
			conn.setUseCaches(false);
			// Output and Content-Type are set only when there is a body, and GET and DELETE pass
			// none.
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", contentType);
			}
			// Headers are applied after Content-Type, so a Content-Type entry in headers replaces
			// it.
			if (headers != null) {
				Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry<String, String> entry = it.next();
					conn.setRequestProperty(entry.getKey(), entry.getValue());
				}
			}
			if (body != null) {
				OutputStream out = conn.getOutputStream();
				// The body is sent as bytes in defaultContentEncoding.
				out.write(body.getBytes(defaultContentEncoding));
				out.close();
			}
			// An error status still carries the server's reply in the error stream.
			InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// getErrorStream can be null, and then the body is empty.
			if (in != null) {
				byte[] buffer = new byte[4096];
				int length;
				while ((length = in.read(buffer)) != -1) {
					bytes.write(buffer, 0, length);
				}
				in.close();
			}
			// getHeaderField gives only the last Set-Cookie value when the server sends several,
			// and null when it sends none.
			return new HttpRespons(bytes.toString(charset(conn.getContentType())), conn.getHeaderField("Set-Cookie"));
		} finally {
			// Runs even when a step above throws, so the connection is always released.
			conn.disconnect();
		}
	}

	/**
	 * The charset named in the Content-Type, else the content encoding.
	 */
	private String charset(String contentType) {
		// Example: "text/html; charset=\"UTF-8\"" splits into two parts; part 1 starts with
		// "charset=", and substring(8) with the quotes stripped gives UTF-8. The loop starts at 1
		// to skip the media type.
		if (contentType != null) {
			String[] parts = contentType.split(";");
			for (int i = 1; i < parts.length; i++) {
				String part = parts[i].trim();
				if (part.toLowerCase().startsWith("charset=")) {
					return part.substring(8).replace("\"", "").trim();
				}
			}
		}
		return defaultContentEncoding;
	}
}
