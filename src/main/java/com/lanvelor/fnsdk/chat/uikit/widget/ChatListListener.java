/*
 * Told, with the message, when the chat list's row for a voice message is tapped.
 */
package com.lanvelor.fnsdk.chat.uikit.widget;

import com.lanvelor.fnsdk.chat.sdk.msg.entity.Msg;

public interface ChatListListener {
	void onVoiceClick(Msg msg);
}
