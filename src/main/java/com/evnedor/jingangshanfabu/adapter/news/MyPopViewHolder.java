/*
 * Holds public references to two EditTexts, two Buttons and one ImageView, which the code that
 * inflates the matching view fills and reads directly.
 */
package com.evnedor.jingangshanfabu.adapter.news;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

public class MyPopViewHolder {
	public EditText myself_logindialog_edit1, myself_logindialog_edit2;
	public Button myself_logindialog_btn1, myself_logindialog_btn2;
	public ImageView myself_logindialog_cancel;
}
