/*
 * Inflates the chat title bar into itself and turns taps into listener calls: the title text
 * reports onCoverTap and any other part of the bar reports onBack.
 */
package com.lanvelor.fnsdk.chat.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvelor.fnsdk.chat.lib.ui.R;

/** The open chat's title; tapping it opens the settings. */
public class ChatTitle extends LinearLayout {
	private final TextView titleText;
	private ChatTitleListener listener;

	public ChatTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.fnchat_chat_title_bar, this);
		titleText = (TextView) findViewById(R.id.fnchat_chat_title_bar_tv_title);
		// The text view's own listener consumes its taps, so they never reach the bar's listener
		// set below.
		titleText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps before setListener are dropped.
				if (listener != null) {
					listener.onCoverTap();
				}
			}
		});
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onBack();
				}
			}
		});
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setListener(ChatTitleListener listener) {
		this.listener = listener;
	}
}
