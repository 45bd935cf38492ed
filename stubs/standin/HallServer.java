/*
 * Stand-in for the hall server (.../hbiInterface, a game's server, not rebuilt) and for the
 * sign-in services' APIs the app calls after a sign-in (WeChat sns/..., Weibo users/show), on
 * 127.0.0.1 with the JDK's HTTP server. It answers each path in the JSON shape the app's callers
 * read and keeps in memory what the app sends: accounts (phone, MD5 password, third-party ids),
 * verification codes and charges, so that a wrong password, a taken phone or a bad code gets the
 * failure answer the callers handle. A charge's credential is a pay page on this server that
 * never reports paid. start() also points the app's requests here (the hall.server setting).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class HallServer {

	/** One hall account. */
	public static final class Account {
		public final String userId, phone;
		public String md5Password, nickName, sex = "2", photo = "";
		public int coinAmount, jewelAmount, cardCount;

		Account(String userId, String phone, String md5Password) {
			this.userId = userId;
			this.phone = phone;
			this.md5Password = md5Password;
			this.nickName = "玩家" + userId;
		}
	}

	private final HttpServer http;
	private final Random random = new Random();
	private final Map<String, Account> accountsByPhone = new LinkedHashMap<>();
	private final Map<String, String> phoneByThirdParty = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final List<String> requests = new ArrayList<>();
	private int nextUserId = 10001;
	private int nextCharge = 1;
	private String latestVersion = "1.0";

	private HallServer(HttpServer http) {
		this.http = http;
	}

	/** Starts on 127.0.0.1 (port 0: any free port) and points the app's requests at it. */
	public static HallServer start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		HallServer server = new HallServer(http);
		http.createContext("/", server::handle);
		http.start();
		System.setProperty("hall.server", server.url());
		return server;
	}

	public void stop() {
		http.stop(0);
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** An account made by hand, as if registered earlier. */
	public synchronized Account addAccount(String phone, String password) {
		return newAccount(phone, md5(password));
	}

	public synchronized Account account(String phone) {
		return accountsByPhone.get(phone);
	}

	/** The last verification code "sent by SMS" to phone. */
	public synchronized String codeFor(String phone) {
		return codes.get(phone);
	}

	/** The version the version check answers with. */
	public synchronized void setLatestVersion(String version) {
		latestVersion = version;
	}

	/** Every path asked so far, in order. */
	public synchronized List<String> requests() {
		return new ArrayList<>(requests);
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		requests.add(path);
		Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
		p.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		String body;
		try {
			body = answer(path.replaceFirst("^/hbiInterface", ""), p, ex);
		} catch (JSONException e) {
			body = "{\"returnCode\":\"1\",\"error\":\"参数错误\"}";
		}
		if (body == null) {
			send(ex, 404, "{\"error\":\"not found\"}", "application/json");
		} else {
			send(ex, 200, body, body.startsWith("<") ? "text/html" : "application/json");
		}
	}

	private String answer(String path, Map<String, String> p, HttpExchange ex) throws JSONException {
		switch (path) {
		case "/userLogin": {
			Account a = accountsByPhone.get(p.get("phone"));
			if (a == null) return fail("账号不存在", null);
			if (!a.md5Password.equals(p.get("password"))) return fail("密码错误", null);
			if (notEmpty(p.get("nickname"))) a.nickName = p.get("nickname");
			if (notEmpty(p.get("photo"))) a.photo = p.get("photo");
			if (notEmpty(p.get("gender"))) a.sex = p.get("gender");
			return ok(userJson(a));
		}
		case "/playerUser/quickRegister": {
			String phone;
			do {
				phone = "170" + String.format("%08d", random.nextInt(100000000));
			} while (accountsByPhone.containsKey(phone));
			String password = String.format("%06d", random.nextInt(1000000));
			Account a = newAccount(phone, md5(password));
			if (notEmpty(p.get("nickname"))) a.nickName = p.get("nickname");
			if (p.get("sex") != null) a.sex = p.get("sex");
			if (p.get("photo") != null) a.photo = p.get("photo");
			for (String type : new String[] { "wechat", "weibo", "qq" }) {
				if (notEmpty(p.get(type))) phoneByThirdParty.put(type + ":" + p.get(type), phone);
			}
			return ok(new JSONObject().put("phone", phone).put("password", password));
		}
		case "/playerUser/OAuthCheck": {
			Account a = accountsByPhone.get(phoneByThirdParty.get(p.get("type") + ":" + p.get("code")));
			if (a == null) return fail("第三方账号未注册", null);
			return ok(new JSONObject().put("phone", a.phone).put("password", a.md5Password));
		}
		case "/playerUser/playerCharge": {
			if (!notEmpty(p.get("userId"))) return fail("用户未登录", null);
			String id = "ch_" + (nextCharge++);
			String channel = "alipay_wap";
			return ok(new JSONObject().put("id", id).put("channel", channel).put("amount", p.get("payAmount"))
					.put("credential", new JSONObject().put(channel, url() + "/pay/page?charge=" + id)));
		}
		case "/pay/page":
			return "<html><body><h1>支付</h1><p>" + p.get("charge") + "</p></body></html>";
		case "/user/getVerificationCode": {
			if (!isMobile(p.get("phone"))) return fail("手机号格式不正确", null);
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(p.get("phone"), code);
			return ok("");
		}
		case "/user/isPhoneExist":
			return ok(String.valueOf(accountsByPhone.containsKey(p.get("phone"))));
		case "/user/modifyPasswordByCode": {
			Account a = accountsByPhone.get(p.get("phone"));
			if (a == null) return fail("账号不存在", null);
			if (!checkCode(p)) return fail("验证码错误", "105");
			a.md5Password = p.get("password");
			return ok("");
		}
		case "/playerUser/regist": {
			if (accountsByPhone.containsKey(p.get("phone"))) return fail("手机已被注册", "201");
			if (!checkCode(p)) return fail("验证码错误", "105");
			Account a = newAccount(p.get("phone"), p.get("password"));
			if (notEmpty(p.get("nickname"))) a.nickName = p.get("nickname");
			for (String type : new String[] { "wechat", "weibo", "qq" }) {
				if (notEmpty(p.get(type))) phoneByThirdParty.put(type + ":" + p.get(type), a.phone);
			}
			return ok(userJson(a));
		}
		case "/user/transmitVerifyMessage":
			if (!accountsByPhone.containsKey(p.get("phone"))) return fail("会长不存在", null);
			new JSONObject(p.get("message"));
			return ok("");
		case "/captureCompere/getCompereCaptureStatus":
			return ok("0");
		case "/version/queryVersion":
			return ok(new JSONObject().put("version", latestVersion).put("changeContent", "版本 " + latestVersion)
					.put("updateUrl", url() + "/download/app.apk").put("isManual", 0));
		case "/version/queryDataVersion":
			return ok(new JSONArray().put(new JSONObject().put("name", "hotWords").put("version", latestVersion))
					.put(new JSONObject().put("name", "allCities").put("version", latestVersion))
					.put(new JSONObject().put("name", "vip").put("version", latestVersion))
					.put(new JSONObject().put("name", "groupGameChip").put("version", latestVersion)));
		case "/ad/randomAd":
			return ok(new JSONObject().put("imageUrl", url() + "/ad/1.jpg").put("linkUrl", url() + "/ad/1.html"));
		// WeChat sign-in service: the code is "<WeChat user>-<one-time part>"
		case "/sns/oauth2/access_token": {
			String code = p.get("code");
			if (!notEmpty(code)) return new JSONObject().put("errcode", 40029).put("errmsg", "invalid code").toString();
			// Any non-empty code gets a token here, even a reused one, and appid, secret and
			// grant_type are ignored; WeChat accepts each code only once and checks the app's
			// credentials. The open id depends only on the part before the first '-', so every
			// sign-in by the same WeChat user gives the same open id.
			String openId = "o" + code.split("-")[0];
			return new JSONObject().put("access_token", "at_" + openId).put("expires_in", 7200)
					.put("refresh_token", "rt_" + openId).put("openid", openId).put("scope", "snsapi_userinfo").toString();
		}
		case "/sns/oauth2/refresh_token":
			// Only access_token and expires_in come back here; WeChat's answer also carries
			// openid, refresh_token and scope, and it checks appid and grant_type.
			return new JSONObject().put("access_token", "at_" + p.get("refresh_token").substring(3)).put("expires_in", 7200).toString();
		case "/sns/auth":
			// Every token and open id is reported valid here; WeChat answers an invalid or expired
			// token with a nonzero errcode.
			return new JSONObject().put("errcode", 0).put("errmsg", "ok").toString();
		case "/sns/userinfo": {
			String openId = p.get("openid");
			// access_token is ignored and the nickname and sex are fixed. WeChat's answer also has
			// fields such as province, city, country and privilege, which this one leaves out.
			return new JSONObject().put("openid", openId).put("unionid", "u" + openId).put("nickname", "微信用户")
					.put("sex", 1).put("headimgurl", url() + "/head/" + openId + ".png").toString();
		}
		// Weibo user info
		case "/2/users/show.json":
			// access_token is ignored, and the screen name and gender are the same for every uid;
			// Weibo checks the token and sends many more profile fields.
			return new JSONObject().put("id", p.get("uid")).put("screen_name", "微博用户").put("gender", "f")
					.put("profile_image_url", url() + "/head/" + p.get("uid") + ".png").toString();
		default:
			return null;
		}
	}

	private Account newAccount(String phone, String md5Password) {
		Account a = new Account(String.valueOf(nextUserId++), phone, md5Password);
		accountsByPhone.put(phone, a);
		return a;
	}

	private boolean checkCode(Map<String, String> p) {
		String code = codes.get(p.get("phone"));
		if (code == null || !code.equals(p.get("code"))) {
			return false;
		}
		codes.remove(p.get("phone"));
		return true;
	}

	private JSONObject userJson(Account a) throws JSONException {
		return new JSONObject().put("userId", a.userId).put("nickName", a.nickName).put("phone", a.phone)
				.put("sex", a.sex).put("photoUrl", a.photo).put("token", "tk_" + a.userId + "_" + random.nextInt(1000000))
				.put("level", 1).put("coinAmount", a.coinAmount).put("jewelAmount", a.jewelAmount)
				.put("cardCount", a.cardCount).put("birthday", 0);
	}

	private static String ok(Object data) throws JSONException {
		return new JSONObject().put("returnCode", "0").put("data", data).put("error", "").toString();
	}

	private static String fail(String error, String data) throws JSONException {
		return new JSONObject().put("returnCode", "1").put("data", data == null ? "" : data).put("error", error).toString();
	}

	private static boolean notEmpty(String s) {
		return s != null && !s.isEmpty();
	}

	private static boolean isMobile(String s) {
		return s != null && s.matches("^1[3-9]\\d{9}$");
	}

	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> map = new LinkedHashMap<>();
		if (form == null || form.isEmpty()) {
			return map;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return map;
	}

	private static void send(HttpExchange ex, int status, String body, String type) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
