/*
 * Inflates the recent-side title bar and routes its back, add friend and more buttons through one
 * onClick to a listener set later.
 */
package com.lanvelor.fnsdk.chat.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvelor.fnsdk.chat.lib.ui.R;

/** The recent side's title: back, the title, add friend and more. */
public class TitleBar extends LinearLayout implements View.OnClickListener {
	private final TextView titleText;
	private final View backButton;
	private final View addButton;
	private final View moreButton;
	private TitleBarListener listener;

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.fnchat_title_bar, this);
		titleText = (TextView) findViewById(R.id.fnchat_title_bar_tv_title);
		backButton = findViewById(R.id.fnchat_title_bar_btn_back);
		addButton = findViewById(R.id.fnchat_title_bar_btn_find_friend);
		// Found by its tag, not an id, so the layout's more button must carry the tag "more".
		moreButton = findViewWithTag("more");
		backButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setListener(TitleBarListener listener) {
		this.listener = listener;
	}

	/**
	 * Only the add friend button is shown or hidden; back and more stay as laid out.
	 */
	public void setMenuButtonVisiable(boolean visible) {
		addButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		// With no listener set, taps on all three buttons are dropped.
		if (listener == null) {
			return;
		}
		if (v == backButton) {
			listener.onBack();
		} else if (v == addButton) {
			listener.onAddClick();
		} else {
			listener.onMoreClick();
		}
	}
}
