/*
 * An activity for editing the panel's function list. It takes the shared ShortcutConfig and the
 * first-row count, shows the config items in a drag-and-drop list backed by FunctionListAdapter,
 * and adds items through a category menu. When the activity stops, resetFunctionList saves the
 * count and the config, refreshes the list, and starts FlipService with the "resetfunc" command.
 */
package com.cysator.easypanel;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.cysator.easypanel.base.DragDropListView;
import com.cysator.easypanel.base.DragStartListener;
import com.cysator.easypanel.base.HorizontalDragLayout;
import com.cysator.easypanel.util.EventTracker;
import com.cysator.easypanel.util.PanelPrefs;

public class FunctionSetting extends SherlockActivity {

	@InjectView(R.id.list) DragDropListView mListView;
	
	ShortcutConfig	 appSettings;
	FunctionListAdapter adapter;
	/**
	 * Number of items in the first row: read from PanelPrefs in onCreate and written back in
	 * resetFunctionList.
	 */
	int separatorPosition;
	
	DragStartListener dragListener = new OtherLayoutCloser(this);
	
	final void resetFunctionList() {
		//把管理page的设置保存一下
		PanelPrefs.setFirstRowNum(separatorPosition);
		// The count and the config are written before the service is started, so the saved state
		// is in place when the reset command is sent.
		appSettings.saveConfig();
		
		adapter.notifyDataSetChanged();
		
		//启动service重启功能列表
		Intent intent = new Intent();
		intent.setClass(FunctionSetting.this, FlipService.class);
		intent.putExtra("command", "resetfunc");
		startService(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_function_setting);
		// Must come after setContentView so that mListView can be found. The adapter setup below
		// depends on it.
		ButterKnife.inject(this);
		
		//load the config
		appSettings = LPApplication.getConfig();
		separatorPosition = PanelPrefs.getFirstRowNum();
		
		// The adapter receives the config's item list and also serves below as the list's
		// drag-drop listener.
		adapter = new FunctionListAdapter(this, appSettings.items);
		mListView.setAdapter(adapter);
		
		//需要调用的初始化函数
		mListView.setItemDragDropListener(adapter);
		mListView.setOnScrollListener(new FunctionListScrollListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		getSupportMenuInflater().inflate(R.menu.epsetting, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case R.id.action_settings:

			// add new item
			AddFunctionCallback callback = new AddFunctionCallback(this);

			// The dialog passes CategoryClickListener the position of the tapped label in this array.
			AlertDialog.Builder settingDialog = new AlertDialog.Builder(this)
					.setTitle("选择功能")
					.setItems(new String[] { "音乐控制", "快捷功能", "系统设置", "常用程序" },
							new CategoryClickListener(this, callback));

			settingDialog.create().show();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}

		// Returning true marks the add item as handled; any other id is passed to the superclass.
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		// Because this runs on every stop, including when the screen goes to the background, edits
		// are saved and the function list is reset each time.
		resetFunctionList();
		
		EventTracker.trackFunctionSettings(this);
		super.onStop();
	}

	/**
	 * Holds the views of one list row, bound by ButterKnife in the constructor, together with the
	 * owning activity.
	 */
	static final class FunctionViewHolder {
		@InjectView(R.id.function_item_delete) Button btnDelete;
		@InjectView(R.id.function_item_drag) Button btnMove;
		@InjectView(R.id.function_item_icon) ImageView head;
		@InjectView(R.id.view_to_drag) LinearLayout layoutToDrag;
		@InjectView(R.id.function_item_number) TextView num;
		@InjectView(R.id.function_item_text) TextView description;
		@InjectView(R.id.function_item_drag_layout) HorizontalDragLayout dragLayout;

		final FunctionSetting owner;
		FunctionViewHolder(FunctionSetting activity, View view) {
			owner = activity;
			ButterKnife.inject(this, view);
		}
	}
}
