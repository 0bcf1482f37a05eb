/*
 * Builds a demo chat screen. onCreate first seeds FNServer with four users, 1001's follows, group
 * g1, channel c1 and four messages. It then logs in as 1001 and makes a ChatUIView the whole
 * content. Back presses and activity results are handed to that view, which decides whether the
 * activity's own back handling runs.
 */
package com.lanvelor.fnsdk.chat.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvelor.fnsdk.chat.sdk.FNChat;
import com.lanvelor.fnsdk.chat.sdk.FNServer;
import com.lanvelor.fnsdk.chat.sdk.login.LoginManager;
import com.lanvelor.fnsdk.chat.sdk.msg.entity.ChatType;
import com.lanvelor.fnsdk.chat.sdk.msg.entity.Msg;
import com.lanvelor.fnsdk.chat.uikit.main.ChatUIView;

/**
 * A host app's screen: it logs a user into the SDK stand-in, fills the stand-in's server with a few
 * users, follows, a group, a channel and messages, then shows ChatUIView and forwards back presses
 * and activity results to it.
 */
public class ExampleActivity extends Activity {
	/**
	 * Set in onCreate, so onBackPressed and onActivityResult rely on onCreate having run. It is
	 * package-private, and ExampleStart reads it to walk the shown texts.
	 */
	ChatUIView chatView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fillServer();
		// 1001 is the seeded user who follows the other three and is a member of g1.
		FNChat.get(LoginManager.class).login("1001");

		chatView = new ChatUIView(this);
		setContentView(chatView);
	}

	private static void fillServer() {
		FNServer.addUser("1001", "小明", null);
		FNServer.addUser("1002", "小红", null);
		FNServer.addUser("1003", "阿强", null);
		FNServer.addUser("1004", "老王", null);
		FNServer.addFollow("1001", "1002");
		FNServer.addFollow("1001", "1003");
		FNServer.addFollow("1001", "1004");

		FNServer.addGroup("g1", "周末副本队");
		FNServer.addMember("g1", "1001", 1);
		FNServer.addMember("g1", "1002", 0);
		FNServer.addMember("g1", "1003", 0);
		FNServer.addChannel("c1", "世界频道", 1);

		// The chat id goes into toId. For the two SINGLE messages, toId and fromId are both 1002.
		deliver(ChatType.CHANNEL, "c1", "1004", "世界BOSS十分钟后刷新");
		deliver(ChatType.GROUP, "g1", "1003", "今晚八点集合");
		deliver(ChatType.SINGLE, "1002", "1002", "在吗？");
		deliver(ChatType.SINGLE, "1002", "1002", "一起下副本吧");
	}

	/**
	 * Only type, target, sender and text are set; every other Msg field keeps its default before
	 * FNServer.deliver takes it.
	 */
	private static void deliver(ChatType type, String chatId, String fromId, String text) {
		Msg msg = new Msg();
		msg.chatType = type;
		msg.toId = chatId;
		msg.fromId = fromId;
		msg.content = text;
		FNServer.deliver(msg);
	}

	@Override
	public void onBackPressed() {
		// The default back handling runs only when the chat view returns true.
		if (chatView.onBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, whatever its request code, reaches the chat view unfiltered.
		chatView.onActivityResult(requestCode, resultCode, data);
	}
}
