package com.lanvelor.fnsdk.chat.uikit.api;

import java.util.List;

/** The member picker view: a list of players with check boxes, a cancel and a confirm button. */
public interface PickUser {

	/** The text shown while there are no items. */
	void setEmptyText(String text);

	/** Replaces the rows; the view keeps the list and toggles the items' checked flags. */
	void setItems(List<PickUserItem> items);

	void setListener(OnPickUserListener listener);
}
