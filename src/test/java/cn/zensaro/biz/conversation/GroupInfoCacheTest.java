/*
 * Checks that GroupInfoCache reads back a saved group, and that removing members changes the group
 * object read earlier, with the signed-in user's own removal emptying it and marking its stored
 * members unloaded.
 */
package cn.zensaro.biz.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.zensaro.biz.BizConfig;
import cn.zensaro.biz.chatroom.GroupEntity;
import cn.zensaro.biz.chatroom.GroupMemberEntity;
import cn.zensaro.biz.conversation2.GroupMemberStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupInfoCacheTest {

	@After
	public void signOut() {
		// Signs out after each test so later tests start with no user.
		BizConfig.setUserId(0L);
	}

	@Test
	public void savedGroupIsReadBackAndLosesRemovedMembers() {
		Map<Long, GroupMemberEntity> members = new LinkedHashMap<>();
		members.put(1001L, new GroupMemberEntity(1001L, "我", 1L));
		members.put(1002L, new GroupMemberEntity(1002L, "阿强", 2L));
		members.put(1003L, new GroupMemberEntity(1003L, null, 3L));
		GroupEntity group = new GroupEntity(5L);
		group.setMembers(members);
		GroupInfoCache cache = GroupInfoCache.getInstance();
		// Clears first so the initial read is null whatever earlier tests stored.
		cache.clearCache();
		assertNull(cache.getGroupInfo(5L));
		assertTrue(cache.saveGroupInfo(group, true, true));
		GroupEntity read = cache.getGroupInfo(5L);
		// Member 1003 has no name, so the title uses its id.
		assertEquals("我,阿强,1003", read.buildTitle("5"));
		GroupMemberStore.replaceMembers(5L, members.values());

		BizConfig.setUserId(1001L);
		cache.removeMembers(5L, Collections.singletonList(1002L));
		// With 1001 signed in, removing 1002 leaves 1001 and 1003 in the object read earlier.
		assertEquals(2, read.getMembers().size());
		// the signed-in user leaving forgets the group's members
		cache.removeMembers(5L, Arrays.asList(1003L, 1001L));
		assertTrue(read.getMembers().isEmpty());
		assertFalse(GroupMemberStore.isMembersLoaded(5L));
	}
}
