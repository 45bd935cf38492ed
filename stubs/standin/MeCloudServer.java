/*
 * Stand-in for the MeCloud server (an outside server, not rebuilt), on 127.0.0.1 with the JDK's
 * HTTP server: stores objects for real (POST /1.0/classes/{Class} creates, PUT .../{id} merges)
 * and records each request. Its user sign-in is the beauty filter's licence check, and like any
 * licence server's stand-in it refuses every login. It answers every request with HTTP 200 and a
 * JSON object; an error is {"errCode", "errMsg"}. start() points MeCloudClient here (the
 * mecloud.baseUrl setting, read when MeCloudClient is loaded).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeCloudServer {

	/** One request as it arrived. */
	public static final class Request {
		public final String method, path, appId, body;

		Request(String method, String path, String appId, String body) {
			this.method = method;
			this.path = path;
			this.appId = appId;
			this.body = body;
		}
	}

	private final HttpServer http;
	private final String appId, appKey;
	private final Map<String, JSONObject> records = new HashMap<>();
	private final List<Request> requests = new ArrayList<>();
	private int nextId = 1;

	private MeCloudServer(HttpServer http, String appId, String appKey) {
		this.http = http;
		this.appId = appId;
		this.appKey = appKey;
	}

	/** Starts on 127.0.0.1 (port 0: any free port), accepting the given app id and key. */
	public static MeCloudServer start(int port, String appId, String appKey) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		MeCloudServer server = new MeCloudServer(http, appId, appKey);
		http.createContext("/", server::handle);
		http.start();
		System.setProperty("mecloud.baseUrl", server.url() + "/");
		return server;
	}

	public void stop() {
		http.stop(0);
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public synchronized List<Request> requests() {
		return new ArrayList<>(requests);
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String method = ex.getRequestMethod();
		String path = ex.getRequestURI().getPath();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String id = ex.getRequestHeaders().getFirst("X-MeCloud-AppID");
		requests.add(new Request(method, path, id, body));
		String answer;
		try {
			answer = answer(method, path, id, ex.getRequestHeaders().getFirst("X-MeCloud-AppKey"), body).toString();
		} catch (JSONException e) {
			answer = "{\"errCode\":107,\"errMsg\":\"invalid JSON\"}";
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private JSONObject answer(String method, String path, String id, String key, String body) throws JSONException {
		if (!appId.equals(id) || !appKey.equals(key)) {
			return error(108, "unknown app id or key");
		}
		String[] parts = path.split("/");
		if (path.equals("/1.0/user/login") && method.equals("POST")) {
			return error(211, "licence refused");
		}
		if (parts.length == 4 && parts[2].equals("classes") && method.equals("POST")) {
			JSONObject record = new JSONObject(body);
			record.put("_id", String.format("%024x", nextId++));
			record.put("createdAt", System.currentTimeMillis());
			records.put(parts[3] + "/" + record.getString("_id"), record);
			return record;
		}
		if (parts.length == 5 && parts[2].equals("classes") && method.equals("PUT")) {
			JSONObject record = records.get(parts[3] + "/" + parts[4]);
			if (record == null) {
				return error(101, "object not found");
			}
			JSONObject changes = new JSONObject(body);
			for (java.util.Iterator<String> keys = changes.keys(); keys.hasNext(); ) {
				String k = keys.next();
				record.put(k, changes.get(k));
			}
			return record;
		}
		return error(404, "no such path");
	}

	private static JSONObject error(int code, String message) throws JSONException {
		return new JSONObject().put("errCode", code).put("errMsg", message);
	}
}
