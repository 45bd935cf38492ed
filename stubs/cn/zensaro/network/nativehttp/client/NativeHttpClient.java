/*
 * Stand-in for the IM engine's native HTTP client and the push connection to the IM server (an
 * outside server, not rebuilt): no IM server can be reached, so every request is answered with
 * the engine's network-error code, and the callers' error paths run.
 */
package cn.zensaro.network.nativehttp.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeHttpClient {

	/** The engine's code for "no connection to the server". */
	public static final int NETWORK_ERROR = 871310;

	/** An answer: the response code and its text. */
	public static final class Response {
		public final int code;
		public final String message;

		Response(int code, String message) {
			this.code = code;
			this.message = message;
		}
	}

	private final List<String> sent = new ArrayList<>();

	public NativeHttpClient(String config) {
	}

	public synchronized Response send(String name, Map<String, Object> body) {
		sent.add(name);
		return new Response(NETWORK_ERROR, "");
	}

	/** The names of the requests sent so far. */
	public synchronized List<String> sent() {
		return new ArrayList<>(sent);
	}
}
