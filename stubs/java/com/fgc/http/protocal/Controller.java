// Stand-in for the com.fgc.http download engine (not served): handle of a running download.
package com.fgc.http.protocal;

public interface Controller {

	/** Ends the download; its observer hears nothing more. */
	void stop();
}
