/*
 * Builds a title-less dialog in code, made of a spinner followed by one line of text. createDialog
 * must run before showDialog, dismissDialog or getDialog, because dialog is null until then. Each
 * createDialog call builds a new dialog and replaces the held reference.
 */
package com.evnedor.jingangshanfabu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnedor.util.DisplayMetricsTool;

/** 自定义进度对话框：转圈加一行文字 */
public class ZDYProgressDialog {
	private Context context;
	private Dialog dialog;

	public ZDYProgressDialog(Context context) {
		this.context = context;
	}

	public void createDialog(String msg) {
		// Converts 16 dp to pixels so the padding has the same physical size on every screen
		// density.
		int pad = DisplayMetricsTool.dip2px(context, 16);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(pad, pad, pad, pad);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setPadding(pad, 0, 0, 0);
		text.setText(msg);
		layout.addView(text);
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
	}

	public void showDialog() {
		dialog.show();
	}

	public void dismissDialog() {
		dialog.dismiss();
	}

	public Dialog getDialog() {
		return dialog;
	}
}
