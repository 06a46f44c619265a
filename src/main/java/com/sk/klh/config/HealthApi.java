/*
 * Sends each request to the health server on a new thread and delivers the reply text to the
 * caller's Handler as a Message whose what identifies the request. Static helpers pick the what
 * and the address server + "api/" + method, and open or send picks the envelope builder for the
 * JSON. Uploads POST a file's raw bytes instead. run fetches the reply and, when there is no
 * handler, plays the bytes as audio. Otherwise it posts the reply, replacing it with the setPic
 * reply for avatar uploads.
 */
package com.sk.klh.config;

import android.os.Handler;

import com.sk.klh.model.HealthDataType;
import com.sk.klh.util.AppUtils;
import com.sk.klh.util.AudioPlayer;
import com.sk.klh.util.RequestJson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 健康服务器接口：每个请求在后台线程发出（登录前用 buildEnvelopeJson，登录后用 buildTokenEnvelopeJson 包装），
 * 应答原文以 Message(what, body) 交给调用者的 Handler；连接失败也交一个 FAIL 应答。
 */
public class HealthApi implements Runnable {

	/**
	 * Static session values shared across request threads; of these, this class itself reads only
	 * token, URL-encoded into upload addresses.
	 */
	public static String token = "", accountId = "", flag = "", name = "", attention = "";
	/**
	 * Can be overridden through the health.server system property; every address appends
	 * "api/...", so the value must end in a slash.
	 */
	public static String server = System.getProperty("health.server", "http://www.health.example/psnapp/");

	/**
	 * run starts from this reply, so a failed connection still reaches the handler with a data
	 * object shaped like a server reply.
	 */
	static final String FAIL = "{\"data\":{\"resultCode\":\"FAIL\",\"resultInfo\":\"网络错误\"}}";
	// what of postHealthRecord / queryHealthHistory, in HealthDataType's order
	private static final int[] RECORD_WHAT = { 8, 19, 9, 172, 16, 17, 20, 18 };
	/**
	 * Both arrays are indexed by HealthDataType ordinal and need one entry per constant; for
	 * ordinal 3, postHealthRecord uses 172 and queryHealthHistory uses 42.
	 */
	private static final int[] HISTORY_WHAT = { 32, 37, 33, 42, 34, 35, 38, 36 };

	private final Handler handler;
	private final int what;
	private final String url, body, file;

	/**
	 * Each construction starts its own thread running run; the instance only carries the request.
	 */
	private HealthApi(Handler handler, int what, String url, String body, String file) {
		this.handler = handler;
		this.what = what;
		this.url = url;
		this.body = body;
		this.file = file;
		new Thread(this).start();
	}

	private static void open(Handler h, int what, String method, String data) {
		new HealthApi(h, what, server + "api/" + method, RequestJson.buildEnvelopeJson(method, data), null);
	}

	private static void send(Handler h, int what, String method, String data) {
		new HealthApi(h, what, server + "api/" + method, RequestJson.buildTokenEnvelopeJson(method, data), null);
	}

	public static void login(Handler h, String json) { open(h, 1, "login", json); }
	public static void register(Handler h, String json) { open(h, 2, "register", json); }
	public static void confirmMember(Handler h, String json) { open(h, 3, "confirmMember", json); }
	public static void sendVerifyCode(Handler h, String json) { open(h, 4, "sendVerifyCode", json); }
	public static void findPassword(Handler h, String json) { open(h, 5, "findPassword", json); }
	public static void queryAttention(Handler h, String json) { send(h, 6, "queryAttention", json); }
	public static void getCusInfo(Handler h, String json) { send(h, 7, "getCusInfo", json); }
	/**
	 * fetchMineInfo and getMineInfo both reply with what 21, so a handler can't tell them apart by
	 * what.
	 */
	public static void fetchMineInfo(Handler h) { send(h, 21, "fetchMineInfo", RequestJson.buildAccountIdJson()); }
	public static void getMineInfo(Handler h, String json) { send(h, 21, "getMineInfo", json); }
	public static void addAttention(Handler h, String json) { send(h, 22, "addAttention", json); }
	public static void queryChatContent(Handler h, String json) { send(h, 23, "queryChatContent", json); }
	public static void addDrugReminder(Handler h, String json) { send(h, 24, "addDrugReminder", json); }
	public static void queryDrugReminders(Handler h, String json) { send(h, 25, "queryDrugReminders", json); }
	public static void queryRelatives(Handler h, String json) { send(h, 26, "queryRelatives", json); }
	public static void queryCurrentLocation(Handler h, String json) { send(h, 39, "queryCurrentLocation", json); }
	public static void deleteAttention(Handler h, String json) { send(h, 40, "deleteAttention", json); }
	public static void queryLocationHistory(Handler h, String json) { send(h, 41, "queryLocationHistory", json); }
	public static void deleteDrugReminder(Handler h, String json) { send(h, 410, "deleteDrugReminder", json); }

	public static void postHealthRecord(Handler h, String json, HealthDataType type) {
		send(h, RECORD_WHAT[type.ordinal()], "postHealthRecord/" + type.name(), json);
	}

	public static void queryHealthHistory(Handler h, String json, HealthDataType type) {
		send(h, HISTORY_WHAT[type.ordinal()], "queryHealthHistory/" + type.name(), json);
	}

	/** 上传本地文件，应答 data.url */
	public static void uploadFile(Handler h, String localPath) {
		// No body is given, so run POSTs the file's bytes; the token travels in the query string
		// instead of an envelope.
		new HealthApi(h, 11, server + "api/upload?token=" + URLEncoder.encode(token), null, localPath);
	}

	/** 上传头像，再把账户的 picUri 设为返回的 url */
	public static void uploadImage(Handler h, String localPath) {
		// The same upload as uploadFile, but with what 12, which run follows with a setPic call.
		new HealthApi(h, 12, server + "api/upload?token=" + URLEncoder.encode(token), null, localPath);
	}

	/** 天气：应答不带 data 信封，what=0 */
	public static void queryWeather(Handler h, String cityName) {
		// With neither body nor file, fetch issues a GET.
		new HealthApi(h, 0, server + "api/weather?cityName=" + URLEncoder.encode(cityName), null, null);
	}

	/** 取回提醒语音并播放 */
	public static void fetchUrl(String url) {
		// A null handler makes run save the download as audio and play it instead of posting a
		// message.
		new HealthApi(null, 0, url, null, null);
	}

	@Override
	public void run() {
		String reply = FAIL;
		try {
			// A file path takes precedence over body; with neither, the null payload makes fetch
			// send a GET.
			byte[] bytes = fetch(url, file != null ? read(new FileInputStream(file)) : body == null ? null : body.getBytes("UTF-8"));
			// The audio branch returns without any message; an error here is only logged.
			if (handler == null) {
				File f = File.createTempFile("remind", ".amr", AppUtils.getTmpDir());
				OutputStream out = new FileOutputStream(f);
				out.write(bytes);
				out.close();
				AudioPlayer player = AudioPlayer.getInstance();
				player.setDataSource(f.getPath());
				player.setListener(null);
				player.play();
				return;
			}
			reply = new String(bytes, "UTF-8");
			// For what 12, a successful upload's data.url is posted to setPic, and the handler
			// receives that reply instead. A failed upload's reply is passed on unchanged, and so
			// is the upload reply if the setPic call throws.
			if (what == 12 && AppUtils.isResultSuccess(new JSONObject(reply))) {
				String picUri = new JSONObject(new JSONObject(reply).optString("data")).optString("url");
				reply = new String(fetch(server + "api/setPic", RequestJson.buildTokenEnvelopeJson("setPic",
						RequestJson.buildPicUploadJson(picUri)).getBytes("UTF-8")), "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (handler != null) {
			handler.obtainMessage(what, reply).sendToTarget();
		}
	}

	/** GET（out 为 null）或 POST out，返回应答字节 */
	private static byte[] fetch(String address, byte[] out) throws Exception {
		// getInputStream throws for an HTTP error status, which run turns into the FAIL reply;
		// disconnect runs either way.
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		if (out != null) {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			OutputStream os = conn.getOutputStream();
			os.write(out);
			os.close();
		}
		try {
			return read(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}

	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Copies 4 KB chunks until the end of the stream, then closes it.
		for (int n; (n = in.read(buf)) != -1;) {
			bos.write(buf, 0, n);
		}
		in.close();
		return bos.toByteArray();
	}
}
