/*
 * Tests the member picker, which opens inside recentCover from two places: the search bar's right
 * button, to start a chat, and the last settings tile. From the last tile it invites into a group,
 * or removes members when "me" has flag 1. Helpers render each adapter row as its nick plus a
 * check mark, tick rows by clicking freshly inflated row views, and read group membership from
 * GroupManager as uuid:flag pairs. Each test seeds server state, calls start and opens the picker.
 * It then checks titles, rows, toasts and the resulting groups or current recent.
 */
package com.lanvelor.fnsdk.chat.uikit.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.lanvelor.fnsdk.chat.lib.ui.R;
import com.lanvelor.fnsdk.chat.sdk.FNChat;
import com.lanvelor.fnsdk.chat.sdk.FNServer;
import com.lanvelor.fnsdk.chat.sdk.group.GroupManager;
import com.lanvelor.fnsdk.chat.sdk.group.entity.MinMember;
import com.lanvelor.fnsdk.chat.sdk.login.LoginManager;
import com.lanvelor.fnsdk.chat.sdk.msg.entity.ChatType;
import com.lanvelor.fnsdk.chat.sdk.recent.RecentManager;
import com.lanvelor.fnsdk.chat.sdk.recent.entity.Recent;
import com.lanvelor.fnsdk.chat.uikit.api.PickUserItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The member picker from the search bar and the settings' member tiles. */
public class MemberPickerTest extends ChatTestBase {

	private ListView picker() {
		// The list is looked up inside recentCover, the container that holds the picker while it
		// is open.
		return (ListView) view.recentCover.findViewById(R.id.fnchat_list);
	}

	private PickUserItem item(int i) {
		return (PickUserItem) picker().getAdapter().getItem(i);
	}

	/** The nicks of the rows the picker shows, with ✓ for a checked one. */
	private String rows() {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < picker().getAdapter().getCount(); i++) {
			// Reads the adapter's current, possibly filtered items. For example, with only 老王
			// ticked the result is "[小红, 阿强, 老王✓]".
			rows.add(item(i).user.nick + (item(i).checked ? "✓" : ""));
		}
		return rows.toString();
	}

	private void tick(int... rows) {
		ListView list = picker();
		for (int i : rows) {
			// Each position gets a newly inflated row, and its pick layout is clicked. The invite
			// test shows that clicking a row already in the group leaves it unchecked.
			list.getAdapter().getView(i, null, list).findViewById(R.id.fnchat_pick_user_layout).performClick();
		}
		idle();
	}

	/** A settings member tile counted from the end: 0 is the last. */
	private void tapTile(int fromEnd) {
		ViewGroup tiles = (ViewGroup) view.findViewById(R.id.fnchat_setting_detail_flowlayout);
		// With n tiles, fromEnd 0 picks child n-1. In these tests that last tile opens the invite
		// picker when "me" has flag 0 and the delete picker when "me" has flag 1.
		tiles.getChildAt(tiles.getChildCount() - 1 - fromEnd).performClick();
		idle();
	}

	/**
	 * Keeps GroupManager's order. For example, a group that "me" starts with u1 and u3 gives
	 * "[me:1, u1:0, u3:0]".
	 */
	private String members(String groupId) {
		List<String> list = new ArrayList<String>();
		for (MinMember member : FNChat.get(GroupManager.class).getMembers(groupId)) {
			list.add(member.uuid + ":" + member.flag);
		}
		return list.toString();
	}

	private String groupUserCount() {
		return text(R.id.fnchat_setting_detail_tv_group_user_num);
	}

	private void openGroupSettings(int myFlag) {
		addGroup(myFlag);
		// The group message is delivered after any other seeded message, so g1 is the chat open
		// after start, as the title assertions check.
		deliver(ChatType.GROUP, "g1", "u1", "hi");
		start();
		click(R.id.fnchat_chat_title_bar_tv_title);
	}

	@Test
	public void searchButtonPickerStartsSingleOrGroupChatsAndFiltersByNick() {
		deliver(ChatType.SINGLE, "u1", "u1", "你好");
		start();
		EditText query = (EditText) view.findViewById(R.id.fnchat_search_bar_edt_query);

		click(R.id.fnchat_search_bar_btn_right);
		assertEquals("发起群聊", text(R.id.fnchat_title_bar_tv_title));
		assertEquals("[小红, 阿强, 老王]", rows());
		// With nothing ticked, OK shows a toast and leaves the panel open.
		click(R.id.fnchat_btn_ok);
		assertEquals("未选择玩家", ShadowToast.getTextOfLatestToast());
		assertTrue(view.memberPanel.isShowing());
		// The query narrows only the picker's rows. The recent list behind it still holds its
		// single entry.
		query.setText("强");
		assertEquals("[阿强]", rows());
		assertEquals(1, view.recentList.getList().size());
		query.setText("");
		// Cancel closes the panel and removes the picker from recentCover.
		click(R.id.fnchat_btn_cancel);
		assertFalse(view.memberPanel.isShowing());
		assertEquals(0, view.recentCover.getChildCount());

		click(R.id.fnchat_search_bar_btn_right);
		// A single pick, row 1 (u2), opens a one-to-one chat with that user instead of a group.
		tick(1);
		click(R.id.fnchat_btn_ok);
		assertEquals("阿强", chatTitle());
		assertEquals(recent(ChatType.SINGLE, "u2"), FNChat.get(RecentManager.class).getCurrentRecent());

		click(R.id.fnchat_search_bar_btn_right);
		// Two picks make a new group in which "me" gets flag 1 and the picked users get flag 0.
		// The title joins the nicks with 、 in member order.
		tick(0, 2);
		click(R.id.fnchat_btn_ok);
		Recent group = FNChat.get(RecentManager.class).getCurrentRecent();
		assertEquals(ChatType.GROUP, group.chatType);
		assertEquals("[me:1, u1:0, u3:0]", members(group.toId));
		assertEquals("我、小红、老王", chatTitle());
		assertFalse(view.memberPanel.isShowing());
	}

	@Test
	public void addTileInvitesIntoAGroupOrStartsAGroupWithTheSinglePeer() {
		deliver(ChatType.SINGLE, "u3", "u3", "在吗");
		// u3's single recent exists as well, but g1's message comes later, so settings open for
		// g1.
		openGroupSettings(0);
		assertEquals("副本队", chatTitle());
		assertEquals("全部群成员(3)", groupUserCount());

		tapTile(0);
		assertEquals("邀请加入群聊", text(R.id.fnchat_title_bar_tv_title));
		// Rows 0 and 1 (u1, u2) are already in g1. Ticking them leaves them unchecked, so only u3
		// is invited.
		assertTrue(item(0).inGroup && item(1).inGroup && !item(2).inGroup);
		tick(0, 2);
		assertEquals("[小红, 阿强, 老王✓]", rows());
		click(R.id.fnchat_btn_ok);
		// The invite keeps "me" at flag 0 and adds u3 with flag 0, so the settings count goes from
		// 3 to 4.
		assertEquals("[me:0, u1:0, u2:0, u3:0]", members("g1"));
		assertEquals("全部群成员(4)", groupUserCount());
		assertFalse(view.memberPanel.isShowing());

		// From a single chat, the add tile starts a new group with the peer. u3 comes pre-checked,
		// and ticking u1 gives a group of me, u1 and u3.
		openRecentAt(view.recentList.getList().indexOf(recent(ChatType.SINGLE, "u3")));
		click(R.id.fnchat_chat_title_bar_tv_title);
		tapTile(0);
		// Checked after the fetched follows replaced the cached ones.
		assertEquals("[小红, 阿强, 老王✓]", rows());
		tick(0);
		click(R.id.fnchat_btn_ok);
		Recent group = FNChat.get(RecentManager.class).getCurrentRecent();
		assertEquals("[me:1, u1:0, u3:0]", members(group.toId));
		assertEquals("我、小红、老王", chatTitle());
	}

	@Test
	public void addTileOfAGroupWithNoCachedMembersStillInvites() {
		// g2 has no members on the server, so no row is marked as in the group. Only u2 is added,
		// and "me" is not added.
		FNServer.addGroup("g2", "空队");
		deliver(ChatType.GROUP, "g2", "u1", "hi");
		start();
		click(R.id.fnchat_chat_title_bar_tv_title);

		tapTile(0);
		assertEquals("[小红, 阿强, 老王]", rows());
		tick(1);
		click(R.id.fnchat_btn_ok);
		assertEquals("[u2:0]", members("g2"));
		assertEquals("空队", chatTitle());
	}

	@Test
	public void deleteTileOfAManagerKicksThePickedMembers() {
		// With flag 1 the last tile opens the delete picker. It lists only the other members, u1
		// and u2, and removing u1 leaves two members.
		openGroupSettings(1);

		tapTile(0);
		assertEquals("删除群聊成员", text(R.id.fnchat_title_bar_tv_title));
		assertEquals("[小红, 阿强]", rows());
		tick(0);
		click(R.id.fnchat_btn_ok);

		assertEquals("[me:1, u2:0]", members("g1"));
		assertEquals("全部群成员(2)", groupUserCount());
		assertFalse(view.memberPanel.isShowing());
	}

	@Test
	public void filterTrimsCountsCaseSkipsNullNicksAndBlankShowsAll() {
		FNServer.addUser("u4", null, null);
		FNServer.addUser("u5", "Bob", null);
		FNServer.addFollow("me", "u4");
		FNServer.addFollow("me", "u5");
		start();
		EditText query = (EditText) view.findViewById(R.id.fnchat_search_bar_edt_query);
		click(R.id.fnchat_search_bar_btn_right);

		// The query is trimmed, so " Bo " matches Bob. "bob" finds nothing, so matching keeps
		// case.
		query.setText(" Bo ");
		assertEquals("[Bob]", rows());
		query.setText("bob");
		assertEquals("[]", rows());
		// u4 has a null nick. It is skipped, and its uuid is not matched.
		query.setText("u4");
		assertEquals("[]", rows());
		// A blank query shows all five follows, u4 included.
		query.setText("  ");
		assertEquals(5, picker().getAdapter().getCount());
	}

	@Test
	public void withNoFollowsThePickerSaysSoAfterTheFetch() {
		// u1 follows nobody, so the picker has no rows and its empty-state text is shown.
		FNChat.get(LoginManager.class).login("u1");
		start();
		click(R.id.fnchat_search_bar_btn_right);

		assertEquals(0, picker().getAdapter().getCount());
		assertEquals("暂无关注的玩家", text(R.id.fnchat_tv_empty));
	}

	@Test
	public void lateFollowFetchKeepsInviteMarksAndSearchButtonSwapsThenCloses() {
		addGroup(0);
		deliver(ChatType.GROUP, "g1", "u1", "hi");
		start();
		// Neither click is followed by idle, so the search picker's pending work is still queued
		// when tapTile idles. Item 0 must still be marked as in the group after that.
		view.findViewById(R.id.fnchat_search_bar_btn_right).performClick();
		view.findViewById(R.id.fnchat_chat_title_bar_tv_title).performClick();
		tapTile(0);
		assertTrue(item(0).inGroup);

		// With the invite picker open, the search button switches to the start-chat picker and
		// clears the in-group marks. A second press closes the panel and restores the recent-list
		// title.
		click(R.id.fnchat_search_bar_btn_right);
		assertEquals("发起群聊", text(R.id.fnchat_title_bar_tv_title));
		assertFalse(item(0).inGroup);
		click(R.id.fnchat_search_bar_btn_right);
		assertFalse(view.memberPanel.isShowing());
		assertEquals("最近联系", text(R.id.fnchat_title_bar_tv_title));
	}

	@Test
	public void aFailedInviteToastsTheSdkMessage() {
		openGroupSettings(0);
		tapTile(0);
		// u3 is the only row not already in g1, so row 2 is the one picked.
		tick(2);
		FNChat.reset(); // the server no longer knows the group

		click(R.id.fnchat_btn_ok);
		assertEquals("群不存在", ShadowToast.getTextOfLatestToast());
	}
}
