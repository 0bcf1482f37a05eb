/*
 * Builds a chat settings screen for a one-to-one or group conversation with two pages: the
 * settings page in mainLayout and a full member grid in allMemberFlowLayout. Hosts fill it through
 * public setters (setUser or setGroup, toggle states, visibilities, names) and react by overriding
 * empty protected hooks. GroupDetailClickListener and the member tag listeners call those hooks.
 * pageType and chatType are the shared state: the click listener reads and writes pageType, and
 * chatType is set by setUser and setGroup and picks the delete prompt. Member grids are rebuilt
 * from scratch by setGroup and setUser, so add and delete icons must be added after the members.
 */
package com.lanvelor.fnsdk.chat.ui.widget.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lanvelor.fnsdk.chat.lib.ui.R;
import com.lanvelor.fnsdk.chat.sdk.login.entity.MinUser;
import com.lanvelor.fnsdk.chat.sdk.msg.entity.ChatType;
import com.lanvelor.fnsdk.chat.ui.dialog.BaseDialog;
import com.lanvelor.fnsdk.chat.ui.dialog.ConfirmDialog;
import com.lanvelor.fnsdk.chat.ui.util.FNImageLoader;
import com.lanvelor.fnsdk.chat.ui.widget.common.flowlayout.FNTagFlowLayout;
import com.lanvelor.fnsdk.chat.ui.widget.common.flowlayout.FNTagView;
import com.lanvelor.fnsdk.chat.ui.widget.superimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailView extends FrameLayout {
    /**
     * All clickable controls share one listener instance. Field initializers run before the
     * constructor body calls inflateLayout, so the listener already exists when findViews
     * registers it.
     */
    private View.OnClickListener clickListener = new GroupDetailClickListener(this);
    
    /**
     * 按钮：返回
     */
    protected ImageButton backButton;
    /**
     * 按钮：返回
     */
    protected TextView backText;
    /**
     * 标题
     */
    protected TextView titleText;

    /**
     * 群名
     */
    protected LinearLayout part1Layout;
    /**
     * 群名layout
     */
    protected RelativeLayout groupNameLayout;
    /**
     * 群名：文字
     */
    protected TextView groupNameText;

    /**
     * 新消息提醒
     */
    protected LinearLayout part2Layout;
    /**
     * 新消息提醒：layout
     */
    protected RelativeLayout msgNotifyLayout;
    /**
     * 新消息提醒：按钮
     */
    protected ToggleButton msgNotifyToggle;
    /**
     * 全部消息提醒：layout
     */
    protected RelativeLayout allMsgNotifyLayout;
    /**
     * 全部消息提醒：按钮
     */
    protected ToggleButton allMsgNotifyToggle;
    /**
     * 置顶聊天：layout
     */
    protected RelativeLayout placedTopLayout;
    /**
     * 置顶聊天：按钮
     */
    protected ToggleButton placedTopToggle;

    /**
     * 删除Button
     */
    protected Button deleteGroupButton;
    /**
     * 群聊和单聊共用的layout
     */
    protected FNTagFlowLayout userFlowLayout;
    /**
     * 查看全部
     */
    protected RelativeLayout allGroupUserLayout;
    /**
     * 群成员数量：文字
     */
    protected TextView groupUserNumText;
    /**
     * 全部成员的layout
     */
    protected FNTagFlowLayout allMemberFlowLayout;
    
    /**
     * Settings page container. It is always shown or hidden opposite allMemberFlowLayout when
     * pages switch.
     */
    protected LinearLayout mainLayout;
    
    public enum PageType {
        pageSetting, pageAllMember
    };
    
    /**
     * Read by the click listener to decide whether back leaves the screen or returns to settings.
     * findViews sets it to pageSetting.
     */
    protected PageType pageType;
    
    /**
     * Set by setUser and setGroup and used only to choose the delete confirmation text.
     */
    private ChatType chatType = ChatType.SINGLE;
    
    public GroupDetailView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public GroupDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public GroupDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    /**
     * Passing this as the root attaches the inflated views as children, so findViews can find
     * them. Every constructor calls this, so all view fields are set once construction returns.
     */
    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.fnchat_setting_detail,
                this);
        findViews();
    }
    
    private void findViews() {
        backButton = (ImageButton) findViewById(R.id.fnchat_setting_detail_btn_back);
        backText = (TextView) findViewById(R.id.fnchat_setting_detail_tv_back);
        titleText = (TextView) findViewById(R.id.fnchat_setting_detail_tv_title);
        groupNameLayout = (RelativeLayout) findViewById(R.id.chat_setting_detail_layout_group_name);
        groupNameText = (TextView) findViewById(R.id.fnchat_setting_detail_tv_gropu_name);
        msgNotifyLayout = (RelativeLayout) findViewById(R.id.fnchat_setting_detail_layout_msg_notify);
        msgNotifyToggle = (ToggleButton) findViewById(R.id.fnchat_setting_detail_toggle_msg_notify);
        allMsgNotifyLayout = (RelativeLayout) findViewById(R.id.fnchat_setting_detail_layout_all_msg_notify);
        allMsgNotifyToggle = (ToggleButton) findViewById(R.id.fnchat_setting_detail_toggle_all_msg_notify);
        placedTopLayout = (RelativeLayout) findViewById(R.id.fnchat_setting_detail_layout_placed_msg_top);
        placedTopToggle = (ToggleButton) findViewById(R.id.fnchat_setting_detail_toggle_placed_msg_top);
        deleteGroupButton = (Button) findViewById(R.id.fnchat_setting_detail_btn_delete_group);
        userFlowLayout = (FNTagFlowLayout) findViewById(R.id.fnchat_setting_detail_flowlayout);
        allGroupUserLayout = (RelativeLayout) findViewById(R.id.chat_setting_detail_layout_all_group_user);
        groupUserNumText = (TextView) findViewById(R.id.fnchat_setting_detail_tv_group_user_num);
        
        mainLayout = (LinearLayout) findViewById(R.id.fnchat_setting_detail_layout_main);
        part1Layout = (LinearLayout) findViewById(R.id.fnchat_setting_detail_layout_part1);
        part2Layout = (LinearLayout) findViewById(R.id.fnchat_setting_detail_layout_part2);
        
        allMemberFlowLayout = (FNTagFlowLayout) findViewById(R.id.fnchat_setting_detail_flowlayout_all_member);
        
        // Rows and their toggles register the same listener, which tells them apart by identity.
        // Views not registered here, such as titleText, never reach it.
        backButton.setOnClickListener(clickListener);
        backText.setOnClickListener(clickListener);
        groupNameLayout.setOnClickListener(clickListener);
        groupNameText.setOnClickListener(clickListener);
        msgNotifyLayout.setOnClickListener(clickListener);
        msgNotifyToggle.setOnClickListener(clickListener);
        allMsgNotifyLayout.setOnClickListener(clickListener);
        allMsgNotifyToggle.setOnClickListener(clickListener);
        placedTopLayout.setOnClickListener(clickListener);
        placedTopToggle.setOnClickListener(clickListener);
        allGroupUserLayout.setOnClickListener(clickListener);
        deleteGroupButton.setOnClickListener(clickListener);
        
        // Every instance starts on the settings page.
        pageType = PageType.pageSetting;
    }
    
    /**
     * The protected no-op methods below are extension points. The base class takes no action on
     * these events, so a subclass overrides them to act.
     */
    protected void onGroupNameEdit() {
        
    }

    protected void onGroupNameClick() {

    }
    
    protected void onGroupNameChanged(String name){
        
    }
    
    protected void onBackClick() {

    }
    
    protected void onDeleteGroupClick() {
        
    }
    
    protected void onUserClick(MinUser user){
        
    }
    
    protected void onAddMemberClick() {

    }

    protected void onDeleteMemberClick() {

    }
    
    /**
     * Receives the toggle's state after the click has been applied, whether the user tapped the
     * row or the toggle itself.
     */
    protected void onMsgNotifyToggled(boolean toggled) {
        
    }

    protected void onAllMsgNotifyToggled(boolean toggled) {

    }

    protected void onPlacedTopToggled(boolean toggled) {

    }
    
    /**
     * Sets the displayed state only. setChecked does not fire the click listener, so
     * onMsgNotifyToggled is not called from here.
     */
    public void setMsgNotifyChecked(boolean on) {
        msgNotifyToggle.setChecked(on);
    }
    
    public void setAllMsgNotifyChecked(boolean on) {
        allMsgNotifyToggle.setChecked(on);
    }
    
    public void setPlacedTopChecked(boolean on) {
        placedTopToggle.setChecked(on);
    }

    /**
     * The name is shown both in its row and as the screen title.
     */
    public void setGroupName(String name) {
        groupNameText.setText(name);
        titleText.setText(name);
    }

    public void setGroupNameVisible(boolean visible) {
        groupNameLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        // part1Layout is hidden only when both the group name row and the all-members row are
        // GONE. Example: hiding the name row while the members row is visible keeps part1Layout
        // visible. A later setAllGroupUserVisible(false) then hides it.
        if (groupNameLayout.getVisibility() == View.GONE && allGroupUserLayout.getVisibility() == View.GONE) {
            part1Layout.setVisibility(View.GONE);
            Log.d("fnchat", "hide layoutPart1");
        }else{
            part1Layout.setVisibility(View.VISIBLE);
        }
    }
    
    public void setAllGroupUserVisible(boolean visible) {
        allGroupUserLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Same rule as in setGroupNameVisible, so either order of the two calls ends with the same
        // section state.
        if (groupNameLayout.getVisibility() == View.GONE && allGroupUserLayout.getVisibility() == View.GONE) {
            part1Layout.setVisibility(View.GONE);
            Log.d("fnchat", "hide layoutPart1");
        }else{
            part1Layout.setVisibility(View.VISIBLE);
        }
    }
    public void setPlacedTopVisible(boolean visible) {
        placedTopLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDeleteGroupVisible(boolean visible) {
        deleteGroupButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setAllGroupUserNumText(String numText) {
        groupUserNumText.setText(numText);
    }
    
    /**
     * The settings page previews at most 9 members and the all-member page gets the whole list.
     * Both calls also write the member count text. With null, both grids are cleared and the count
     * text is left unchanged.
     */
    public void setGroup(List<? extends MinUser> users){
        chatType = ChatType.GROUP;
        showMemberPreview(userFlowLayout,users,9);
        showMemberPreview(allMemberFlowLayout,users,users == null ? 0 : users.size());
    }
    
    /**
     * Appends a delete icon to the end of both grids. Call it after setGroup, because setGroup
     * removes every tag.
     */
    public void refreshMemberViews(){
        addDeleteMemberIcon(userFlowLayout);
        addDeleteMemberIcon(allMemberFlowLayout);
    }
    
    /**
     * Only swaps which page container is visible; a null type leaves both as they are.
     */
    public void setPageType(PageType type){
        if(type == PageType.pageSetting){
            mainLayout.setVisibility(View.VISIBLE);
            allMemberFlowLayout.setVisibility(View.GONE);
        }else if(type == PageType.pageAllMember){
            mainLayout.setVisibility(View.GONE);
            allMemberFlowLayout.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * In a one-to-one chat the single user fills the preview grid alone, and allMemberFlowLayout
     * is left untouched.
     */
    public void setUser(MinUser user){
        chatType = ChatType.SINGLE;
        List<MinUser> users = new ArrayList<MinUser>();
        users.add(user);
        setUsersData(userFlowLayout,users,1);
    }
    
    /**
     * true means a chat-history view. In that case the setting rows stop taking clicks and the
     * all-members row is hidden; the back controls and the delete button keep their listeners.
     */
    public void setItemsEnabled(boolean isChatHistory) {
        if (!isChatHistory) {
            groupNameLayout.setClickable(true);
            groupNameText.setClickable(true);
            msgNotifyLayout.setClickable(true);
            msgNotifyToggle.setClickable(true);
            allMsgNotifyLayout.setClickable(true);
            allMsgNotifyToggle.setClickable(true);
            placedTopLayout.setClickable(true);
            placedTopToggle.setClickable(true);
            
            allGroupUserLayout.setClickable(true);
            allGroupUserLayout.setVisibility(View.VISIBLE);
        } else {
            groupNameLayout.setClickable(false);
            groupNameText.setClickable(false);
            msgNotifyLayout.setClickable(false);
            msgNotifyToggle.setClickable(false);
            allMsgNotifyLayout.setClickable(false);
            allMsgNotifyToggle.setClickable(false);
            placedTopLayout.setClickable(false);
            placedTopToggle.setClickable(false);
            allGroupUserLayout.setClickable(false);
            allGroupUserLayout.setVisibility(GONE);
        }
    }

    /**
     * Copies the first number users into a new List<MinUser> because setUsersData takes that exact
     * type rather than a wildcard list. Example: 12 users and number 9 give endIndex 9, so 9 tags
     * are built, while the count text still shows 12.
     */
    private void showMemberPreview(FNTagFlowLayout tagFlowLayout,List<? extends MinUser> users,int number) {
        if (users != null) {
            // set group users
            groupUserNumText.setText("全部群成员(" + users.size() + ")");
            List<MinUser> shownUsers = new ArrayList<MinUser>();
            int endIndex = users.size() > number ? number
                    : users.size();
            for (int i = 0; i < endIndex; i++) {
                shownUsers.add(users.get(i));
            }

            setUsersData(tagFlowLayout,shownUsers,number);
        } else {
            // A null list clears the grid.
            setUsersData(tagFlowLayout,null,0);
        }
    }

    /**
     * Appends an add-member icon to both grids. Like refreshMemberViews, it must follow setGroup
     * or setUser, since those remove all tags.
     */
    public void addActionTags(){
        addAddMemberIcon(userFlowLayout);
        addAddMemberIcon(allMemberFlowLayout);
    }
    
    /**
     * Built like a member tag but with a fixed drawable and shape 4 instead of the avatar shape 6.
     * No nickname is set, and a click calls onAddMemberClick.
     */
    private void addAddMemberIcon(final FNTagFlowLayout tagFlowLayout) {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.fnchat_setting_user_icon, null);
        CircleImageView civ_avatar = (CircleImageView) view
                .findViewById(R.id.fnchat_setting_user_icon_civ_avatar);
        civ_avatar.setImageShape(4);
        civ_avatar
                .setImageResource(R.drawable.fnchat_btn_add_friends_to_group);

        FNTagView tagContainer = new FNTagView(getContext());
        tagContainer.setPadding(0, 10, 0, 0);
        tagContainer.addView(view);
        tagContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddMemberClick();
            }
        });
        tagFlowLayout.addView(tagContainer);

    }

    /**
     * Same construction as addAddMemberIcon, with the delete drawable, and a click calls
     * onDeleteMemberClick.
     */
    private void addDeleteMemberIcon(final FNTagFlowLayout tagFlowLayout) {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.fnchat_setting_user_icon, null);
        CircleImageView civ_avatar = (CircleImageView) view
                .findViewById(R.id.fnchat_setting_user_icon_civ_avatar);
        civ_avatar.setImageShape(4);
        civ_avatar
                .setImageResource(R.drawable.fnchat_btn_delete_friends_from_group);

        FNTagView tagContainer = new FNTagView(getContext());
        tagContainer.setPadding(0, 10, 0, 0);
        tagContainer.addView(view);
        tagContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteMemberClick();
            }
        });
        tagFlowLayout.addView(tagContainer);

    }

    public void setUsersData(FNTagFlowLayout tagFlowLayout,List<MinUser> users,final int pageSize) {
        // Clears the grid first, then adds one tag per user in list order. A null list leaves the
        // grid empty.
        tagFlowLayout.removeAllViews();
        if(users != null){
            for (MinUser item : users) {
                View view = LayoutInflater.from(getContext()).inflate(
                        R.layout.fnchat_setting_user_icon, null);
                CircleImageView civ_avatar = (CircleImageView) view
                        .findViewById(R.id.fnchat_setting_user_icon_civ_avatar);
                TextView tv_nick = (TextView) view
                        .findViewById(R.id.fnchat_setting_user_icon_tv_nick);
                // A default image resource chosen by the user's uuid is passed to the loader
                // together with the avatar address.
                int defaultAvatar = FNImageLoader.getInstance(getContext())
                        .getDefaulHeadImageResoucreId(item.uuid);
                civ_avatar.setImageShape(6);
                FNImageLoader.getInstance(getContext()).load(item.avatar,
                        defaultAvatar, civ_avatar);
                // A blank nickname falls back to the uuid. Example: a nick of two spaces trims to
                // length 0, so the uuid is shown.
                tv_nick.setText((item.nick == null || item.nick.trim().length() <= 0) ? item.uuid
                        : item.nick);

                FNTagView tagContainer = new FNTagView(getContext());
                tagContainer.setPadding(0, 10, 0, 0);
                tagContainer.addView(view);
                // Each tag's listener captures its own user, so a click reports that user to
                // onUserClick.
                final MinUser cur = item;
                tagContainer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onUserClick(cur);
                    }
                });
                tagFlowLayout.addView(tagContainer);
            }
        }
    }
    
    void showDeleteConfirmDialog() {
        // Only SINGLE and GROUP set a prompt; any other chat type leaves the message empty.
        String text = "";
        if (chatType == ChatType.SINGLE) {
            text = "确定删除会话？";
        } else if (chatType == ChatType.GROUP) {
            text = "确定删除并退出群聊？";
        }

        ConfirmDialog dlg = new ConfirmDialog(getContext());
        dlg.setCancelable(true);
        dlg.setMessage(text);
        dlg.setNegativeButton("取消", null);
        // Only the positive button triggers the delete hook; the negative button is given no
        // callback.
        dlg.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                onDeleteGroupClick();
            }
        });

        dlg.show();
    }
    
    /**
     * Opens the group-name dialog. The context argument is not read; getContext() is used instead.
     */
    void showGroupNameDialog(Context context) {
        BaseDialog dlg = new GroupNameDialog(this,
                getContext());
        dlg.setCancelable(true);
        dlg.show();
    }

}
