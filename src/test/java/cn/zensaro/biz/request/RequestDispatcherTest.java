/*
 * Tests RequestDispatcher's answers by sign-in state. Signed out, each request is answered 871300,
 * through its callback or, for sendMessage, its return value, and nothing stays pending; signed
 * in, requests reach the server and come back with NETWORK_ERROR, while adding oneself and
 * uploading no file are answered 871317 and 871301. The last test checks that GroupMemberCache
 * stores a member once and still knows it after clear.
 */
package cn.zensaro.biz.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.app.code.GameTestBase.waitFor;

import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;
import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.BizConfig;
import cn.zensaro.biz.chatroom.InternalMessage;
import cn.zensaro.biz.conversation.GroupMemberCache;
import cn.zensaro.network.nativehttp.client.NativeHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The IM engine's requests, through RequestDispatcher, with the IM server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RequestDispatcherTest {

	/**
	 * Codes in arrival order; answers may come on other threads, so every access holds the list's
	 * lock.
	 */
	private final List<Integer> codes = new ArrayList<>();

	private BasicCallback callback() {
		return new BasicCallback(false) {
			@Override
			public void gotResult(int code, String message) {
				synchronized (codes) {
					codes.add(code);
				}
			}
		};
	}

	/**
	 * Returns a copy taken under the lock, so waitFor's polling never reads the list while a
	 * callback adds to it.
	 */
	private List<Integer> codes() {
		synchronized (codes) {
			return new ArrayList<>(codes);
		}
	}

	@Before
	public void setUp() {
		// Gives the engine the Robolectric application as its context before each test.
		AppContext.context = RuntimeEnvironment.getApplication();
	}

	@After
	public void signOut() {
		BizConfig.setUserId(0L);
	}

	@Test
	public void requestsAreRefusedWithoutSignedInUser() {
		RequestDispatcher.exitChatRoom(1L, 2L, callback());
		RequestDispatcher.addFriend(5L, 3L, callback());
		RequestDispatcher.uploadFile(ByteString.copyFromUtf8("x"), false, new RequestCallback<ByteString>(false) {
			@Override
			public void gotResult(int code, String message, ByteString result) {
				synchronized (codes) {
					codes.add(code);
				}
			}
		});
		// Answers come asynchronously; waitFor polls until all three have arrived.
		waitFor(() -> codes().size() == 3);
		assertEquals(Arrays.asList(871300, 871300, 871300), codes());
		Message message = new InternalMessage();
		// sendMessage answers through its returned value, so no callback is given.
		assertEquals(871300, RequestDispatcher.sendMessage(1L, message, 7L, null).getCode());
		assertTrue(RequestDispatcher.pendingRequests.isEmpty());
	}

	@Test
	public void signedInRequestsReachServerAndAnswerItsError() {
		BizConfig.setUserId(1001L);
		RequestDispatcher.exitChatRoom(77L, 9L, callback());
		RequestDispatcher.addFriend(1002L, 10L, callback());
		waitFor(() -> codes().size() == 2);
		// Both requests were sent, so both report the server's error.
		assertEquals(Arrays.asList(NativeHttpClient.NETWORK_ERROR, NativeHttpClient.NETWORK_ERROR), codes());
		assertTrue(RequestDispatcher.pendingRequests.isEmpty());

		// refused before any request: oneself as a friend, no file to upload
		codes.clear();
		RequestDispatcher.addFriend(1001L, 11L, callback());
		RequestDispatcher.uploadFile(null, false, new RequestCallback<ByteString>(false) {
			@Override
			public void gotResult(int code, String message, ByteString result) {
				synchronized (codes) {
					codes.add(code);
				}
			}
		});
		waitFor(() -> codes().size() == 2);
		// The list follows arrival order, here addFriend's code before uploadFile's.
		assertEquals(Arrays.asList(871317, 871301), codes());
	}

	@Test
	public void memberCacheKeepsMembersSeen() throws Exception {
		GroupMemberCache cache = GroupMemberCache.getInstance();
		cache.clear();
		// Group 0 holds no members after clear.
		assertFalse(cache.isMember(0L, 42L));
		// Waiting for the returned task makes the member readable before the check.
		cache.addMember(0L, 42L, 1000L).waitForCompletion();
		assertTrue(cache.isMember(0L, 42L));
		// 42 is already a member, so only 43 is left.
		assertEquals(Arrays.asList(43L), new ArrayList<>(cache.excludeExistingMembers(0L, new ArrayList<>(Arrays.asList(42L, 43L)))));
		// a member seen twice is stored once
		assertEquals(null, cache.addMember(0L, 42L, 2000L));
		// what was stored is read back once the cache is cleared
		cache.clear();
		assertTrue(cache.isMember(0L, 42L));
	}
}
