/*
 * Holds the detail view for the dialog's lifetime and reads its group-name text once, at
 * construction. Later changes to the page do not reach a dialog that is already open.
 */
package com.lanvelor.fnsdk.chat.ui.widget.detail;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanvelor.fnsdk.chat.lib.ui.R;
import com.lanvelor.fnsdk.chat.ui.dialog.BaseDialog;

/**
 * Edits the group name, starting from the one the page shows; sure passes the text to
 * onGroupNameChanged and dismisses.
 */
class GroupNameDialog extends BaseDialog {
    final GroupDetailView detailView;

    private final EditText nameEdit;

    GroupNameDialog(GroupDetailView detailView, Context context) {
        super(context);
        this.detailView = detailView;
        setContentView(R.layout.fnchat_dialog_update_group_name);
        nameEdit = (EditText) findViewById(R.id.fnchat_dialog_update_group_name_editview);
        nameEdit.setText(detailView.groupNameText.getText());
        Button sureButton = (Button) findViewById(R.id.fnchat_dialog_update_group_name_btn_sure);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edited text is passed as it stands, so an empty or blank name is not
                // rejected here. The page's handler runs before the dialog is dismissed.
                GroupNameDialog.this.detailView.onGroupNameChanged(nameEdit.getText().toString());
                dismiss();
            }
        });
    }
}
