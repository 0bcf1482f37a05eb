/*
 * Implements the group menu callbacks given to ChatDetailPanel: the kick and invite entries toggle
 * the member picker over the recent list and set a matching title, and closing the picker restores
 * the recent-contacts title.
 */
package com.lanvelor.fnsdk.chat.uikit.main;

class GroupOperationListener implements GroupMenuCallback
{
    /**ChatUIView*/
    final ChatUIView chatUIView;

    /**
     * 构造群操作按钮监听
     */
    GroupOperationListener( ChatUIView view ) {
        chatUIView = view;
    }

    /**
     * 删除群聊成员
     */
    @Override
    public void removeMember() {
        if(chatUIView.memberPanel.isShowing()) {
            chatUIView.memberPanel.hide();
            chatUIView.titleBar.setTitle("最近联系");
        } else{
            // Needs a current recent, because its toId is read without a null check; invite below
            // has the same requirement.
            chatUIView.memberPanel.showKick(chatUIView.recentCover, chatUIView.getCurrentRecent().toId);
            chatUIView.titleBar.setTitle("删除群聊成员");
        }
    }

    /**
     * 邀请新成员加入群聊
     */
    @Override
    public void inviteMember() {
        if(chatUIView.memberPanel.isShowing()) {
            chatUIView.memberPanel.hide();
            chatUIView.titleBar.setTitle("最近联系");
        } else{
            chatUIView.memberPanel.showInvite(chatUIView.recentCover, chatUIView.getCurrentRecent().toId);
            chatUIView.titleBar.setTitle("邀请加入群聊");
        }
    }

    /**
     * 显示最近联系标题
     */
    @Override
    public void showRecentTitle() {
        if(chatUIView.memberPanel.isShowing()) {
            chatUIView.memberPanel.hide();
        }
        chatUIView.titleBar.setTitle("最近联系");
    }

}
