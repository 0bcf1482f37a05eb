/*
 * Receives the SDK reply to loadMoreMessages, redraws the message list, and stops the
 * pull-to-refresh spinner whether or not messages came back.
 */
package com.lanvelor.fnsdk.chat.uikit.main;

import com.lanvelor.fnsdk.chat.sdk.FNCallback;
import com.lanvelor.fnsdk.chat.sdk.msg.entity.Msg;

import java.util.List;

class LoadMoreCallback implements FNCallback
{
    /**ChatUIView*/
    final ChatUIView chatUIView;

    LoadMoreCallback( ChatUIView view ) {
        chatUIView = view;
    }

    public void onMessagesLoaded( int result, String msg, List<Msg> msgs ) {
        // data must be a non-null List<Msg>; the full list is reloaded and index size - 1
        // selected, so 15 loaded messages put position 14 in view.
        int size = msgs.size();
        if( size > 0 ) {
            chatUIView.showMessages(size - 1);
            chatUIView.refreshLayout.setRefreshing(false);
        } else {
            chatUIView.refreshLayout.setRefreshing(false);
        }
    }

    /**
     * 获取消息返回
     */
    @Override
    public void callback ( int result, String msg, Object data ) {
        onMessagesLoaded(result, msg, (List<Msg>)data );
    }
}
