/*
 * Draws the recents handed in through setList, highlighting the one stored with setSelect and
 * showing each row's name, last text and unread count. Row taps are turned back into the Recent at
 * that position and given to the listener. The selection is only stored; rows repaint with it on
 * the next notify, from setList or refreshItems.
 */
package com.lanvelor.fnsdk.chat.uikit.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvelor.fnsdk.chat.lib.ui.R;
import com.lanvelor.fnsdk.chat.sdk.msg.entity.ChatType;
import com.lanvelor.fnsdk.chat.sdk.recent.entity.Recent;
import com.lanvelor.fnsdk.chat.ui.util.FNImageLoader;

import java.util.ArrayList;
import java.util.List;

/** The recent chats with their last text and unread count; the selected one is highlighted. */
public class RecentList extends ListView {
	private List<Recent> recents = new ArrayList<Recent>();
	private Recent selected;
	private RecentListListener listener;

	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return recents.size();
		}

		@Override
		public Object getItem(int position) {
			return recents.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			Recent recent = recents.get(position);
			if (view == null) {
				view = LayoutInflater.from(getContext()).inflate(R.layout.fnchat_recent_list_item, parent, false);
			}
			// Compared with equals, so an equal Recent rebuilt after a reload stays highlighted.
			view.setBackgroundColor(recent.equals(selected) ? Color.parseColor("#D6EEFB") : Color.WHITE);
			FNImageLoader loader = FNImageLoader.getInstance(getContext());
			// The avatar always uses the default head chosen by toId; no image address is passed.
			loader.load(null, loader.getDefaulHeadImageResoucreId(recent.toId), (ImageView) view.findViewById(R.id.fnchat_iv_avatar));
			// A name of only spaces counts as missing: a group then shows 群聊 and a user 用户
			// followed by its id, for example 用户x9.
			boolean noName = recent.toName == null || recent.toName.trim().length() == 0;
			((TextView) view.findViewById(R.id.fnchat_tv_name)).setText(
					noName ? (recent.chatType == ChatType.GROUP ? "群聊" : "用户" + recent.toId) : recent.toName);
			((TextView) view.findViewById(R.id.fnchat_tv_content)).setText(recent.msgContent);
			TextView unread = (TextView) view.findViewById(R.id.fnchat_tv_unread_count);
			// The badge shows only for a positive count.
			unread.setVisibility(recent.unreadCount > 0 ? View.VISIBLE : View.GONE);
			unread.setText(String.valueOf(recent.unreadCount));
			return view;
		}
	};

	public RecentList(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAdapter(adapter);
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					// Indexes the list as it stands at tap time.
					listener.onItemClick(recents.get(position));
				}
			}
		});
	}

	public void setList(List<Recent> recents) {
		// A null list becomes an empty one; any other list is kept as given, and getList returns
		// that same list.
		this.recents = recents == null ? new ArrayList<Recent>() : recents;
		adapter.notifyDataSetChanged();
	}

	public List<Recent> getList() {
		return recents;
	}

	public void setSelect(Recent recent) {
		selected = recent;
	}

	public Recent getSelect() {
		return selected;
	}

	public void refreshItems() {
		adapter.notifyDataSetChanged();
	}

	public void setListener(RecentListListener listener) {
		this.listener = listener;
	}
}
