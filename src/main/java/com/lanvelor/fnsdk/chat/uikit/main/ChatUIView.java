/*
 * Hosts the chat screen: a recent-conversation list and a message pane with its title, send bar
 * and pull-to-refresh, plus member, detail and extra panels. The current conversation is not held
 * here; it is read from and written to RecentManager through FNChat, so every reload asks the SDK
 * which recent is open. Small listener classes in this package receive widget and SDK callbacks
 * and reach back through package-private fields to call openRecent, reloadMessages, filterRecents
 * and similar methods. SDK change observers are registered while the view is in a window and
 * removed when it leaves.
 */
package com.lanvelor.fnsdk.chat.uikit.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvelor.fnsdk.chat.lib.ui.R;
import com.lanvelor.fnsdk.chat.sdk.FNChat;
import com.lanvelor.fnsdk.chat.sdk.FNObserver;
import com.lanvelor.fnsdk.chat.sdk.channel.ChannelManagerObserver;
import com.lanvelor.fnsdk.chat.sdk.channel.entity.ChannelChange;
import com.lanvelor.fnsdk.chat.sdk.group.GroupManagerObserver;
import com.lanvelor.fnsdk.chat.sdk.group.entity.GroupChange;
import com.lanvelor.fnsdk.chat.sdk.login.LoginManager;
import com.lanvelor.fnsdk.chat.sdk.login.entity.UserInfo;
import com.lanvelor.fnsdk.chat.sdk.msg.MsgManager;
import com.lanvelor.fnsdk.chat.sdk.msg.MsgManagerObserver;
import com.lanvelor.fnsdk.chat.sdk.msg.entity.ChatType;
import com.lanvelor.fnsdk.chat.sdk.msg.entity.Msg;
import com.lanvelor.fnsdk.chat.sdk.msg.entity.MsgChange;
import com.lanvelor.fnsdk.chat.sdk.recent.RecentManager;
import com.lanvelor.fnsdk.chat.sdk.recent.RecentManagerObserver;
import com.lanvelor.fnsdk.chat.sdk.recent.entity.Recent;
import com.lanvelor.fnsdk.chat.sdk.recent.entity.RecentChange;
import com.lanvelor.fnsdk.chat.ui.FeatureConfig;
import com.lanvelor.fnsdk.chat.ui.InputUtil;
import com.lanvelor.fnsdk.chat.ui.media.PlayerManager;
import com.lanvelor.fnsdk.chat.ui.util.FNLog;
import com.lanvelor.fnsdk.chat.uikit.widget.ChatList;
import com.lanvelor.fnsdk.chat.uikit.widget.ChatListListener;
import com.lanvelor.fnsdk.chat.uikit.widget.ChatTitle;
import com.lanvelor.fnsdk.chat.uikit.widget.ChatTitleListener;
import com.lanvelor.fnsdk.chat.uikit.widget.RecentList;
import com.lanvelor.fnsdk.chat.uikit.widget.RecentListListener;
import com.lanvelor.fnsdk.chat.uikit.widget.SearchBar;
import com.lanvelor.fnsdk.chat.uikit.widget.SearchBarListener;
import com.lanvelor.fnsdk.chat.uikit.widget.SendBar;
import com.lanvelor.fnsdk.chat.uikit.widget.SendBarListener;
import com.lanvelor.fnsdk.chat.uikit.widget.TitleBar;
import com.lanvelor.fnsdk.chat.uikit.widget.TitleBarListener;

import java.util.ArrayList;
import java.util.List;

/** 聊天主界面 */
public class ChatUIView extends FrameLayout
{
	/**
	 * Applied only to the refresh spinner colour in initView.
	 */
	private int accentColor = Color.parseColor("#2CB1F3");
	
	/**
	 * These package-private widgets and panels are used directly by the listener classes that take
	 * this view in their constructors.
	 */
	TitleBar			titleBar;
	private SearchBar	searchBar;
	SendBar				sendBar;
	ChatTitle			chatTitle;
	private ChatList	chatList;
	RecentList	recentList;

	SwipeRefreshLayout				refreshLayout;
	FrameLayout						recentCover;
	FrameLayout						chatCover;

	PickUserPanel	memberPanel;
	ChatDetailPanel	actionPanel;
	ExtraPanel		extraPanel;

    // 刷新消息
	private FNObserver<MsgChange> msgObserver = new MsgChangeObserver(this);
	    
	// 刷新会话列表
	private FNObserver<RecentChange> recentObserver = new RecentChangeObserver(this);
	    
	// 刷新群
	private FNObserver<GroupChange> groupObserver = new GroupChangeObserver(this);
	
	// 刷新频道
	private FNObserver<ChannelChange> channelObserver = new ChannelChangeObserver(this);
	    
	// 会话列表监听
	private RecentListListener recentListener = new RecentItemListener(this);

    	// 消息列表按钮监听
	private ChatListListener chatListListener  = new ChatItemListener(this);

	// 头菜单按钮监听
	private TitleBarListener titleBarListener = new TitleBarActions(this);

	// 聊天标题栏监听
	private ChatTitleListener chatTitleListener = new CoverListener(this);

	private SearchBarListener searchListener = new SearchListener(this);

	// 发送栏监听
	private SendBarListener sendBarListener = new SendListener(this);

    // 群聊菜单回调
	private GroupMenuCallback menuListener  = new GroupOperationListener(this);

	// 刷新消息监听
	private SwipeRefreshLayout.OnRefreshListener refreshListener = new RefreshListener(this);

    // 外部监听
	ChatUIListener listener = null;
	
	public ChatUIView(Context context) {
		super(context);
		initView(context);
	}

	public ChatUIView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	/**
	 * defStyle is not passed on; construction is the same as the two-argument form.
	 */
	public ChatUIView(Context context, AttributeSet attrs, int defStyle) {
		  this(context, attrs);
	}
	
	/**
	 * 显示所有聊天消息
	 */
	void showMessages(int pos) {
		// Reloads the whole list for the current recent, then selects pos only if it is a valid
		// index; e.g. with 20 messages pos 19 is selected, while pos 20 or -1 leaves the list
		// where it is.
		List<Msg> msgs = FNChat.get(MsgManager.class).getMsgs(getCurrentRecent());
		chatList.setList(msgs);

		if (pos >= 0 && msgs != null && msgs.size() > 0 && pos < msgs.size()) {
			chatList.setSelection(pos);
		}
	}
	
	/**
	 * A null or blank word shows every recent. Otherwise the trimmed word is matched
	 * case-sensitively as a substring of toName or msgContent, so " ann " becomes "ann" and
	 * matches "Planning", while "Ann" would not. A null recent list leaves the widget unchanged.
	 */
	void filterRecents(String word) {
		List<Recent> recents = FNChat.get(RecentManager.class).getRecents();
		if (recents != null) {
			if (!(word == null || word.trim().length() == 0)) {
				word = word.trim();
				
				List<Recent> filtered = new ArrayList<Recent>();
				for (Recent recent : recents) {
					boolean matches = false;
					if (recent.toName != null && recent.toName.contains(word)) {
						matches = true;
					} else if (recent.msgContent != null && recent.msgContent.contains(word)) {
						matches = true;
					}

					if (matches) {
						filtered.add(recent);
					}
				}
				
				recents = filtered;
			}
			
			recentList.setList(recents);
		}
	}
	
	/**
	 * Uses INVISIBLE rather than GONE, so the chat pane keeps its space in the layout when it is
	 * empty.
	 */
	private void setPanelsVisible(boolean visible) {
		chatTitle.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		chatList.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		sendBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}
	
	final void setCurrentRecent(Recent current) {
		FNChat.get(RecentManager.class).setCurrentRecent(current);
	}
	
	/**
	 * Repopulates the list from the SDK and reopens the current recent, which runs the whole
	 * openRecent sequence again: unread clearing, playback stop and message reload.
	 */
	final void reloadRecents() {
		List<Recent> recents = FNChat.get(RecentManager.class).getRecents();
		recentList.setList(recents);
		
		Recent current = getCurrentRecent();
		openRecent(current);
	}
	
	/**
	 * With no recent given it falls back to the first list entry, so the list must already be
	 * loaded, as reloadRecents ensures; if there is still none, the chat pane is hidden.
	 */
	final void openRecent(Recent recent) {
        	if (recent == null) {
            		List<Recent> recents = recentList.getList();
            		if (recents != null && recents.size() > 0) {
                		recent = recents.get(0);
            		}
        	}
		
		if (recent == null) {
			FNLog.e("select recent cancel! recent is null");

            // 设置聊天界面可见性
			setPanelsVisible(false);
		    	// 隐藏群聊菜单
			actionPanel.hide();
			
		} else {
            // 设置聊天界面可见性
			setPanelsVisible(true);

			// Without an external listener unread is always cleared; a listener can veto the
			// clearing.
			boolean shouldClearUnread = listener == null || listener.shouldClearUnread();
			if (shouldClearUnread) {
				FNChat.get(RecentManager.class).clearUnreadCount(recent);
			}

            	// 隐藏系统键盘、发送栏扩展区域
			InputUtil.hideKeyboard();
			sendBar.hidePanel();

            	// 停止播放
			PlayerManager.getInstance().stop();

			// 显示标题
			String title = "";
			if (recent.chatType == ChatType.GROUP) {
				// A group with a blank name gets a generic title. A single chat falls back to the
				// user id when there is no user info or the nick is null or blank.
				title = (recent.toName == null || recent.toName.trim().length() == 0) ? "群聊" : recent.toName;
			} else if (recent.chatType == ChatType.SINGLE) {
				UserInfo userInfo = FNChat.get(LoginManager.class).getUserInfo(recent.toId);
				title = (userInfo != null && userInfo.nick != null && userInfo.nick.trim().length() > 0 ? userInfo.nick : ("用户" + recent.toId));
			} else {
				title = recent.toName;
			}
			
			chatTitle.setTitle(title);
			
			// The current recent is stored before reloadMessages, which reads it back from
			// RecentManager; in the other order the previous conversation's messages would load.
			setCurrentRecent(recent);
			selectRecent(recent);
			reloadMessages();

            // 隐藏群聊主菜单
			actionPanel.hide();
		}
	}

    /**
     * 重新加载所有消息
     */
    final void reloadMessages() {
        // Scrolls to the last message, unlike showMessages, which selects a given position.
        List<Msg> msgs = FNChat.get(MsgManager.class).getMsgs(getCurrentRecent());
        chatList.setList(msgs);

        if (msgs != null && msgs.size() > 0) {
            chatList.setSelection(msgs.size() - 1);
        }
    }
	
	final Recent getCurrentRecent() {
		return FNChat.get(RecentManager.class).getCurrentRecent();
	}
	
	/**
	 * Asks the SDK for more messages of the current recent; LoadMoreCallback then redraws the list
	 * and stops the refresh spinner.
	 */
	final void loadMoreMessages() {
		Recent recent = getCurrentRecent();
		FNChat.get(MsgManager.class).loadMoreMsgs(recent).setCallback(new LoadMoreCallback(this));
	}

    /**
     * 刷新界面
     */
    public void refresh() {
        reloadRecents();
    }

	public void onActivityResult (int requestCode, int resultCode, Intent data) {
		sendBar.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Called by both constructors. The view lookups must come before listeners are attached and
	 * before reloadRecents, which uses recentList, chatList and chatTitle.
	 */
	public void initView(Context context) {
		setBackgroundColor(Color.WHITE);

        // 装载聊天界面模板
		inflate(context, R.layout.fnchat__impl_chat, this);

        // 查找视图
		titleBar = (TitleBar)this.findViewById(R.id.fnchat_title_bar);
		searchBar = (SearchBar)this.findViewById(R.id.fnchat_search_bar);
		sendBar = (SendBar)this.findViewById(R.id.fnchat_send_bar);
		recentList = (RecentList)this.findViewById(R.id.fnchat_list_recent);
		chatTitle = (ChatTitle)this.findViewById(R.id.fnchat_chat_title);
		chatList = (ChatList)this.findViewById(R.id.fnchat_list_chat);
		refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.fnchat_chat_swiperefresh);
		recentCover = (FrameLayout) this.findViewById(R.id.fnchat_layout_cover_recent);
		chatCover = (FrameLayout) this.findViewById(R.id.fnchat_layout_cover_chat);

        // 初始化功能面板
		memberPanel = new PickUserPanel();
		memberPanel.attach(context);
		
		actionPanel = new ChatDetailPanel();
		actionPanel.setContext(context);
		actionPanel.setHost(menuListener);
		
		extraPanel = new ExtraPanel();
		extraPanel.attach(context);

        // 设置各组件监听
		sendBar.setListener(sendBarListener);
		searchBar.setListener(searchListener);
		recentList.setListener(recentListener);
		chatList.setListener(chatListListener);
		chatTitle.setListener(chatTitleListener);
		titleBar.setListener(titleBarListener);
		refreshLayout.setOnRefreshListener(refreshListener);

        // 初始化界面强调色
		refreshLayout.setColorSchemeColors(accentColor);

		// 设置加好友按钮的显示
		titleBar.setMenuButtonVisiable(FeatureConfig.isEnabled("show_add_friend_button"));
		
		// 初始监听
		FNChat.get(MsgManagerObserver.class).observeMsgChange(msgObserver, true);
		FNChat.get(RecentManagerObserver.class).observeRecentChange(recentObserver, true);
		FNChat.get(GroupManagerObserver.class).observeGroupChange(groupObserver, true);
		FNChat.get(ChannelManagerObserver.class).observeChannelChange(channelObserver, true);

		// 加载刷新界面
		reloadRecents();
	}

	/**
	 * The observers follow the window: dropped when the view leaves it, so the SDK keeps no dead
	 * view, and added again when it comes back, which shows what changed meanwhile.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		observeChanges(true);
		recentObserver.onEvent(null);
		reloadMessages();
	}

	@Override
	protected void onDetachedFromWindow() {
		observeChanges(false);
		super.onDetachedFromWindow();
	}

	/**
	 * Passes the same flag to all four SDK observer registries, so registration and removal stay
	 * symmetric.
	 */
	private void observeChanges(boolean register) {
		FNChat.get(MsgManagerObserver.class).observeMsgChange(msgObserver, register);
		FNChat.get(RecentManagerObserver.class).observeRecentChange(recentObserver, register);
		FNChat.get(GroupManagerObserver.class).observeGroupChange(groupObserver, register);
		FNChat.get(ChannelManagerObserver.class).observeChannelChange(channelObserver, register);
	}

    /**
     * 选择指定会话
     */
	public void selectRecent( Recent recent) {
		// Only marks and redraws the list row; it does not change the current recent, which
		// openRecent sets.
		recentList.setSelect(recent);
		recentList.refreshItems();
	}

    /**
     * 返回键事件
     */
	public boolean onBackPressed() {
                // 根据界面状态决定返回动作
		boolean next = true;
		
		// Every open panel is closed on the same press; the result is false when any panel was
		// closed and true only when none was open.
		if (memberPanel.isShowing()) {
			memberPanel.hide();
			next = false;
		}
		if (actionPanel.isShowing()) {
			actionPanel.hide();
			next = false;
		}

		if (sendBar.isPanelShowing()) {
			sendBar.hidePanel();
			next = false;
		}

		return next;
	}
	
	public void setListener(ChatUIListener listener) {
		this.listener = listener;
	}

}
