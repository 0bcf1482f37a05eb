/*
 * The search bar reports each new query text and its start-chat button here.
 */
package com.lanvelor.fnsdk.chat.uikit.widget;

public interface SearchBarListener {
	/** The start-chat button. */
	void onToggleGroupCreate();

	void onSearchText(String keyword);
}
