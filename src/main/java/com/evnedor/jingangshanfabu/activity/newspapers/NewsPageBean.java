/*
 * Describes one newspaper as an ORMLite table row with ID, name and logo columns, plus a cover
 * bitmap kept only on the object and never written to the table.
 */
package com.evnedor.jingangshanfabu.activity.newspapers;

import android.graphics.Bitmap;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class NewsPageBean {
	/**
	 * ID is the primary key, so ORMLite looks up, updates and deletes rows by it.
	 */
	@DatabaseField(id = true)
	private String ID;
	@DatabaseField
	private String NewspaperName;
	@DatabaseField
	private String NewspaperLogo;
	// 封面图只在内存中，不入库
	private transient Bitmap bitmap;

	public String getID() {
		return ID;
	}

	public String getNewspaperName() {
		return NewspaperName;
	}

	public String getNewspaperLogo() {
		return NewspaperLogo;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
