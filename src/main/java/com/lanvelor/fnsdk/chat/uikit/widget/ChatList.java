/*
 * Adapts the message list handed in through setList to rows, choosing a send or receive bubble
 * layout by comparing each sender with the logged-in user. The two layouts are separate view
 * types, so a recycled row always has the layout its message needs and getView inflates only when
 * no row is offered. Avatar and nick are looked up per sender from the login manager, and a tap on
 * a voice row goes to the listener set with setListener.
 */
package com.lanvelor.fnsdk.chat.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvelor.fnsdk.chat.lib.ui.R;
import com.lanvelor.fnsdk.chat.sdk.FNChat;
import com.lanvelor.fnsdk.chat.sdk.login.LoginManager;
import com.lanvelor.fnsdk.chat.sdk.login.entity.UserInfo;
import com.lanvelor.fnsdk.chat.sdk.msg.entity.Msg;
import com.lanvelor.fnsdk.chat.ui.util.FNImageLoader;

import java.util.ArrayList;
import java.util.List;

/** The open chat's messages, oldest first: sent ones on the right, received ones on the left. */
public class ChatList extends ListView {
	/**
	 * Replaced wholesale by setList, which keeps the caller's list rather than copying it.
	 */
	private List<Msg> msgs = new ArrayList<Msg>();
	private ChatListListener listener;

	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return msgs.size();
		}

		@Override
		public Object getItem(int position) {
			return msgs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		// Must agree with the layout chosen in getView: type 0 for the send bubble, 1 for the
		// receive bubble.
		@Override
		public int getItemViewType(int position) {
			return isSent(msgs.get(position)) ? 0 : 1;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			final Msg msg = msgs.get(position);
			if (view == null) {
				view = LayoutInflater.from(getContext()).inflate(
						isSent(msg) ? R.layout.fnchat_chat_row_bubble_send : R.layout.fnchat_chat_row_bubble_recv, parent, false);
			}
			FNImageLoader loader = FNImageLoader.getInstance(getContext());
			// An unknown sender gets the default avatar for its id and its raw id as the nick.
			UserInfo from = FNChat.get(LoginManager.class).getUserInfo(msg.fromId);
			loader.load(from == null ? null : from.avatar, loader.getDefaulHeadImageResoucreId(msg.fromId),
					(ImageView) view.findViewById(R.id.fnchat_chat_row_iv_avatar));
			((TextView) view.findViewById(R.id.fnchat_chat_row_tv_nick)).setText(from == null ? msg.fromId : from.nick);

			TextView content = (TextView) view.findViewById(R.id.fnchat_chat_row_tv_content);
			ImageView image = (ImageView) view.findViewById(R.id.fnchat_chat_row_iv_image);
			image.setVisibility(msg.type == Msg.TYPE_IMAGE ? View.VISIBLE : View.GONE);
			content.setVisibility(msg.type == Msg.TYPE_IMAGE ? View.GONE : View.VISIBLE);
			// Cleared first because a recycled row may still carry a voice click listener from an
			// earlier message.
			content.setOnClickListener(null);
			if (msg.type == Msg.TYPE_IMAGE) {
				loader.load(msg.path, R.drawable.fnchat_default_image, image);
			} else if (msg.type == Msg.TYPE_VOICE) {
				content.setText("▶ 语音 " + msg.duration + "''");
				content.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The listener is read at click time, so one set after the row was drawn
						// still hears the tap.
						if (listener != null) {
							listener.onVoiceClick(msg);
						}
					}
				});
			} else {
				content.setText(msg.content);
			}
			return view;
		}
	};

	public ChatList(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAdapter(adapter);
	}

	public void setList(List<Msg> msgs) {
		this.msgs = msgs == null ? new ArrayList<Msg>() : msgs;
		adapter.notifyDataSetChanged();
	}

	public void setListener(ChatListListener listener) {
		this.listener = listener;
	}

	private static boolean isSent(Msg msg) {
		// With no logged-in user every message counts as received and is drawn on the left.
		UserInfo me = FNChat.getUserInfo();
		return me != null && me.uuid.equals(msg.fromId);
	}
}
