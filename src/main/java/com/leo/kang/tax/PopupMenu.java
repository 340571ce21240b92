/*
 * Keeps one shared popup window built from the popup_menu layout and offers three actions that
 * each open a screen and then close the popup. initPopupWindow must run before any show method,
 * because those methods read the static window.
 */
package com.leo.kang.tax;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

/**
 * 
 * description
 * 	显示窗口类，包括帮助，分享及关于三部分
 *
 */
public class PopupMenu {
	/**
	 * Static, so every caller shares one window, and each later initPopupWindow call replaces it.
	 */
	public static PopupWindow mPopupWindow;
	static View mView;
	
	public static void initPopupWindow(Activity activity)
	{
		LayoutInflater layoutInflater = activity.getLayoutInflater();
		mView = layoutInflater.inflate(R.layout.popup_menu, null);
		mPopupWindow = new PopupWindow(mView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mPopupWindow.setOutsideTouchable(true);
		// A tap anywhere on the popup's root view closes it.
		mView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				mPopupWindow.dismiss();	
			}
		});
	}
	
	public static void showHelp(Context context)
	{
		Intent intent = new Intent(context, Help.class);
		context.startActivity(intent);
		if (mPopupWindow.isShowing()) mPopupWindow.dismiss();	
	}
	
	public static void showShare(Activity context)
	{
		Intent intent = new Intent(context, ShareList.class);
		context.startActivity(intent);
		if (mPopupWindow.isShowing()) mPopupWindow.dismiss();	
	}

	public static void showAbout(Context context)
	{
		Intent intent = new Intent(context, About.class);
		context.startActivity(intent);
		if (mPopupWindow.isShowing()) mPopupWindow.dismiss();	
	}
}
