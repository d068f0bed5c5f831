// Stand-in for the com.fgc.http download engine (not served): each requestFile downloads its URL
// over HttpURLConnection on its own thread into the request's path, telling the observer (on that
// thread) the percent as it grows and then OK or FAILED, unless its Controller was stopped first.
package com.fgc.http.engine;

import android.util.Log;

import com.fgc.http.protocal.Controller;
import com.fgc.http.protocal.FileRequest;
import com.fgc.http.protocal.FileResponse;
import com.fgc.http.protocal.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class HttpEngine {

	public interface FileObserver {
		void done(FileRequest req, FileResponse resp);
	}

	private static final HttpEngine instance = new HttpEngine();
	private final List<Download> downloads = new ArrayList<Download>();
	private boolean debug;

	public static HttpEngine instance() {
		return instance;
	}

	public void init() {
	}

	public void needDebug(boolean debug) {
		this.debug = debug;
	}

	/** Stops every download still running. */
	public synchronized void uninit() {
		for (Download d : downloads) {
			d.stop();
		}
		downloads.clear();
	}

	public synchronized Controller requestFile(FileRequest req, FileObserver observer) {
		Download d = new Download(req, observer);
		downloads.add(d);
		new Thread(d, "HttpEngine-" + req.getId()).start();
		return d;
	}

	private synchronized void finished(Download d) {
		downloads.remove(d);
	}

	private class Download implements Controller, Runnable {
		private final FileRequest req;
		private final FileObserver observer;
		private volatile boolean stopped;

		Download(FileRequest req, FileObserver observer) {
			this.req = req;
			this.observer = observer;
		}

		@Override
		public void stop() {
			stopped = true;
		}

		@Override
		public void run() {
			int percent = 0;
			Response.State state = Response.State.FAILED;
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(req.getUrl()).openConnection();
				try {
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						long total = conn.getContentLength();
						File file = new File(req.getSaveFullPath());
						file.getParentFile().mkdirs();
						InputStream in = conn.getInputStream();
						OutputStream out = new FileOutputStream(file);
						try {
							byte[] buf = new byte[8192];
							long done = 0;
							int n;
							while (!stopped && (n = in.read(buf)) != -1) {
								out.write(buf, 0, n);
								done += n;
								int p = total > 0 ? (int) (done * 100 / total) : 0;
								if (p > percent && p < 100) {
									percent = p;
									observer.done(req, new FileResponse(Response.State.DOWNLOADING, percent));
								}
							}
						} finally {
							out.close();
							in.close();
						}
						if (!stopped) {
							state = Response.State.OK;
							percent = 100;
						}
					}
				} finally {
					conn.disconnect();
				}
			} catch (Exception e) {
				Log.i("HttpEngine", req.getUrl() + " " + e);
			}
			finished(this);
			if (debug) {
				Log.i("HttpEngine", req.getUrl() + " " + state + " " + percent + "%");
			}
			if (!stopped) {
				observer.done(req, new FileResponse(state, percent));
			}
		}
	}
}
