// Stand-in for the com.fgc.http download engine (not served): a file to fetch and where to save it.
package com.fgc.http.protocal;

public class FileRequest {

	private final String url;
	private final String saveFullPath;
	private int id;

	public FileRequest(String url, String fileSaveFullPath) {
		this.url = url;
		this.saveFullPath = fileSaveFullPath;
	}

	public String getUrl() {
		return url;
	}

	public String getSaveFullPath() {
		return saveFullPath;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
