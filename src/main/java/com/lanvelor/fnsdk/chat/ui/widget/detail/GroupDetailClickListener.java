/*
 * Sends every click from the detail screen's controls to one handler, which compares the clicked
 * view by identity against GroupDetailView's fields and reads or writes that view's state
 * directly. Back clicks either return from the all-member page to the settings page or, when
 * already on settings, call onBackClick; the all-members row switches the other way. Each setting
 * row and its toggle share one branch that reports the toggle's final checked state. It works only
 * after GroupDetailView.findViews has filled those fields and registered this listener on them.
 */
package com.lanvelor.fnsdk.chat.ui.widget.detail;

import android.view.View;

class GroupDetailClickListener implements View.OnClickListener{
    final GroupDetailView detailView;

    GroupDetailClickListener(GroupDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View v) {
        // The back button and back text act alike. Resetting pageType together with the two
        // visibilities makes the next back click reach onBackClick instead of switching pages
        // again.
        if (v == detailView.backButton || v == detailView.backText) {
            if (detailView.pageType == GroupDetailView.PageType.pageSetting) {
                detailView.onBackClick();
            } else {
                detailView.pageType = GroupDetailView.PageType.pageSetting;
                detailView.mainLayout.setVisibility(View.VISIBLE);
                detailView.allMemberFlowLayout.setVisibility(View.GONE);
            }
        } else if (v == detailView.groupNameLayout
                || v == detailView.groupNameText) {
            detailView.showGroupNameDialog(detailView.getContext());
        } else if (v == detailView.msgNotifyLayout
                || v == detailView.msgNotifyToggle) {
            // Only a row click flips the toggle by hand, because a ToggleButton has already
            // changed its own checked state by the time its click listener runs. Flipping it again
            // on a toggle click would undo the tap. Example: the toggle is unchecked and the row
            // is tapped, so it is set checked and the callback gets true.
            if (v == detailView.msgNotifyLayout) {
                if (detailView.msgNotifyToggle.isChecked()) {
                    detailView.msgNotifyToggle.setChecked(false);
                } else {
                    detailView.msgNotifyToggle.setChecked(true);
                }
            }
            detailView.onMsgNotifyToggled(detailView.msgNotifyToggle.isChecked());
        } else if (v == detailView.allMsgNotifyLayout
                || v == detailView.allMsgNotifyToggle) {
            // Same row-or-toggle handling as message notify, for the all-message setting.
            if (v == detailView.allMsgNotifyLayout) {
                if (detailView.allMsgNotifyToggle.isChecked()) {
                    detailView.allMsgNotifyToggle.setChecked(false);
                } else {
                    detailView.allMsgNotifyToggle.setChecked(true);
                }
            }
            detailView.onAllMsgNotifyToggled(detailView.allMsgNotifyToggle.isChecked());
        } else if (v == detailView.placedTopLayout
                || v == detailView.placedTopToggle) {
            if (v == detailView.placedTopLayout) {
                if (detailView.placedTopToggle.isChecked()) {
                    detailView.placedTopToggle.setChecked(false);
                } else {
                    detailView.placedTopToggle.setChecked(true);
                }
            }
            detailView.onPlacedTopToggled(detailView.placedTopToggle.isChecked());
        } else if (v == detailView.deleteGroupButton) {
            // The delete hook runs only if the user confirms in the dialog.
            detailView.showDeleteConfirmDialog();
        } else if (v == detailView.allGroupUserLayout) {
            // Opening the full member list also records the page, so that back returns to
            // settings.
            detailView.pageType = GroupDetailView.PageType.pageAllMember;
            detailView.mainLayout.setVisibility(View.GONE);
            detailView.allMemberFlowLayout.setVisibility(View.VISIBLE);
        }
    }
}
