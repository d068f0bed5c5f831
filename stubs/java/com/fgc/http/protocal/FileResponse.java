// Stand-in for the com.fgc.http download engine (not served): progress of a file download.
package com.fgc.http.protocal;

public class FileResponse extends Response {

	private final int downloadPercent;

	public FileResponse(State state, int downloadPercent) {
		super(state);
		this.downloadPercent = downloadPercent;
	}

	public int getDownloadPercent() {
		return downloadPercent;
	}
}
