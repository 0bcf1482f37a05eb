/*
 * The recent-side title bar reports its back, add friend and more taps here.
 */
package com.lanvelor.fnsdk.chat.uikit.widget;

public interface TitleBarListener {
	void onBack();

	void onAddClick();

	void onMoreClick();
}
