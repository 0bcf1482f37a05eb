/*
 * Runs the whole chat screen in a host Activity through the test base's helpers: messages are
 * delivered through FNServer, the screen is started, and its views are clicked, with idle called
 * where events must be handled. The tests follow the paths a user takes: recents order and titles,
 * search, sending text and pictures, receiving, paging back, voice playback, host callbacks, back
 * presses, and updates of groups, channels and users.
 */
package com.lanvelor.fnsdk.chat.uikit.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvelor.fnsdk.chat.lib.ui.R;
import com.lanvelor.fnsdk.chat.sdk.FNChat;
import com.lanvelor.fnsdk.chat.sdk.FNServer;
import com.lanvelor.fnsdk.chat.sdk.msg.entity.ChatType;
import com.lanvelor.fnsdk.chat.sdk.msg.entity.Msg;
import com.lanvelor.fnsdk.chat.sdk.recent.RecentBuilder;
import com.lanvelor.fnsdk.chat.sdk.recent.RecentManager;
import com.lanvelor.fnsdk.chat.sdk.recent.entity.Recent;
import com.lanvelor.fnsdk.chat.ui.FeatureConfig;
import com.lanvelor.fnsdk.chat.ui.media.PlayerManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The chat screen in a host Activity. */
public class ChatScreenTest extends ChatTestBase {

	@Test
	public void opensWithRecentsTopFirstThenNewestAndClearsUnread() {
		deliver(ChatType.SINGLE, "u1", "u1", "你好");
		addGroup(0);
		deliver(ChatType.GROUP, "g1", "u2", "集合");
		Recent top = RecentBuilder.createRecent("u2");
		top.isTop = true;
		FNChat.get(RecentManager.class).updateRecent(top);
		// Set before start, so the screen opens this recent instead of the first in the list.
		FNChat.get(RecentManager.class).setCurrentRecent(recent(ChatType.SINGLE, "u1"));

		start();

		assertEquals("最近联系", text(R.id.fnchat_title_bar_tv_title));
		List<String> order = new ArrayList<String>();
		for (Recent recent : view.recentList.getList()) {
			order.add(recent.toId);
		}
		// The top recent leads, and the others follow newest first.
		assertEquals("[u2, g1, u1]", order.toString());
		assertEquals("小红", chatTitle());
		// Opening a chat clears its unread count on the shared recent.
		assertEquals(0, recent(ChatType.SINGLE, "u1").unreadCount);
		assertEquals("你好", lastMsg().content);
	}

	@Test
	public void withoutCurrentTheFirstOpensAndWithNoneTheChatIsHidden() {
		start();
		// With no recents there is no chat to open, and the send bar is invisible rather than
		// gone.
		assertEquals(View.INVISIBLE, view.findViewById(R.id.fnchat_send_bar).getVisibility());

		deliver(ChatType.SINGLE, "u3", "u3", "在吗");
		// The delivery shows only after idle; with no current chat the first recent then opens.
		idle();
		assertEquals(View.VISIBLE, view.findViewById(R.id.fnchat_send_bar).getVisibility());
		assertEquals("老王", chatTitle());
	}

	@Test
	public void pickingARecentShowsItsTitleAndMessagesNewestSelected() {
		addGroup(0);
		for (int i = 0; i < 5; i++) {
			deliver(ChatType.GROUP, "g1", "u1", "群消息" + i);
		}
		deliver(ChatType.SINGLE, "u1", "u1", "单聊");
		start();
		assertEquals("小红", chatTitle());

		// Index 1 is the group, since the single chat, delivered last, comes first.
		openRecentAt(1);

		assertEquals("副本队", chatTitle());
		assertEquals(5, chatList().getAdapter().getCount());
		assertEquals("群消息4", lastMsg().content);
		// Five rows, and the selection sits on position 4, the newest message.
		assertEquals(4, chatList().getSelectedItemPosition());
	}

	@Test
	public void titlesFallBackForBlankGroupNamesUnknownUsersAndUseChannelNames() {
		FNServer.addGroup("g2", " ");
		FNServer.addMember("g2", "me", 0);
		deliver(ChatType.GROUP, "g2", "u1", "a");
		deliver(ChatType.SINGLE, "x9", "x9", "b");
		FNServer.addChannel("c1", "世界", 1);
		deliver(ChatType.CHANNEL, "c1", "u2", "c");
		start();

		// The channel arrived last and is row 0, the unknown user x9 is row 1, and the blank-named
		// group is row 2.
		openRecentAt(0);
		assertEquals("世界", chatTitle());
		openRecentAt(1);
		assertEquals("用户x9", chatTitle());
		openRecentAt(2);
		// A group name of a single space counts as missing, as in the recent list.
		assertEquals("群聊", chatTitle());

		// A known user with no nick falls back the same way, on the chat and on its settings.
		FNServer.addUser("x9", null, null);
		openRecentAt(1);
		assertEquals("用户x9", chatTitle());
		// The title tap opens the settings page, whose title uses the same fallback.
		click(R.id.fnchat_chat_title_bar_tv_title);
		assertEquals("用户x9", text(R.id.fnchat_setting_detail_tv_title));
	}

	@Test
	public void searchFiltersRecentsByNameOrLastTextAndClearingShowsAll() {
		deliver(ChatType.SINGLE, "u1", "u1", "打副本吗");
		deliver(ChatType.SINGLE, "u2", "u2", "你好");
		deliver(ChatType.SINGLE, "u3", "u3", "Hello");
		start();
		EditText query = (EditText) view.findViewById(R.id.fnchat_search_bar_edt_query);

		// Spaces around the keyword are ignored, and the match is against the last text.
		query.setText(" 副本 ");
		assertEquals(1, view.recentList.getList().size());
		assertEquals("u1", view.recentList.getList().get(0).toId);
		// Matched by the recent's name rather than its text.
		query.setText("阿强");
		assertEquals("u2", view.recentList.getList().get(0).toId);
		query.setText("hello");
		// No match for Hello in a different case, so the comparison is case sensitive.
		assertEquals(0, view.recentList.getList().size());

		// The clear button empties the field, and that empty keyword brings back all three.
		click(R.id.fnchat_search_bar_btn_clear);
		assertEquals(3, view.recentList.getList().size());
	}

	@Test
	public void sentTextShowsInTheListAndAsTheRecentsLastMessage() {
		deliver(ChatType.SINGLE, "u1", "u1", "你好");
		start();
		EditText input = (EditText) view.findViewById(R.id.fnchat_edt_input_bar);

		input.setText("   ");
		// Only spaces: nothing is sent and the list keeps its one message.
		click(R.id.fnchat_btn_send);
		assertEquals(1, chatList().getAdapter().getCount());

		input.setText("晚上见");
		click(R.id.fnchat_btn_send);

		assertEquals("晚上见", lastMsg().content);
		assertEquals("me", lastMsg().fromId);
		// The field is emptied after a send, and the SDK's change shows the text as the recent's
		// last message.
		assertEquals("", input.getText().toString());
		assertEquals("晚上见", view.recentList.getList().get(0).msgContent);
	}

	@Test
	public void pickedPictureIsSentAsAnImageMessage() throws Exception {
		deliver(ChatType.SINGLE, "u1", "u1", "发张图");
		start();
		click(R.id.fnchat_btn_more);
		click(R.id.fnchat_chat_menu_item_image);

		ShadowActivity host = shadowOf((Activity) activity);
		// The pick started by the picture item; a file URI is handed back as its result.
		ShadowActivity.IntentForResult pick = host.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

		File picture = File.createTempFile("pic", ".png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		host.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// The send and the changes that follow it are handled at idle, before the checks.
		idle();

		Msg msg = lastMsg();
		assertEquals(Msg.TYPE_IMAGE, msg.type);
		// A file URI reaches the message as a plain path.
		assertEquals(picture.getPath(), msg.path);
		ImageView image = (ImageView) chatRow(1).findViewById(R.id.fnchat_chat_row_iv_image);
		// Row 1 loaded the 4 px picture from that path into its image view.
		assertEquals(4, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		assertFalse(view.sendBar.isPanelShowing());
		assertEquals("[图片]", recent(ChatType.SINGLE, "u1").msgContent);
	}

	@Test
	public void receivedMessagesShowInTheOpenChatOrAsUnreadInTheList() {
		deliver(ChatType.SINGLE, "u1", "u1", "一");
		deliver(ChatType.SINGLE, "u2", "u2", "二");
		FNChat.get(RecentManager.class).setCurrentRecent(recent(ChatType.SINGLE, "u1"));
		start();

		deliver(ChatType.SINGLE, "u1", "u1", "新消息");
		deliver(ChatType.SINGLE, "u2", "u2", "另一个");
		idle();

		assertEquals("新消息", lastMsg().content);
		assertEquals(0, recent(ChatType.SINGLE, "u1").unreadCount);
		// Looked up by equals in the list as drawn.
		int u2 = view.recentList.getList().indexOf(recent(ChatType.SINGLE, "u2"));
		View row = view.recentList.getAdapter().getView(u2, null, view.recentList);
		assertEquals("另一个", ((TextView) row.findViewById(R.id.fnchat_tv_content)).getText().toString());
		// One unread from before start plus one after, as the open chat is u1.
		assertEquals("2", ((TextView) row.findViewById(R.id.fnchat_tv_unread_count)).getText().toString());

		// A detached view is no longer told; attached again, it shows what came meanwhile.
		ViewGroup parent = (ViewGroup) view.getParent();
		parent.removeView(view);
		// While detached the screen hears no events, so the open chat still ends with the earlier
		// message.
		deliver(ChatType.SINGLE, "u1", "u1", "离开时");
		idle();
		assertEquals("新消息", lastMsg().content);
		parent.addView(view);
		idle();
		// Attached again, the screen reloads and shows the message that came while it was
		// detached.
		assertEquals("离开时", lastMsg().content);
	}

	@Test
	public void pullingDownLoadsThePreviousPageAndStopsTheSpinner() throws Exception {
		for (int i = 0; i < 25; i++) {
			deliver(ChatType.SINGLE, "u1", "u1", "消息" + i);
		}
		start();
		// Only the newest 20 of 25 show at first.
		assertEquals(20, chatList().getAdapter().getCount());

		pullToRefresh();
		assertEquals(25, chatList().getAdapter().getCount());
		assertEquals("消息0", ((Msg) chatList().getAdapter().getItem(0)).content);
		// The five older messages are added above, and the selection lands on position 4, the last
		// of them, just above the earlier first row.
		assertEquals(4, chatList().getSelectedItemPosition());
		assertFalse(view.refreshLayout.isRefreshing());

		// Nothing older remains, so a second pull changes nothing and the spinner still stops.
		pullToRefresh();
		assertEquals(25, chatList().getAdapter().getCount());
		assertFalse(view.refreshLayout.isRefreshing());
	}

	/** What a pull does at its end: the spinner runs and the layout's listener is told. */
	private void pullToRefresh() throws Exception {
		// The screen's refresh listener is kept in a private field of SwipeRefreshLayout, read
		// here by reflection to call it as a finished pull would.
		Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
		field.setAccessible(true);
		// The spinner is started first so the test can see the screen stop it.
		view.refreshLayout.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) field.get(view.refreshLayout)).onRefresh();
		idle();
	}

	@Test
	public void voicePlaysOnClickAndStopsForAnotherChatTheSettingsOrTheTitleBar() {
		Msg voice = new Msg();
		voice.chatType = ChatType.SINGLE;
		voice.toId = "u1";
		voice.fromId = "u1";
		voice.type = Msg.TYPE_VOICE;
		voice.path = "/sdcard/voice.amr";
		voice.duration = 3;
		FNServer.deliver(voice);
		deliver(ChatType.SINGLE, "u2", "u2", "hi");
		// Robolectric's media player is given a 3000 ms length, with no preparation delay, for
		// that path so it can play.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.path), new ShadowMediaPlayer.MediaInfo(3000, 0));
		FNChat.get(RecentManager.class).setCurrentRecent(recent(ChatType.SINGLE, "u1"));
		start();
		PlayerManager player = PlayerManager.getInstance();

		chatRow(0).findViewById(R.id.fnchat_chat_row_tv_content).performClick();
		assertTrue(player.isPlaying());
		// The title bar's more button stops playback.
		view.findViewWithTag("more").performClick();
		assertFalse(player.isPlaying());

		chatRow(0).findViewById(R.id.fnchat_chat_row_tv_content).performClick();
		click(R.id.fnchat_chat_title_bar_tv_title);
		assertFalse(player.isPlaying());

		chatRow(0).findViewById(R.id.fnchat_chat_row_tv_content).performClick();
		// Row 0 is u2, whose last message came after the voice, so opening it switches chats and
		// stops the voice.
		openRecentAt(0);
		assertFalse(player.isPlaying());
	}

	/**
	 * Records add and more taps, and answers shouldClearUnread with the value it was built with.
	 */
	private static class HostListener implements ChatUIListener {
		final boolean clearUnread;
		final List<String> heard = new ArrayList<String>();

		HostListener(boolean clearUnread) {
			this.clearUnread = clearUnread;
		}

		@Override
		public boolean shouldClearUnread() {
			return clearUnread;
		}

		@Override
		public void onAddClick() {
			heard.add("add");
		}

		@Override
		public void onMoreClick() {
			heard.add("more");
		}
	}

	@Test
	public void titleBarBackHidesThePanelAndButtonsReachTheHost() {
		// On here; with it off the add friend button stays gone, as the next test checks.
		FeatureConfig.setEnabled("show_add_friend_button", true);
		deliver(ChatType.SINGLE, "u1", "u1", "hi");
		start();
		HostListener host = new HostListener(true);
		view.setListener(host);

		click(R.id.fnchat_btn_more);
		assertTrue(view.sendBar.isPanelShowing());
		// Back on the title bar closes the send bar's panel.
		click(R.id.fnchat_title_bar_btn_back);
		assertFalse(view.sendBar.isPanelShowing());

		assertEquals(View.VISIBLE, view.findViewById(R.id.fnchat_title_bar_btn_find_friend).getVisibility());
		click(R.id.fnchat_title_bar_btn_find_friend);
		view.findViewWithTag("more").performClick();
		assertEquals("[add, more]", host.heard.toString());
	}

	@Test
	public void addFriendButtonIsHiddenUnlessTheFeatureIsOn() {
		start();
		assertEquals(View.GONE, view.findViewById(R.id.fnchat_title_bar_btn_find_friend).getVisibility());
	}

	@Test
	public void hostCanKeepUnreadCounts() {
		deliver(ChatType.SINGLE, "u1", "u1", "hi");
		start();
		// A host answering false keeps the unread count when a chat opens.
		view.setListener(new HostListener(false));
		deliver(ChatType.SINGLE, "u2", "u2", "hi");
		idle();
		openRecentAt(0);
		assertEquals("阿强", chatTitle());
		// u2 arrived last and is row 0; opening it leaves its unread count at 1.
		assertEquals(1, recent(ChatType.SINGLE, "u2").unreadCount);
	}

	@Test
	public void backPressClosesEverythingOpenAndIsTrueOnlyWhenNothingWas() {
		deliver(ChatType.SINGLE, "u1", "u1", "hi");
		start();
		// With nothing open the call returns true.
		assertTrue(view.onBackPressed());

		click(R.id.fnchat_chat_title_bar_tv_title);
		ViewGroup tiles = (ViewGroup) view.findViewById(R.id.fnchat_setting_detail_flowlayout);
		// The last tile of the settings page opens the member panel.
		tiles.getChildAt(tiles.getChildCount() - 1).performClick();
		click(R.id.fnchat_btn_more);
		assertTrue(view.memberPanel.isShowing());
		assertTrue(view.actionPanel.isShowing());
		assertTrue(view.sendBar.isPanelShowing());

		// One press closes the member panel, the settings page and the send bar's panel together
		// and returns false; the next returns true.
		assertFalse(view.onBackPressed());
		assertFalse(view.memberPanel.isShowing());
		assertFalse(view.actionPanel.isShowing());
		assertFalse(view.sendBar.isPanelShowing());
		assertTrue(view.onBackPressed());
	}

	@Test
	public void groupAndChannelChangesShow() {
		addGroup(0);
		deliver(ChatType.GROUP, "g1", "u1", "hi");
		FNServer.addChannel("c1", "世界", 1);
		deliver(ChatType.CHANNEL, "c1", "u1", "hi");
		FNChat.get(RecentManager.class).setCurrentRecent(recent(ChatType.GROUP, "g1"));
		start();

		// Adding g1 again under a new name acts as a rename; the group change reaches both the
		// open chat's title and its recent.
		FNServer.addGroup("g1", "新队名");
		idle();
		assertEquals("新队名", chatTitle());
		assertEquals("新队名", recent(ChatType.GROUP, "g1").toName);

		// Opens the channel, whose rename then shows on the title too.
		openRecentAt(view.recentList.getList().indexOf(recent(ChatType.CHANNEL, "c1")));
		FNServer.addChannel("c1", "世界频道", 1);
		idle();
		assertEquals("世界频道", chatTitle());
	}

	@Test
	public void refreshReloadsWhatChangedWithoutAnEvent() {
		deliver(ChatType.SINGLE, "u1", "u1", "hi");
		start();
		FNServer.addUser("u1", "小红红", null);

		// The nick change sent no event, so only refresh brings it to the title.
		view.refresh();
		assertEquals("小红红", chatTitle());
	}
}
