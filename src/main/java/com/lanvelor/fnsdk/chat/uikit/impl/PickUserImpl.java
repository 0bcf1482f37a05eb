/*
 * A member picker that keeps the caller's item list and reads it through its adapter. Each row
 * tick writes into the matching item. Confirm gathers the checked items that are not already in
 * the group; cancel reports nothing. The list shows the empty text whenever the item list is null
 * or empty. setListener must have been called before either button is pressed.
 */
package com.lanvelor.fnsdk.chat.uikit.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvelor.fnsdk.chat.lib.ui.R;
import com.lanvelor.fnsdk.chat.sdk.login.entity.MinUser;
import com.lanvelor.fnsdk.chat.ui.util.FNImageLoader;
import com.lanvelor.fnsdk.chat.uikit.api.OnPickUserListener;
import com.lanvelor.fnsdk.chat.uikit.api.PickUser;
import com.lanvelor.fnsdk.chat.uikit.api.PickUserItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The member picker: a white page listing the items with check boxes, the empty text while
 * there are none, and cancel / confirm buttons.
 */
public class PickUserImpl extends FrameLayout implements PickUser {

	private final TextView emptyText;
	private final ItemAdapter adapter = new ItemAdapter();

	/**
	 * Holds the caller's own list, not a copy, so the ticks the rows make are visible to the
	 * caller. It is null until setItems is called.
	 */
	private List<PickUserItem> items = null;
	private OnPickUserListener listener;

	public PickUserImpl(Context context) {
		super(context);
		inflate(context, R.layout.fnchat_pick_user_view, this);

		emptyText = (TextView) findViewById(R.id.fnchat_tv_empty);
		ListView list = (ListView) findViewById(R.id.fnchat_list);
		list.setAdapter(adapter);
		// The list shows the empty text in its place while it has no rows.
		list.setEmptyView(emptyText);

		findViewById(R.id.fnchat_btn_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onCancel();
			}
		});
		findViewById(R.id.fnchat_btn_ok).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onPicked(getPicked());
			}
		});
	}

	@Override
	public void setEmptyText(String text) {
		emptyText.setText(text);
	}

	@Override
	public void setItems(List<PickUserItem> items) {
		this.items = items;
		// The adapter reads the list through the field, so without this call the ListView keeps
		// its old rows. The call is also needed when the same list is passed again after it was
		// changed.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void setListener(OnPickUserListener listener) {
		this.listener = listener;
	}

	/** The users of the checked items last set, leaving out those already in the group. */
	private List<MinUser> getPicked() {
		// Keeps the item order. Example: A checked, B checked but inGroup, and C unchecked give
		// [A]. An empty result still goes to onPicked.
		List<MinUser> picked = new ArrayList<MinUser>();
		if(items != null) {
			for(PickUserItem item : items) {
				if(item.checked && !item.inGroup) {
					picked.add(item.user);
				}
			}
		}
		return picked;
	}

	private class ItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list counts as zero rows, which makes the empty view show.
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every view state and click handler below is set on each call;
			// otherwise a reused row would keep its previous item's values.
			if(convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fnchat_pick_user_view_item, parent, false);
			}
			final PickUserItem item = items.get(position);
			MinUser user = item.user;

			ImageView avatar = (ImageView) convertView.findViewById(R.id.fnchat_avatar);
			FNImageLoader loader = FNImageLoader.getInstance(getContext());
			loader.load(user.avatar, loader.getDefaulHeadImageResoucreId(user.uuid), avatar);

			// Falls back to the uuid when the nick is null or only whitespace; for example, a nick
			// of "  " shows the uuid.
			String name = user.nick == null || user.nick.trim().length() == 0 ? user.uuid : user.nick;
			if(item.inGroup) {
				name += "（已在群中）";
			}
			((TextView) convertView.findViewById(R.id.fnchat_name)).setText(name);

			// The check box takes no touches itself: a touch on it toggles through the row.
			final CheckBox cb = (CheckBox) convertView.findViewById(R.id.fnchat_cb);
			// A member already in the group shows ticked even when checked is false, and the
			// disabled box keeps that tick fixed.
			cb.setChecked(item.checked || item.inGroup);
			cb.setEnabled(!item.inGroup);

			// The handler is replaced on every bind with one that holds this position's item and
			// check box, so a recycled row never toggles its old item.
			convertView.findViewById(R.id.fnchat_pick_user_layout).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(item.inGroup) {
						return;
					}
					// Flips the item first and then mirrors it onto the box. No
					// notifyDataSetChanged is needed, since only this row's box shows the state.
					item.checked = !item.checked;
					cb.setChecked(item.checked);
				}
			});
			return convertView;
		}
	}
}
