// Stand-in for the com.fgc.http download engine (not served): the state of a request.
package com.fgc.http.protocal;

public class Response {

	public enum State {
		DOWNLOADING, OK, FAILED
	}

	private final State state;

	public Response(State state) {
		this.state = state;
	}

	public State getResponseState() {
		return state;
	}
}
