/*
 * Runs the beauty filter once, from licence sign-in to stop, against a local MeCloud server,
 * printing each result instead of asserting it. Fixed one-second settles give the asynchronous
 * sign-in and the later uploads time to finish. Only then are the authorisation flag, the server's
 * recorded requests and the Seldevel log lines read.
 */
package com.seldevel.gpu;

import com.app.code.GameTestBase;
import com.obbelix.me.MeCloudClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.MeCloudServer;

/**
 * Example use of the beauty filter on the Robolectric host, against the MeCloud stand-in:
 * initialise it, start the filter, process a frame, stop it. Run by the README command.
 */
@RunWith(RobolectricTestRunner.class)
public class SeldevelExample {

	@Test
	public void run() throws Exception {
		// Started with the same app id and key that Seldevel.init gets below.
		MeCloudServer server = MeCloudServer.start(0, "example-app", "example-key");
		try {
			Seldevel.init(RuntimeEnvironment.getApplication(), "example-app", "example-key");
			GameTestBase.settle(1000);
			System.out.println("licence sign-in answered, authorised: " + Seldevel.authorization());
			int camera = GPU.createTexture();
			int output = GPU.createOutput(640, 480);
			GPU.setRotate(90, 0, 1);
			GPU.setSmoothLevel(0.5f);
			GPU.setOutput(output);
			System.out.println("startProcess: " + GPU.startProcess());
			System.out.println("processFrame(" + camera + "): " + GPU.processFrame(camera));
			System.out.println("stopProcess: " + GPU.stopProcess());
			GameTestBase.settle(1000);
			for (MeCloudServer.Request r : server.requests()) {
				System.out.println("MeCloud " + r.method + " " + r.path + " " + r.body);
			}
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Seldevel.TAG)) {
				System.out.println("log: " + item.msg);
			}
			System.out.println("device id: " + MeCloudClient.getDeviceId());
		} finally {
			// In finally, so a failing step still stops the server.
			server.stop();
		}
	}
}
