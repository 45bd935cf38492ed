/*
 * Prints each result code the IM engine gives for requests made through RequestDispatcher, signed
 * out and then as user 1001, and finally the requests the server received and the pending count.
 */
package cn.zensaro.biz.request;

import cn.jpush.im.api.BasicCallback;
import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.BizConfig;
import cn.zensaro.biz.send.CallbackHelper;
import com.app.code.GameTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example use of the IM engine on the Robolectric host: requests through RequestDispatcher, first
 * with nobody signed in, then as a signed-in user against the IM server stand-in. Run by the README
 * command.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineExample {

	/**
	 * Each answer prints the call's label and result code.
	 */
	private static BasicCallback printing(final String call) {
		return new BasicCallback(false) {
			@Override
			public void gotResult(int code, String message) {
				System.out.println(call + " -> " + code);
			}
		};
	}

	@Test
	public void run() {
		// Gives the engine the Robolectric application as its context before any request.
		AppContext.context = RuntimeEnvironment.getApplication();
		System.out.println("signed-in uid: " + BizConfig.getCurrentUserId());
		RequestDispatcher.exitChatRoom(77L, 1L, printing("exitChatRoom(77)"));
		RequestDispatcher.addFriend(1002L, 2L, printing("addFriend(1002)"));
		// Lets the asynchronous answers print before the user changes.
		GameTestBase.settle(500);

		// From here requests go out as user 1001, so addFriend(1001) asks to add oneself.
		BizConfig.setUserId(1001L);
		System.out.println("signed-in uid: " + BizConfig.getCurrentUserId());
		RequestDispatcher.exitChatRoom(77L, 3L, printing("exitChatRoom(77)"));
		RequestDispatcher.addFriend(1002L, 4L, printing("addFriend(1002)"));
		RequestDispatcher.addFriend(1001L, 5L, printing("addFriend(1001, oneself)"));
		RequestDispatcher.sendUserRequest(1003L, 6L, printing("sendUserRequest(1003)"));
		GameTestBase.settle(1000);
		System.out.println("sent to the IM server: " + CallbackHelper.getNativeHttpClient().sent());
		System.out.println("still pending: " + RequestDispatcher.pendingRequests.size());
		// Signs out so other tests start with no user.
		BizConfig.setUserId(0L);
	}
}
