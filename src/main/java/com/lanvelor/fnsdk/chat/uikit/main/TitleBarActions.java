/*
 * Handles the top title bar: back hides the keyboard and the send bar extras, while the add and
 * more buttons stop playback and then forward the click to the ChatUIListener if one is set.
 */
package com.lanvelor.fnsdk.chat.uikit.main;

import com.lanvelor.fnsdk.chat.ui.InputUtil;
import com.lanvelor.fnsdk.chat.ui.media.PlayerManager;
import com.lanvelor.fnsdk.chat.uikit.widget.TitleBarListener;

class TitleBarActions implements TitleBarListener
{
    /**ChatUIView*/
    final ChatUIView chatUIView;

    /**
     * 构造监听
     */
    TitleBarActions( ChatUIView view ) {
        chatUIView = view;
    }

    @Override
    public void onBack() {
        InputUtil.hideKeyboard();
        chatUIView.sendBar.hidePanel();
    }

    @Override
    public void onAddClick() {
        PlayerManager.getInstance().stop();
        // With no listener set, the add and more buttons only stop playback.
        if (chatUIView.listener != null) {
            chatUIView.listener.onAddClick();
        }
    }

    @Override
    public void onMoreClick() {
        PlayerManager.getInstance().stop();
        if (chatUIView.listener != null) {
            chatUIView.listener.onMoreClick();
        }
    }
}
