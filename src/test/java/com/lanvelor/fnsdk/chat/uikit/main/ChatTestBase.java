/*
 * Sets up a Robolectric harness for the chat UI tests. Before each test it resets the chat SDK and
 * server, turns one feature flag off, stops the player, seeds four users with follows from "me",
 * and logs in as "me". A test seeds more server state through deliver or addGroup, then calls
 * start. start builds HostActivity around a new ChatUIView and drains the main looper. The helpers
 * read and drive that view by resource id, and each click or list tap idles the looper so queued
 * UI work has run before the assertions.
 */
package com.lanvelor.fnsdk.chat.uikit.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvelor.fnsdk.chat.lib.ui.R;
import com.lanvelor.fnsdk.chat.sdk.FNChat;
import com.lanvelor.fnsdk.chat.sdk.FNServer;
import com.lanvelor.fnsdk.chat.sdk.login.LoginManager;
import com.lanvelor.fnsdk.chat.sdk.msg.entity.ChatType;
import com.lanvelor.fnsdk.chat.sdk.msg.entity.Msg;
import com.lanvelor.fnsdk.chat.sdk.recent.RecentManager;
import com.lanvelor.fnsdk.chat.sdk.recent.entity.Recent;
import com.lanvelor.fnsdk.chat.ui.FeatureConfig;
import com.lanvelor.fnsdk.chat.ui.media.PlayerManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A host Activity with ChatUIView on a fresh stand-in server: "me" follows u1, u2 and u3. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public abstract class ChatTestBase {
	/**
	 * Forwards activity results to the embedded view, so results of activities that the view
	 * starts reach it.
	 */
	public static class HostActivity extends Activity {
		ChatUIView view;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			view = new ChatUIView(this);
			setContentView(view);
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			view.onActivityResult(requestCode, resultCode, data);
		}
	}

	protected HostActivity activity;
	protected ChatUIView view;

	/**
	 * Runs before every test. FNChat.reset comes first, so server state left by an earlier test is
	 * cleared before the users and follows are seeded again.
	 */
	@Before
	public void resetServer() {
		FNChat.reset();
		FeatureConfig.setEnabled("show_add_friend_button", false);
		PlayerManager.getInstance().stop();
		FNServer.addUser("me", "我", null);
		FNServer.addUser("u1", "小红", null);
		FNServer.addUser("u2", "阿强", null);
		FNServer.addUser("u3", "老王", null);
		for (String uuid : new String[] { "u1", "u2", "u3" }) {
			FNServer.addFollow("me", uuid);
		}
		FNChat.get(LoginManager.class).login("me");
	}

	/**
	 * Tests seed messages, groups and follows before calling this, so the new view shows them from
	 * its first layout. setup() drives the activity through its create and resume steps, and the
	 * idle then runs the work they posted.
	 */
	protected void start() {
		activity = Robolectric.buildActivity(HostActivity.class).setup().get();
		view = activity.view;
		idle();
	}

	/**
	 * Runs the tasks due on the main looper, so posted UI updates happen before the next
	 * assertion.
	 */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * For a SINGLE chat the tests pass the peer as both chatId and fromId. For example,
	 * deliver(SINGLE, "u1", "u1", "hi") gives a recent for u1.
	 */
	protected static Msg deliver(ChatType type, String chatId, String fromId, String text) {
		Msg msg = new Msg();
		msg.chatType = type;
		msg.toId = chatId;
		msg.fromId = fromId;
		msg.content = text;
		FNServer.deliver(msg);
		return msg;
	}

	/** A group "g1" named 副本队 with me as the given flag, u1 and u2. */
	protected static void addGroup(int myFlag) {
		FNServer.addGroup("g1", "副本队");
		FNServer.addMember("g1", "me", myFlag);
		FNServer.addMember("g1", "u1", 0);
		FNServer.addMember("g1", "u2", 0);
	}

	/**
	 * Returns whatever RecentManager holds for that chat. Tests assert null here after a deletion.
	 */
	protected static Recent recent(ChatType type, String id) {
		return FNChat.get(RecentManager.class).find(type, id);
	}

	protected String text(int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	protected String chatTitle() {
		return text(R.id.fnchat_chat_title_bar_tv_title);
	}

	protected void click(int id) {
		view.findViewById(id).performClick();
		idle();
	}

	protected void openRecentAt(int position) {
		ListView list = view.recentList;
		// Passes null as the row view and the position as the id, so only the position and id
		// reach the item-click handling.
		list.performItemClick(null, position, position);
		idle();
	}

	protected ListView chatList() {
		return (ListView) view.findViewById(R.id.fnchat_list_chat);
	}

	/** The row the chat list shows for that position, made by its adapter. */
	protected View chatRow(int position) {
		ListView list = chatList();
		return list.getAdapter().getView(position, null, list);
	}

	protected Msg lastMsg() {
		ListView list = chatList();
		// Takes the item at count - 1, the last row. With no messages that index is -1.
		return (Msg) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
	}
}
