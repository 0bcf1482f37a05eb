/*
 * Builds a GroupDetailView in a Robolectric Activity as an anonymous subclass whose hooks each
 * record a word into heard, then clicks the page's views and checks which hooks fired and with
 * what state. It also checks that one setter locks the rows, and that part one hides only when
 * both of its rows are hidden.
 */
package com.lanvelor.fnsdk.chat.ui.widget.detail;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lanvelor.fnsdk.chat.lib.ui.R;
import com.lanvelor.fnsdk.chat.sdk.login.entity.MinUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** GroupDetailView used alone, as a library view, through its hooks. */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailViewTest {
	/**
	 * The rows and toggles that setItemsEnabled(true) must make unclickable.
	 */
	private static final int[] ROWS = { R.id.chat_setting_detail_layout_group_name, R.id.fnchat_setting_detail_tv_gropu_name,
			R.id.fnchat_setting_detail_layout_msg_notify, R.id.fnchat_setting_detail_toggle_msg_notify,
			R.id.fnchat_setting_detail_layout_all_msg_notify, R.id.fnchat_setting_detail_toggle_all_msg_notify,
			R.id.fnchat_setting_detail_layout_placed_msg_top, R.id.fnchat_setting_detail_toggle_placed_msg_top,
			R.id.chat_setting_detail_layout_all_group_user };

	private final List<String> heard = new ArrayList<String>();
	private GroupDetailView page;

	@Before
	public void createPage() {
		page = new GroupDetailView(Robolectric.buildActivity(Activity.class).setup().get()) {
			@Override
			protected void onBackClick() {
				heard.add("back");
			}

			@Override
			protected void onDeleteGroupClick() {
				heard.add("delete");
			}

			@Override
			protected void onMsgNotifyToggled(boolean on) {
				heard.add("notify " + on);
			}

			@Override
			protected void onAllMsgNotifyToggled(boolean on) {
				heard.add("all " + on);
			}

			@Override
			protected void onPlacedTopToggled(boolean on) {
				heard.add("top " + on);
			}

			@Override
			protected void onAddMemberClick() {
				heard.add("add");
			}

			@Override
			protected void onDeleteMemberClick() {
				heard.add("less");
			}
		};
	}

	private void click(int id) {
		page.findViewById(id).performClick();
	}

	@Test
	public void hooksFireWithTheStateAfterTheClick() {
		// Starts the all-messages toggle on, so the click on its row below reports false.
		page.setAllMsgNotifyChecked(true);
		click(R.id.fnchat_setting_detail_btn_back);
		// The notify toggle is clicked directly while the other two go through their rows; both
		// paths report the state after the click.
		click(R.id.fnchat_setting_detail_toggle_msg_notify);
		click(R.id.fnchat_setting_detail_layout_all_msg_notify);
		click(R.id.fnchat_setting_detail_layout_placed_msg_top);
		// Only opens a confirm dialog; the delete hook runs once its positive button is pressed,
		// which is why delete is not yet heard.
		click(R.id.fnchat_setting_detail_btn_delete_group);
		assertEquals("[back, notify true, all false, top true]", heard.toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.fnchat_alert_dialog_btn_positive).performClick();

		MinUser user = new MinUser();
		user.uuid = "u1";
		page.setGroup(Collections.singletonList(user));
		page.addActionTags();
		page.refreshMemberViews();
		ViewGroup tiles = (ViewGroup) page.findViewById(R.id.fnchat_setting_detail_flowlayout);
		// With one member, tile 0 is that member, so after refreshMemberViews tile 1 is add and
		// tile 2 is less.
		tiles.getChildAt(1).performClick();
		tiles.getChildAt(2).performClick();
		assertEquals("[back, notify true, all false, top true, delete, add, less]", heard.toString());
	}

	@Test
	public void itemsEnabledTrueMakesThePageReadOnlyButBackStillWorks() {
		// True makes the page read only and hides the all-members row as well.
		page.setItemsEnabled(true);
		for (int id : ROWS) {
			assertEquals(false, page.findViewById(id).isClickable());
		}
		assertEquals(View.GONE, page.findViewById(R.id.chat_setting_detail_layout_all_group_user).getVisibility());
		// Back is reached through the text variant here, and still fires while the rows are
		// locked.
		click(R.id.fnchat_setting_detail_tv_back);
		assertEquals("[back]", heard.toString());

		page.setItemsEnabled(false);
		for (int id : ROWS) {
			assertEquals(true, page.findViewById(id).isClickable());
		}
		assertEquals(View.VISIBLE, page.findViewById(R.id.chat_setting_detail_layout_all_group_user).getVisibility());
	}

	@Test
	public void partOneFollowsBothRowsWhicheverSetterComesLast() {
		// Part one stays shown while either the group name row or the all-members row is visible,
		// whichever setter ran last.
		View part1 = page.findViewById(R.id.fnchat_setting_detail_layout_part1);
		page.setGroupNameVisible(false);
		page.setAllGroupUserVisible(false);
		assertEquals(View.GONE, part1.getVisibility());
		page.setAllGroupUserVisible(true);
		page.setGroupNameVisible(false);
		assertEquals(View.VISIBLE, part1.getVisibility());
		page.setGroupNameVisible(true);
		page.setAllGroupUserVisible(false);
		assertEquals(View.VISIBLE, part1.getVisibility());
	}
}
