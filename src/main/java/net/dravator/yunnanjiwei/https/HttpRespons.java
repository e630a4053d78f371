package net.dravator.yunnanjiwei.https;

/**
 * Body and Set-Cookie value of one response.
 */
public class HttpRespons {
	private String content;
	private String cookie;

	HttpRespons(String content, String cookie) {
		this.content = content;
		this.cookie = cookie;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Null when the response set no cookie.
	 */
	public String getCookie() {
		return cookie;
	}
}
