/*
 * Tests the MeCloud client and the beauty filter against one local MeCloud server, kept in a
 * static field for the whole class. Before each test, Seldevel is initialised again with the
 * server's credentials, so the wrong key set by one test does not carry into the next. Callbacks
 * and requests arrive asynchronously, so tests wait on list sizes or log lines before asserting.
 */
package com.seldevel.gpu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.app.code.GameTestBase.waitFor;

import com.obbelix.me.MeCloudClient;
import com.obbelix.me.MeError;
import com.obbelix.me.MeObject;
import com.obbelix.me.MeObjectCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import standin.MeCloudServer;

/** The MeCloud client and the beauty filter, against the MeCloud stand-in (one sandbox: GPU's native library binds once). */
@RunWith(RobolectricTestRunner.class)
public class SeldevelTest {

	private static MeCloudServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		if (server == null) {
			server = MeCloudServer.start(0, "app-1", "key-1");
		}
	}

	@Before
	public void init() {
		Seldevel.init(RuntimeEnvironment.getApplication(), "app-1", "key-1");
		// Retries are set to 0, so a failed save is not repeated while the tests count callbacks.
		MeCloudClient.asyncClient.setMaxRetriesAndTimeout(0, 2000);
	}

	private static boolean logged(String text) {
		return ShadowLog.getLogsForTag(Seldevel.TAG).stream().anyMatch(l -> l.msg.equals(text));
	}

	/**
	 * Successes and errors go into one list in arrival order, so a test waits on its size and
	 * reads each entry by index.
	 */
	private static MeObjectCallback into(final List<Object> results) {
		return new MeObjectCallback() {
			@Override
			public void onSuccess(MeObject object) {
				results.add(object);
			}

			@Override
			public void onError(MeError error) {
				results.add(error);
			}
		};
	}

	@Test
	public void saveCreatesThenUpdates() throws Exception {
		List<Object> results = new ArrayList<>();
		MeObject score = new MeObject("Score");
		score.put("points", 10);
		score.save(into(results));
		waitFor(() -> results.size() == 1);
		String id = (String) score.get("_id");
		assertNotNull(id);
		assertEquals(10, score.get("points"));

		// The second save of the same object must be the last recorded request: a PUT to its id,
		// carrying the new points and the app id. The id must stay the same.
		score.put("points", 25);
		score.save(into(results));
		waitFor(() -> results.size() == 2);
		List<MeCloudServer.Request> requests = server.requests();
		MeCloudServer.Request update = requests.get(requests.size() - 1);
		assertEquals("PUT", update.method);
		assertEquals("/1.0/classes/Score/" + id, update.path);
		assertEquals(25, new JSONObject(update.body).getInt("points"));
		assertEquals("app-1", update.appId);
		assertEquals(id, score.get("_id"));
	}

	@Test
	public void errorAnswerAndFailedConnectionReachCallback() throws Exception {
		List<Object> results = new ArrayList<>();
		MeCloudClient.init(RuntimeEnvironment.getApplication(), "app-1", "wrong-key");
		new MeObject("Score").save(into(results));
		waitFor(() -> results.size() == 1);
		assertEquals("unknown app id or key", ((MeError) results.get(0)).getMessage());

		// The port is kept so the server can be restarted at the same address. The restart is in
		// finally, so later tests still have a server.
		int port = URI.create(server.url()).getPort();
		server.stop();
		try {
			new MeObject("Score").save(into(results));
			waitFor(() -> results.size() == 2);
		} finally {
			server = MeCloudServer.start(port, "app-1", "key-1");
		}
		assertEquals(MeError.CONNECTION_FAILED, results.get(1));
	}

	@Test
	public void licenceSignInIsRefused() {
		// Even with the matching app id and key set by init, the licence sign-in is expected to be
		// refused.
		waitFor(() -> logged("Seldevel Error: licence refused"));
		assertFalse(Seldevel.authorization());

		// An empty app id or key is refused locally with its own missing-field message. The
		// unchanged request count shows that no call reached the server.
		int before = server.requests().size();
		Seldevel.init(RuntimeEnvironment.getApplication(), "", "key-1");
		Seldevel.init(RuntimeEnvironment.getApplication(), "app-1", "");
		assertTrue(logged("Seldevel Error: " + MeError.USERNAME_MISSING.getMessage()));
		assertTrue(logged("Seldevel Error: " + MeError.PASSWORD_MISSING.getMessage()));
		assertEquals(before, server.requests().size());
		assertFalse(Seldevel.authorization());
	}

	@Test
	public void filterSessionUploadsUsageLog() throws Exception {
		// Before start, processFrame gives -1 and stopProcess gives false. While started,
		// processFrame hands back the same texture, and after stop it gives -1 again.
		assertEquals(-1, GPU.processFrame(7));
		assertFalse(GPU.stopProcess());
		int texture = GPU.createTexture();
		GPU.setOutput(GPU.createOutput(640, 480));
		assertTrue(GPU.startProcess());
		// unauthorised, a second start is not refused
		assertTrue(GPU.startProcess());
		assertEquals(texture, GPU.processFrame(texture));
		assertTrue(GPU.stopProcess());
		assertEquals(-1, GPU.processFrame(texture));

		// Stopping uploads a ServiceLog record whose user is the device id and whose duration is
		// 0. The log line shows that the save's callback ran.
		waitFor(() -> server.requests().stream().anyMatch(r -> r.path.equals("/1.0/classes/ServiceLog")));
		MeCloudServer.Request log = server.requests().stream().filter(r -> r.path.equals("/1.0/classes/ServiceLog")).findFirst().get();
		JSONObject record = new JSONObject(log.body);
		assertEquals(MeCloudClient.getDeviceId(), record.getString("user"));
		assertEquals(0, record.getLong("duration"));
		waitFor(() -> ShadowLog.getLogsForTag(Seldevel.TAG).stream().anyMatch(l -> l.msg.startsWith("ServiceLog saved: ")));
	}

	@Test
	public void deviceIdIsStable() {
		String id = MeCloudClient.getDeviceId();
		// Thirty-two upper-case hex characters, the same on every call.
		assertTrue(id.matches("[0-9A-F]{32}"));
		assertEquals(id, MeCloudClient.getDeviceId());
	}
}
