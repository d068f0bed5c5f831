/*
 * Holds one surrounding-area channel, its ID and name, both set by reflection.
 */
package com.evnedor.jingangshanfabu.db.zhoubian;

public class ZhouBianModel {
	private String ID;
	private String SurroundChannelName;

	public String getID() {
		return ID;
	}

	public String getSurroundChannelName() {
		return SurroundChannelName;
	}
}
