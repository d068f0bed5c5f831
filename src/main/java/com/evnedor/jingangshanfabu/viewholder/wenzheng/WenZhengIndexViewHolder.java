/*
 * Holds the views of one 问政 index row: title, subscript, type, department, time and comment-count
 * labels plus a MyGallery. A caller sets each view once when the row is built and reads the labels
 * back through the getters to fill them. The class keeps references only and computes nothing.
 */
package com.evnedor.jingangshanfabu.viewholder.wenzheng;

import android.widget.TextView;

import com.evnedor.jingangshanfabu.view.MyGallery;

public class WenZhengIndexViewHolder {
	private TextView txtTitle;
	private TextView txtSubscript;
	private TextView txtWenZhengType;
	private TextView txtWenZhengDepartment;
	private TextView txtTime;
	private TextView txtComments;
	private MyGallery gItem;

	public TextView getTxtTitle() {
		return txtTitle;
	}

	public void setTxtTitle(TextView txtTitle) {
		this.txtTitle = txtTitle;
	}

	public TextView getTxtSubscript() {
		return txtSubscript;
	}

	public void setTxtSubscript(TextView txtSubscript) {
		this.txtSubscript = txtSubscript;
	}

	public TextView getTxtWenZhengType() {
		return txtWenZhengType;
	}

	public void setTxtWenZhengType(TextView txtWenZhengType) {
		this.txtWenZhengType = txtWenZhengType;
	}

	public TextView getTxtWenZhengDepartment() {
		return txtWenZhengDepartment;
	}

	public void setTxtWenZhengDepartment(TextView txtWenZhengDepartment) {
		this.txtWenZhengDepartment = txtWenZhengDepartment;
	}

	public TextView getTxtTime() {
		return txtTime;
	}

	public void setTxtTime(TextView txtTime) {
		this.txtTime = txtTime;
	}

	public TextView getTxtComments() {
		return txtComments;
	}

	public void setTxtComments(TextView txtComments) {
		this.txtComments = txtComments;
	}

	public void setgItem(MyGallery gItem) {
		this.gItem = gItem;
	}
}
