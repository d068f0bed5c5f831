/*
 * Holds a picture path, title and description and makes them Parcelable, so they can travel in an
 * Intent. writeToParcel and the private Parcel constructor must handle the three strings in the
 * same order, or values land in the wrong fields.
 */
package com.evnedor.jingangshanfabu.db.news;

import android.os.Parcel;
import android.os.Parcelable;

public class Photos implements Parcelable {
	private String PicturePath;
	private String PhotoTitle;
	private String PhotoDescription;

	public Photos() {
	}

	private Photos(Parcel in) {
		PicturePath = in.readString();
		PhotoTitle = in.readString();
		PhotoDescription = in.readString();
	}

	/**
	 * Android looks up this field by name to rebuild Photos objects from a Parcel; newArray lets
	 * it build Photos arrays of the requested size.
	 */
	public static final Parcelable.Creator<Photos> CREATOR = new Parcelable.Creator<Photos>() {
		public Photos createFromParcel(Parcel in) {
			return new Photos(in);
		}

		public Photos[] newArray(int size) {
			return new Photos[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(PicturePath);
		dest.writeString(PhotoTitle);
		dest.writeString(PhotoDescription);
	}

	public String getPicturePath() {
		return PicturePath;
	}

	public void setPicturePath(String PicturePath) {
		this.PicturePath = PicturePath;
	}

	public String getPhotoTitle() {
		return PhotoTitle;
	}

	public void setPhotoTitle(String PhotoTitle) {
		this.PhotoTitle = PhotoTitle;
	}

	public String getPhotoDescription() {
		return PhotoDescription;
	}

	public void setPhotoDescription(String PhotoDescription) {
		this.PhotoDescription = PhotoDescription;
	}
}
