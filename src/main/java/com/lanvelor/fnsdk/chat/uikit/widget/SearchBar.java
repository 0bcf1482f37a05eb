/*
 * Inflates the recent search bar into itself and wires its three controls to a listener set later:
 * each edit of the query reports the whole text, the clear button empties the field, and the
 * right-hand button reports onToggleGroupCreate.
 */
package com.lanvelor.fnsdk.chat.uikit.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanvelor.fnsdk.chat.lib.ui.R;

/** The search field over the recents, its clear button and the start-chat button. */
public class SearchBar extends LinearLayout {
	private SearchBarListener listener;

	public SearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.fnchat_recent_search_bar, this);
		// Final so the clear button's listener can reach the same field.
		final EditText query = (EditText) findViewById(R.id.fnchat_search_bar_edt_query);
		query.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs on every change, typed or set in code, so the clear button's empty text is
				// reported as an empty keyword too.
				if (listener != null) {
					listener.onSearchText(s.toString());
				}
			}
		});
		findViewById(R.id.fnchat_search_bar_btn_clear).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				query.setText("");
			}
		});
		findViewById(R.id.fnchat_search_bar_btn_right).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onToggleGroupCreate();
				}
			}
		});
	}

	public void setListener(SearchBarListener listener) {
		this.listener = listener;
	}
}
