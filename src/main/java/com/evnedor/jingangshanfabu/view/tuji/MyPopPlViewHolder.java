/*
 * Public view fields for a comment popup: a LinearLayout, cancel and submit buttons, one TextView
 * and the text input.
 */
package com.evnedor.jingangshanfabu.view.tuji;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyPopPlViewHolder {
	public LinearLayout huifu_ll;
	public Button plpop_btn_cancel;
	public Button plpop_btn_submit;
	public TextView ews_luntan_pinglun_shenfen;
	public EditText plpop_edit_content;
}
