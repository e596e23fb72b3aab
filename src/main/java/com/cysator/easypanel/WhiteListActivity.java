/*
 * An activity for editing the clear-task white list. onCreate parses the saved string into
 * whiteList and starts WhiteListLoadTask while a progress bar shows. WhiteListAdapter and the add
 * and remove listeners then edit whiteList and resolveInfos in place. The fields here are state
 * that those helper classes read and write, and resolveInfos stays null until the load task
 * finishes. On stop the list is joined back with '|' and saved.
 */
package com.cysator.easypanel;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.actionbarsherlock.app.SherlockActivity;
import com.cysator.easypanel.base.DragStartListener;
import com.cysator.easypanel.base.HorizontalDragLayout;
import com.cysator.easypanel.util.EventTracker;
import com.cysator.easypanel.util.PanelPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WhiteListActivity extends SherlockActivity{
	
	@InjectView(R.id.list) ListView mListView;
	@InjectView(R.id.progress) ProgressBar mProgressBar;

	PackageManager packageManager;
	List resolveInfos;
	HashMap iconCache;
	ArrayList whiteList;

	DragStartListener dragListener = new WhiteListDragListener(this);
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_white_list);
		ButterKnife.inject(this);

		packageManager = getPackageManager(); // 用于获得应用的信息
		whiteList = new ArrayList();
		
		// Saved as entries joined by '|', e.g. "a/.X|b/.Y" gives two entries; an empty string
		// gives none.
		String[] allWhite = PanelPrefs.getClearTaskWhiteList().split("\\|");
		for(String eachWhite : allWhite) {
			if (eachWhite.length() > 0) whiteList.add(eachWhite);
		}
		
		mListView.setOnScrollListener(new WhiteListScrollListener(this));
		
		// 异步加载应用列表
		mListView.setVisibility(View.INVISIBLE);
		mProgressBar.setVisibility(View.VISIBLE);
		// The list stays hidden until onPostExecute switches the visibility and sets the adapter.
		new WhiteListLoadTask(this).execute();
	}

	@Override
	protected void onStop() {
		
		//生成白名单字符串，字符串形式为 Untitled|Untitled|Untitled
		StringBuffer whiteListString = new StringBuffer("");
		for(String str : (ArrayList<String>)whiteList) {
			whiteListString.append(str);
			whiteListString.append('|');
		}
		if (whiteListString.length() > 0) {
			// Drops the trailing '|': entries a and b give "a|b", and an empty list gives an empty
			// string.
			whiteListString.deleteCharAt(whiteListString.length() - 1);
		}
		String whiteListFinalString = whiteListString.toString();
		
		PanelPrefs.setClearTaskWhiteList(whiteListFinalString);
		
		EventTracker.trackWhiteListUpdated(this, whiteListFinalString);
		super.onStop();
	}

	/**
	 * The views of one row. Unlike FunctionViewHolder, this holder is bound by WhiteListAdapter
	 * after inflating, not in its constructor.
	 */
	static class WhiteListHolder {
		@InjectView(R.id.white_list_item_drag_layout) HorizontalDragLayout dragLayout;
		@InjectView(R.id.white_list_item_button) Button whiteListButton;
		@InjectView(R.id.white_list_item_icon) ImageView icon;
		@InjectView(R.id.white_list_item_text) TextView text;
		@InjectView(R.id.view_to_drag) View layoutToDrag;

		final WhiteListActivity owner;
		WhiteListHolder(WhiteListActivity activity) {
			owner = activity;
		}
	}
}
