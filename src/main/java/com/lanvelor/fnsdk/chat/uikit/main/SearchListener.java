/*
 * Routes search bar events: typed text filters the member picker while it is showing and the
 * recent list otherwise, and the group-create button toggles the picker in create mode.
 */
package com.lanvelor.fnsdk.chat.uikit.main;

import com.lanvelor.fnsdk.chat.uikit.widget.SearchBarListener;

class SearchListener implements SearchBarListener
{
    /**ChatUIView*/
    final ChatUIView chatUIView;

    SearchListener( ChatUIView view ) {
        chatUIView = view;
    }

    @Override
    public void onToggleGroupCreate() {
        if(chatUIView.memberPanel.isCreating()) {
            chatUIView.memberPanel.hide();
            chatUIView.titleBar.setTitle("最近联系");
        } else{
            chatUIView.memberPanel.showCreateChat(chatUIView.recentCover);
            chatUIView.titleBar.setTitle("发起群聊");
        }
        // In both branches the send bar extras and the detail panel are closed.
        chatUIView.sendBar.hidePanel();
        chatUIView.actionPanel.hide();
    }

    @Override
    public void onSearchText( String keyword ) {
        if(chatUIView.memberPanel.isShowing()) {
            chatUIView.memberPanel.filterItems(keyword);
        }else{
            chatUIView.filterRecents(keyword);
        }
    }
}
