/*
 * Lazily built popup menu. The first toggle inflates menuLayout, fills its listView from items
 * through PopupMenuAdapter, wires click, key and touch listeners and keeps the PopupWindow for
 * reuse. Later toggles show the menu when it is hidden and detached, and dismiss it otherwise. As
 * showAsDropDown chooses, it opens as a drop-down below the anchor or at the screen's bottom right
 * above the anchor.
 */
package com.pririra.beautycamera;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

public class PopupMenu {
	private Context context;
	private View anchorView;
	/**
	 * Read by PopupMenuItemClickListener; when it is null, clicks do nothing.
	 */
	OnPopupItemSelectedListener listener;
	PopupWindow popupWindow;
	/**
	 * The caller's list is kept as passed and read by PopupMenuAdapter.
	 */
	List<PopupMenuItem> items;
	private boolean showAsDropDown;
	private boolean keepOpen;
	private int menuLayout;
	int itemLayout;

	public PopupMenu(Context context, View anchorView, OnPopupItemSelectedListener listener, List<PopupMenuItem> menuItems, int menuLayout, int itemLayout, boolean showAsDropDown, boolean keepOpen) {
		this.context = context;
		this.anchorView = anchorView;
		this.listener = listener;
		this.showAsDropDown = showAsDropDown;
		this.itemLayout = itemLayout;
		this.menuLayout = menuLayout;
		this.keepOpen = keepOpen;
		this.items = menuItems;
	}
	private void createPopupWindow() {
		LayoutInflater inflater = LayoutInflater.from(context);
		// menuLayout must contain a ListView with the id listView.
		View contentView = inflater.inflate(menuLayout, null);
		ListView listView = contentView.findViewById(R.id.listView);
		listView.setAdapter(new PopupMenuAdapter(this, context));
		listView.setOnItemClickListener(new PopupMenuItemClickListener(this));
		listView.setOnKeyListener(new PopupMenuBackKeyListener(this));
		// Lets the content view take focus in touch mode so PopupMenuKeyListener receives the Menu
		// and Back keys.
		contentView.setFocusableInTouchMode(true);
		contentView.setOnKeyListener(new PopupMenuKeyListener(this));
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.getContentView().setOnTouchListener(new PopupMenuTouchListener(this));
		popupWindow.update();
	}

	/**
	 * Closes the menu once a row has been chosen; the list keeps no chosen row.
	 */
	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	public void toggle() {
		try {
			if (popupWindow == null) {
				createPopupWindow();
			}
			// A content view that is still attached takes the dismiss path even when isShowing is
			// false.
			if (!popupWindow.isShowing() && popupWindow.getContentView().getParent() == null) {
				if (showAsDropDown) {
					popupWindow.showAsDropDown(anchorView, 0, 0);
				} else {
					Resources r = context.getResources();
					// 10 dp in pixels, used both as the right inset and as the gap above the
					// anchor.
					int margin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, r.getDisplayMetrics());
					int[] loc = new int[2];
					anchorView.getLocationOnScreen(loc);
					// Gravity.BOTTOM | Gravity.RIGHT measures y up from the screen
					// bottom. With heightPixels 1920, an anchor top of 1700 and a 30 px margin, y
					// = 250. The popup's bottom then sits 30 px above the anchor.
					popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.RIGHT, margin, r.getDisplayMetrics().heightPixels - loc[1] + margin);
				}
			} else {
				popupWindow.dismiss();
			}
		} catch (Exception e) {
			// Any failure to build, show or dismiss is swallowed, and the toggle then has no
			// further effect.
			return;
		}
	}
}
