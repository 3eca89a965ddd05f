/*
 * Sends one HTTP GET or POST with form-encoded parameters on a new background thread, then passes
 * the result to a callback on the main thread. Callers add parameters and an optional cookie
 * string, then call asyncConnect. connect builds the URL or request body from the stored pairs,
 * reads the whole response as UTF-8 and keeps the name and value of each Set-Cookie header. It
 * then posts status, body and cookies to the main looper.
 */
package com.brirovo.zkwx.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 异步HTTP请求：在后台线程里发送请求，结果交给主线程上的回调
 * （页面在回调里改列表数据，再由Handler通知列表，两者须在同一线程）。
 */
public class HttpClientUtil {
	public static final int METHOD_POST = 1;
	public static final int METHOD_GET = 2;

	/** status: 1 收到应答, 2 网络失败, 3 超时 */
	public interface NetClientCallback {
		void execute(int status, String response, List<Cookie> cookies);
	}

	private String mUrl;
	private int mMethod;
	private NetClientCallback mCallback;
	/**
	 * Holds "name=value" pairs joined by '&'. Nothing clears it, so a later asyncConnect sends
	 * every pair added so far.
	 */
	private StringBuilder mParams = new StringBuilder();
	private String mCookie;

	public HttpClientUtil(String url, int method, NetClientCallback cb) {
		mUrl = url;
		mMethod = method;
		mCallback = cb;
	}

	// 值为null的参数不发送
	public void addParam(String name, String value) {
		if (value == null)
			return;
		try {
			if (mParams.length() > 0)
				mParams.append('&');
			// Name and value are both URL-encoded as UTF-8, so name "q" with value "a b" appends
			// "q=a+b".
			mParams.append(URLEncoder.encode(name, "UTF-8")).append('=')
					.append(URLEncoder.encode(value, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
		}
	}

	public void addCookie(String cookies) {
		mCookie = cookies;
	}

	public void asyncConnect() {
		new Thread() {
			public void run() {
				connect();
			}
		}.start();
	}

	private void connect() {
		int status;
		String body = null;
		List<Cookie> cookies = new ArrayList<Cookie>();
		HttpURLConnection conn = null;
		try {
			String url = mUrl;
			// For GET the pairs join the query string: "a?x=1" with "y=2" becomes "a?x=1&y=2", and
			// plain "a" becomes "a?y=2".
			if (mMethod == METHOD_GET && mParams.length() > 0)
				url += (url.indexOf('?') < 0 ? "?" : "&") + mParams;
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);
			if (mCookie != null)
				conn.setRequestProperty("Cookie", mCookie);
			if (mMethod == METHOD_POST) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream os = conn.getOutputStream();
				os.write(mParams.toString().getBytes("UTF-8"));
				os.close();
			}
			// A 4xx or 5xx code still ends as status 1, with the body read from the error stream.
			// That stream may be null, which leaves the body empty.
			InputStream is = conn.getResponseCode() >= 400 ? conn.getErrorStream()
					: conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (is != null) {
				byte[] buf = new byte[4096];
				for (int n; (n = is.read(buf)) > 0;)
					out.write(buf, 0, n);
				is.close();
			}
			body = out.toString("UTF-8");
			// 服务器设置的每个Cookie
			for (int i = 0; conn.getHeaderField(i) != null; i++) {
				if (!"Set-Cookie".equalsIgnoreCase(conn.getHeaderFieldKey(i)))
					continue;
				// Only the text before the first ';' is kept, so "SID=abc; Path=/" gives name
				// "SID" and value "abc". A pair with no name before '=' is skipped.
				String pair = conn.getHeaderField(i).split(";", 2)[0];
				int eq = pair.indexOf('=');
				if (eq > 0)
					cookies.add(new BasicClientCookie(pair.substring(0, eq).trim(),
							pair.substring(eq + 1).trim()));
			}
			status = 1;
		} catch (SocketTimeoutException e) {
			// SocketTimeoutException is a subclass of IOException, so it must be caught first for
			// a timeout to report 3 instead of 2.
			status = 3;
		} catch (IOException e) {
			status = 2;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		// After a failure the body is null and the cookie list is empty.
		final int s = status;
		final String b = body;
		final List<Cookie> c = cookies;
		// The callback runs on the main thread for every status, so it can change views directly.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				mCallback.execute(s, b, c);
			}
		});
	}
}
