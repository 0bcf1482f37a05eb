/*
 * Tests the settings page that tapping the chat title opens in chatCover, for single, group and
 * channel chats. Tests seed recents and groups, then call start. open selects a chat by its index
 * in the recent list and taps the title. Assertions read view visibility, tile counts in the
 * preview and all-members layouts, and toggle states through Checkable. The rename and
 * delete-confirmation dialogs are found with ShadowDialog.
 */
package com.lanvelor.fnsdk.chat.uikit.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvelor.fnsdk.chat.lib.ui.R;
import com.lanvelor.fnsdk.chat.sdk.FNChat;
import com.lanvelor.fnsdk.chat.sdk.FNServer;
import com.lanvelor.fnsdk.chat.sdk.config.ConfigManager;
import com.lanvelor.fnsdk.chat.sdk.group.GroupManager;
import com.lanvelor.fnsdk.chat.sdk.msg.entity.ChatType;
import com.lanvelor.fnsdk.chat.sdk.recent.entity.Recent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The settings page that the chat title opens in chatCover. */
public class SettingsPageTest extends ChatTestBase {
	/**
	 * The two per-chat toggles, read through on().
	 */
	private static final int NOTIFY = R.id.fnchat_setting_detail_toggle_msg_notify;
	private static final int TOP = R.id.fnchat_setting_detail_toggle_placed_msg_top;
	/**
	 * The global notify toggle, which keeps its state across chats.
	 */
	private static final int ALL_NOTIFY = R.id.fnchat_setting_detail_toggle_all_msg_notify;
	/**
	 * The row that opens the full member list. For channels it shows only for types 4 and 5.
	 */
	private static final int ALL_ROW = R.id.chat_setting_detail_layout_all_group_user;
	private static final int MAIN = R.id.fnchat_setting_detail_layout_main;
	private static final int BACK = R.id.fnchat_setting_detail_btn_back;

	/** Opens that chat, then its settings from the title. */
	private void open(ChatType type, String id) {
		// indexOf gives -1 when the chat has no recent, so a message must be delivered to that
		// chat first.
		openRecentAt(view.recentList.getList().indexOf(recent(type, id)));
		click(R.id.fnchat_chat_title_bar_tv_title);
	}

	private ViewGroup tiles(int id) {
		return (ViewGroup) view.findViewById(id);
	}

	private static String nick(ViewGroup tiles, int i) {
		return ((TextView) tiles.getChildAt(i).findViewById(R.id.fnchat_setting_user_icon_tv_nick)).getText().toString();
	}

	private int shown(int id) {
		return view.findViewById(id).getVisibility();
	}

	private boolean on(int id) {
		return ((Checkable) view.findViewById(id)).isChecked();
	}

	private static void tap(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		// Idles after the click so the dialog's button handling has run before the test asserts.
		idle();
	}

	@Test
	public void titleOpensThePageOfEachChatKindAndBackClosesIt() {
		deliver(ChatType.SINGLE, "u1", "u1", "hi");
		addGroup(1);
		deliver(ChatType.GROUP, "g1", "u1", "hi");
		for (int type = 1; type <= 5; type++) {
			// Five channels, c1 to c5, with types 1 to 5. The loop below checks which types show
			// the all-members row.
			FNServer.addChannel("c" + type, "频道" + type, type);
			deliver(ChatType.CHANNEL, "c" + type, "u1", "hi");
		}
		start();

		open(ChatType.SINGLE, "u1");
		assertEquals(View.VISIBLE, view.chatCover.getVisibility());
		assertEquals("小红", text(R.id.fnchat_setting_detail_tv_title));
		ViewGroup tiles = tiles(R.id.fnchat_setting_detail_flowlayout);
		// A single chat gives two tiles: the peer and one trailing action tile.
		assertEquals(2, tiles.getChildCount());
		assertEquals("小红", nick(tiles, 0));

		open(ChatType.GROUP, "g1");
		tiles = tiles(R.id.fnchat_setting_detail_flowlayout);
		// Three members plus add and delete tiles, because "me" has flag 1. Index 2 is the third
		// member, u2.
		assertEquals(5, tiles.getChildCount());
		assertEquals("阿强", nick(tiles, 2));
		assertEquals("全部群成员(3)", text(R.id.fnchat_setting_detail_tv_group_user_num));
		assertEquals("副本队", text(R.id.fnchat_setting_detail_tv_gropu_name));
		assertEquals(View.VISIBLE, shown(R.id.chat_setting_detail_layout_group_name));

		for (int type = 1; type <= 5; type++) {
			open(ChatType.CHANNEL, "c" + type);
			assertEquals("频道" + type, text(R.id.fnchat_setting_detail_tv_title));
			assertEquals(0, tiles(R.id.fnchat_setting_detail_flowlayout).getChildCount());
			assertEquals(View.GONE, shown(R.id.chat_setting_detail_layout_group_name));
			assertEquals(View.GONE, shown(R.id.fnchat_setting_detail_btn_delete_group));
			assertEquals(type >= 4 ? View.VISIBLE : View.GONE, shown(ALL_ROW));
			if (type >= 4) {
				assertEquals("全部成员", text(R.id.fnchat_setting_detail_tv_group_user_num));
			}
		}

		// Back hides chatCover, and actionPanel is left closed.
		click(BACK);
		assertEquals(View.GONE, view.chatCover.getVisibility());
		assertFalse(view.actionPanel.isShowing());
	}

	@Test
	public void togglesAreSavedAndShownAgainWhenThePageReopens() {
		deliver(ChatType.SINGLE, "u1", "u1", "hi");
		deliver(ChatType.SINGLE, "u2", "u2", "hi");
		start();
		open(ChatType.SINGLE, "u1");

		// The notify and global-notify toggles are driven through their row layouts, and the top
		// toggle is clicked directly.
		click(R.id.fnchat_setting_detail_layout_msg_notify);
		click(TOP);
		click(R.id.fnchat_setting_detail_layout_all_msg_notify);

		Recent u1 = recent(ChatType.SINGLE, "u1");
		assertFalse(u1.isNotify);
		assertTrue(u1.isTop);
		assertFalse(FNChat.get(ConfigManager.class).isOpenGlobalMsgNotify());
		// Pinning u1 puts it at index 0 of the recent list, even though u2's message was delivered
		// later.
		assertEquals(u1, view.recentList.getList().get(0));

		// Opening u2 and then u1 again checks that the page loads each chat's toggles instead of
		// keeping the last ones shown.
		open(ChatType.SINGLE, "u2");
		assertTrue(on(NOTIFY));
		assertFalse(on(TOP));
		open(ChatType.SINGLE, "u1");
		assertFalse(on(NOTIFY));
		assertTrue(on(TOP));
		assertFalse(on(ALL_NOTIFY));
	}

	@Test
	public void renamingFromTheNameRowShowsOnTheTitleTheListAndThePage() {
		addGroup(0);
		deliver(ChatType.GROUP, "g1", "u1", "hi");
		start();
		click(R.id.fnchat_chat_title_bar_tv_title);

		// The name row opens a dialog prefilled with the current group name.
		click(R.id.chat_setting_detail_layout_group_name);
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText name = (EditText) dialog.findViewById(R.id.fnchat_dialog_update_group_name_editview);
		assertEquals("副本队", name.getText().toString());
		name.setText("新队名");
		tap(dialog, R.id.fnchat_dialog_update_group_name_btn_sure);

		// Confirming closes the dialog. The new name shows in the chat title, the first recent row
		// and the settings page, which stays open.
		assertFalse(dialog.isShowing());
		assertEquals("新队名", chatTitle());
		View row = view.recentList.getAdapter().getView(0, null, view.recentList);
		assertEquals("新队名", ((TextView) row.findViewById(R.id.fnchat_tv_name)).getText().toString());
		assertTrue(view.actionPanel.isShowing());
		assertEquals("新队名", text(R.id.fnchat_setting_detail_tv_gropu_name));
		assertEquals("新队名", text(R.id.fnchat_setting_detail_tv_title));
	}

	/** Opens the current chat's settings and taps delete: the confirm dialog. */
	private Dialog confirmDelete() {
		click(R.id.fnchat_chat_title_bar_tv_title);
		click(R.id.fnchat_setting_detail_btn_delete_group);
		return ShadowDialog.getLatestDialog();
	}

	private static String message(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.fnchat_alert_dialog_tv)).getText().toString();
	}

	@Test
	public void deleteAfterConfirmRemovesTheRecentAndOpensTheNextChat() {
		deliver(ChatType.SINGLE, "u1", "u1", "hi");
		addGroup(0);
		deliver(ChatType.GROUP, "g1", "u1", "hi");
		deliver(ChatType.SINGLE, "u2", "u2", "hi");
		// u2's message is the newest, so u2 is the chat open after start, and the page deletes
		// that chat first.
		start();

		Dialog dialog = confirmDelete();
		assertEquals("确定删除会话？", message(dialog));
		// The negative button keeps the recent and leaves the settings open.
		tap(dialog, R.id.fnchat_alert_dialog_btn_negative);
		assertNotNull(recent(ChatType.SINGLE, "u2"));
		assertTrue(view.actionPanel.isShowing());

		// Confirming removes u2's recent, opens g1 as the next chat and closes the settings.
		tap(confirmDelete(), R.id.fnchat_alert_dialog_btn_positive);
		assertNull(recent(ChatType.SINGLE, "u2"));
		assertEquals("副本队", chatTitle());
		assertFalse(view.actionPanel.isShowing());

		// For a group the prompt differs, and deleting also leaves the group, so g1 drops from
		// three members to two.
		dialog = confirmDelete();
		assertEquals("确定删除并退出群聊？", message(dialog));
		tap(dialog, R.id.fnchat_alert_dialog_btn_positive);
		assertNull(recent(ChatType.GROUP, "g1"));
		assertEquals(2, FNChat.get(GroupManager.class).getMembers("g1").size());
		assertEquals("小红", chatTitle());
		// Only u1's recent remains.
		assertEquals(1, view.recentList.getList().size());
	}

	@Test
	public void allMembersRowOpensTheListAndBackReturnsToTheSettings() {
		addGroup(0);
		deliver(ChatType.GROUP, "g1", "u1", "hi");
		start();
		click(R.id.fnchat_chat_title_bar_tv_title);

		// The all-members row hides the main section and shows the full list: three members plus
		// one add tile, because "me" has flag 0.
		click(ALL_ROW);
		assertEquals(View.GONE, shown(MAIN));
		assertEquals(View.VISIBLE, shown(R.id.fnchat_setting_detail_flowlayout_all_member));
		assertEquals(4, tiles(R.id.fnchat_setting_detail_flowlayout_all_member).getChildCount());

		// The first back returns from the list to the main section and keeps the panel open. A
		// second back closes the panel.
		click(BACK);
		assertTrue(view.actionPanel.isShowing());
		assertEquals(View.VISIBLE, shown(MAIN));
		assertEquals(View.GONE, shown(R.id.fnchat_setting_detail_flowlayout_all_member));

		click(ALL_ROW);
		// After onBackPressed leaves the list, reopening the settings must land on the main
		// section.
		view.onBackPressed();
		click(R.id.fnchat_chat_title_bar_tv_title);
		assertEquals(View.VISIBLE, shown(MAIN));
		click(BACK);
		assertFalse(view.actionPanel.isShowing());
	}

	@Test
	public void deleteTileShowsOnlyWhenTheLoggedInUserHasFlagOneOrTwo() {
		for (int flag = 0; flag <= 2; flag++) {
			FNServer.addGroup("g" + flag, "队" + flag);
			// u1 with flag 1 is in every group, so the counts differ only by "me"'s flag. Flag 0
			// gives two members plus add, and flag 1 or 2 adds a delete tile.
			FNServer.addMember("g" + flag, "u1", 1);
			FNServer.addMember("g" + flag, "me", flag);
			deliver(ChatType.GROUP, "g" + flag, "u1", "hi");
		}
		start();
		for (int flag = 0; flag <= 2; flag++) {
			open(ChatType.GROUP, "g" + flag);
			assertEquals(flag == 0 ? 3 : 4, tiles(R.id.fnchat_setting_detail_flowlayout).getChildCount());
			assertEquals(flag == 0 ? 3 : 4, tiles(R.id.fnchat_setting_detail_flowlayout_all_member).getChildCount());
		}
	}

	@Test
	public void twelveMembersGiveNinePreviewTilesAllTwelveInTheListAndTheCount() {
		FNServer.addGroup("g1", "大群");
		for (int i = 0; i < 12; i++) {
			// The members are me and m1 to m11, all with flag 0, so each layout ends with one add
			// tile.
			FNServer.addMember("g1", i == 0 ? "me" : "m" + i, 0);
		}
		deliver(ChatType.GROUP, "g1", "m1", "hi");
		start();
		click(R.id.fnchat_chat_title_bar_tv_title);

		ViewGroup preview = tiles(R.id.fnchat_setting_detail_flowlayout);
		// The preview keeps nine members plus the add tile, so index 8 is m8. The full list holds
		// all twelve plus the add tile, with m11 at index 11.
		assertEquals(10, preview.getChildCount());
		assertEquals("m8", nick(preview, 8));
		ViewGroup all = tiles(R.id.fnchat_setting_detail_flowlayout_all_member);
		assertEquals(13, all.getChildCount());
		assertEquals("m11", nick(all, 11));
		assertEquals("全部群成员(12)", text(R.id.fnchat_setting_detail_tv_group_user_num));
	}

	@Test
	public void partOneHidesOnlyWhenTheNameAndAllMembersRowsAreBothGone() {
		deliver(ChatType.SINGLE, "u1", "u1", "hi");
		addGroup(0);
		deliver(ChatType.GROUP, "g1", "u1", "hi");
		FNServer.addChannel("c1", "世界", 1);
		deliver(ChatType.CHANNEL, "c1", "u1", "hi");
		FNServer.addChannel("c4", "帮派", 4);
		deliver(ChatType.CHANNEL, "c4", "u1", "hi");
		start();
		// part1 wraps the group-name and all-members rows. It is hidden for a single chat and a
		// type-1 channel, and shown for a group and a type-4 channel.
		int part1 = R.id.fnchat_setting_detail_layout_part1;

		open(ChatType.SINGLE, "u1");
		assertEquals(View.GONE, shown(part1));
		open(ChatType.GROUP, "g1");
		assertEquals(View.VISIBLE, shown(part1));
		open(ChatType.CHANNEL, "c1");
		assertEquals(View.GONE, shown(part1));
		open(ChatType.CHANNEL, "c4");
		assertEquals(View.VISIBLE, shown(part1));
	}
}
