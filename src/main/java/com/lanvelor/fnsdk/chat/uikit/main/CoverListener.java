/*
 * Handles the chat title bar: back hides the keyboard and the send bar extras, while tapping the
 * cover stops playback, opens the detail panel over chatCover, and closes the send bar panel and
 * member picker.
 */
package com.lanvelor.fnsdk.chat.uikit.main;

import com.lanvelor.fnsdk.chat.ui.InputUtil;
import com.lanvelor.fnsdk.chat.ui.media.PlayerManager;
import com.lanvelor.fnsdk.chat.uikit.widget.ChatTitleListener;

class CoverListener implements ChatTitleListener
{
    /**ChatUIView*/
    final ChatUIView chatUIView;

    CoverListener( ChatUIView view ) {
        chatUIView = view;
    }

    @Override
    public void onBack() {
        InputUtil.hideKeyboard();
        chatUIView.sendBar.hidePanel();
    }

    @Override
    public void onCoverTap() {
        PlayerManager.getInstance().stop();
        chatUIView.actionPanel.show(chatUIView.chatCover);
        chatUIView.sendBar.hidePanel();
        chatUIView.memberPanel.hide();
    }
}
