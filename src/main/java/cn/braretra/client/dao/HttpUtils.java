package cn.braretra.client.dao;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ZLibUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the server's HTTP SQL gateway (POST .../HelloServer/TestFun).
 * A request is one row of cells, "COMMAND,arg,arg...", each cell written as ZLibUtils.EncodeString (UTF-8),
 * and the row compressed and written as hex by ZLibUtils.EncodeByteArray. The reply body has the same
 * outer form; its text is Rs2"[json rows]"z for a query, R&lt;count&gt;z for a statement, or "Error: ...".
 */
public class HttpUtils {

	private static final String TAG = "HttpUtils";
	private static final String CHARSET = "UTF-8";
	private static final int CONNECT_TIMEOUT = 5000;
	private static final int READ_TIMEOUT = 10000;

	public interface HttpCallbackListener {
		void onFinish(String response);

		void onError(Exception e);
	}

	private static String request(String... cells) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < cells.length; i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(ZLibUtils.EncodeString(cells[i], CHARSET));
		}
		return ZLibUtils.EncodeByteArray(sb.toString().getBytes(StandardCharsets.US_ASCII));
	}

	public static String queryBySqlString(String sql) {
		return request("QUERY", sql);
	}

	public static String excBySqlString(String sql) {
		return request("EXECUTE", sql);
	}

	public static byte[] stringToByte_Query(String sql) {
		return queryBySqlString(sql).getBytes(StandardCharsets.US_ASCII);
	}

	public static byte[] stringToByte_Execute(String sql) {
		return excBySqlString(sql).getBytes(StandardCharsets.US_ASCII);
	}

	public static String changePasswordByte(String password, String account) {
		return request("CHANGEPASSWORD", account, password);
	}

	public static String register(String name, String phone, String email, String password, String address,
			int source, String memo) {
		return request("REGISTER", name, phone, email, password, address, String.valueOf(source), memo);
	}

	/**
	 * Posts the data and returns the reply text; "Error" when the gateway cannot be reached.
	 */
	public static String submitPostData(String url, byte[] data) {
		try {
			return post(url, data);
		} catch (IOException e) {
			Log.e(TAG, "submitPostData " + url + " " + e);
			return "Error";
		}
	}

	public static String submitPostData(String url, String data) {
		return submitPostData(url, data.getBytes(StandardCharsets.US_ASCII));
	}

	/**
	 * Posts on a background thread; the listener is called on that thread.
	 */
	public static void submitPostData(final String url, final String data, final HttpCallbackListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String response = post(url, data.getBytes(StandardCharsets.US_ASCII));
					if (listener != null) {
						listener.onFinish(response);
					}
				} catch (Exception e) {
					if (listener != null) {
						listener.onError(e);
					}
				}
			}
		}).start();
	}

	/**
	 * Same as submitPostData, with the keys of the returned rows in lower case.
	 */
	public static String submitPostDataToLowerCase(String url, byte[] data) {
		String out = submitPostData(url, data);
		int begin = out.indexOf("[");
		int end = out.lastIndexOf("]");
		if (begin < 0 || end < begin) {
			return out;
		}
		try {
			JSONArray rows = new JSONArray(out.substring(begin, end + 1));
			JSONArray lower = new JSONArray();
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				JSONObject lowerRow = new JSONObject();
				Iterator<String> keys = row.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					lowerRow.put(key.toLowerCase(), row.get(key));
				}
				lower.put(lowerRow);
			}
			return out.substring(0, begin) + lower.toString() + out.substring(end + 1);
		} catch (JSONException e) {
			return out;
		}
	}

	/**
	 * Sends an operation message to the server's gateway, on a background thread.
	 */
	public static void postOperationMessage(String message) {
		submitPostData(gatewayUrl(), request("MESSAGE", message), null);
	}

	/**
	 * Sends a receipt (json) to be mailed to the address, through the server's gateway.
	 */
	public static void postEmail(String email, String json) throws IOException {
		post(gatewayUrl(), request("EMAIL", email, json).getBytes(StandardCharsets.US_ASCII));
	}

	/**
	 * Downloads a picture; null when it cannot be fetched or decoded.
	 */
	public static Bitmap downloadImg(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "downloadImg " + url + " " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** The gateway of the connected server (DbService.ServerIp) on the port2 setting, 8899 when unset. */
	public static String gatewayUrl() {
		String port = DiSettings.getString(DiSettings.WEB_SERVICE_PORT);
		return "http://" + DbService.ServerIp + ":" + StringUtils.iif(StringUtils.isEmpty(port), "8899", port)
				+ "/HelloServer/TestFun";
	}

	private static String post(String url, byte[] data) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/plain; charset=US-ASCII");
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream os = conn.getOutputStream();
			try {
				os.write(data);
			} finally {
				os.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try {
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) > 0) {
					body.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
			String armoured = new String(body.toByteArray(), StandardCharsets.US_ASCII).trim();
			return new String(ZLibUtils.decompress(ZLibUtils.StringToByteArray(armoured)), CHARSET);
		} finally {
			conn.disconnect();
		}
	}
}
