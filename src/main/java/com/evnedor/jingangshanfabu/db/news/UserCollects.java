/*
 * Stores one user collection in an ORMLite table. CollectID is the primary key, while ID is a
 * separate ordinary column, so two rows may share an ID but never a CollectID. Apart from
 * CollectID and ID, the fields have setters only, so the object is filled by hand before it is
 * saved.
 */
package com.evnedor.jingangshanfabu.db.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class UserCollects {
	@DatabaseField(id = true)
	private String CollectID;
	@DatabaseField
	private String ID;
	@DatabaseField
	private String CollectType;
	@DatabaseField
	private String ResourceGUID;
	@DatabaseField
	private String MediaID;
	@DatabaseField
	private String UserGUID;
	@DatabaseField
	private String UserName;
	@DatabaseField
	private String Stid;

	public String getCollectID() {
		return CollectID;
	}

	public void setCollectID(String CollectID) {
		this.CollectID = CollectID;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public void setCollectType(String CollectType) {
		this.CollectType = CollectType;
	}

	public void setResourceGUID(String ResourceGUID) {
		this.ResourceGUID = ResourceGUID;
	}

	public void setMediaID(String MediaID) {
		this.MediaID = MediaID;
	}

	public void setUserGUID(String UserGUID) {
		this.UserGUID = UserGUID;
	}

	public void setUserName(String UserName) {
		this.UserName = UserName;
	}

	public void setStid(String Stid) {
		this.Stid = Stid;
	}
}
