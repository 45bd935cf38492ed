/*
 * Feeds ContactListSyncHandler batches of sync events as user 1001, checking that a batch reports
 * a single code and that each event in a batch sends its own request.
 */
package cn.zensaro.biz.sync.handler;

import static com.app.code.GameTestBase.settle;
import static com.app.code.GameTestBase.waitFor;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.im.api.BasicCallback;
import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.BizConfig;
import cn.zensaro.biz.request.proto.MessageProto.SyncEventMessage;
import cn.zensaro.biz.send.CallbackHelper;
import cn.zensaro.network.nativehttp.client.NativeHttpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pushed contact and group changes, with the IM server stand-in (which answers every request with a network error). */
@RunWith(RobolectricTestRunner.class)
public class ContactListSyncHandlerTest {

	/**
	 * Codes reported by onSync, locked because answers may come on other threads.
	 */
	private final List<Integer> codes = new ArrayList<>();

	/**
	 * Every event has extra 1 and fromUid 2; only the type, ctime and target ids vary.
	 */
	private static SyncEventMessage event(int type, long ctime, Long... ids) {
		SyncEventMessage msg = new SyncEventMessage();
		msg.eventType = type;
		msg.extra = 1;
		msg.ctime = ctime;
		msg.fromUid = 2L;
		msg.toUidList = Arrays.asList(ids);
		return msg;
	}

	private void sync(SyncEventMessage... events) {
		new ContactListSyncHandler().onSync(null, Arrays.asList(events), 0, false, new BasicCallback(false) {
			@Override
			public void gotResult(int code, String message) {
				synchronized (codes) {
					codes.add(code);
				}
			}
		});
		// Waits for the first reported code, then settle leaves time for any further report or
		// request before the caller checks.
		waitFor(() -> {
			synchronized (codes) {
				return !codes.isEmpty();
			}
		});
		settle(300);
	}

	@After
	public void signOut() {
		BizConfig.setUserId(0L);
	}

	@Test
	public void changesAreAllTakenAndReportedOnce() {
		AppContext.context = RuntimeEnvironment.getApplication();
		BizConfig.setUserId(1001L);
		sync(event(100, 1L, 5L), event(103, 2L, 7L));
		// Two events in one batch give one NETWORK_ERROR.
		assertEquals(Arrays.asList(NativeHttpClient.NETWORK_ERROR), codes);

		// changes created at the same time are all taken
		int sent = CallbackHelper.getNativeHttpClient().sent().size();
		sync(event(100, 3L, 8L), event(100, 3L, 9L));
		// Counts only requests sent after the earlier total, so the first batch's requests are
		// left out.
		assertEquals(2, CallbackHelper.getNativeHttpClient().sent().size() - sent);
	}
}
