/*
 * Test support for Robolectric runs. server() makes sure a separate server JVM listens on the
 * configured port. runServices executes each started IntentService synchronously and idles the
 * main looper so replies reach the screens. open, refreshFailing, login and Probe.reply all end in
 * runServices, so a test sees the outcome of every request as soon as the call returns.
 */
package com.evnedor;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;

import com.evnedor.base.BaseActivity;
import com.evnedor.jingangshanfabu.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** The host's part that Robolectric leaves to the caller: the server stand-in, and running the services the app starts. */
public final class Host {
	private static Process server;

	/**
	 * Read from the server.port system property with a default of 80; the child JVM is given the
	 * same value, so both sides agree.
	 */
	private static final int PORT = Integer.getInteger("server.port", 80);

	/** Starts the server stand-in (stubs/server) unless one already listens on its port. */
	public static synchronized void server() throws Exception {
		if (listening())
			return;
		server = new ProcessBuilder("java", "-Dserver.port=" + PORT, "-cp", System.getProperty("server.classpath", "target/server-classes"), "Server")
				.redirectErrorStream(true).redirectOutput(new File("target/server.log")).start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		// Polls up to 100 times at 100 ms, so it waits about ten seconds at most and returns even
		// if the port never opens.
		for (int i = 0; i < 100 && !listening(); i++)
			Thread.sleep(100);
	}

	/**
	 * Any process accepting a TCP connection on the port counts, so an already running server is
	 * reused.
	 */
	private static boolean listening() {
		try (Socket s = new Socket("127.0.0.1", PORT)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Runs every service the app has started, in order, as the system would, and delivers their replies to the main thread. */
	public static int runServices() throws Exception {
		int n = 0;
		Intent i;
		// The queue is re-read on every pass, so services started while one is handled run in the
		// same call.
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			@SuppressWarnings("unchecked")
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(i.getComponent().getClassName());
			Service s = Robolectric.buildService(cls, i).create().get();
			// onHandleIntent is protected, hence the reflection; every started service must be an
			// IntentService, or invoke throws.
			Method m = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
			m.setAccessible(true);
			m.invoke(s, i);
			// Replies posted to main-thread handlers are delivered here, before the next service
			// runs.
			shadowOf(Looper.getMainLooper()).idle();
			n++;
		}
		return n;
	}

	/** Starts a screen as the system would, then runs the requests it sent so that their replies reach it. */
	public static <T extends Activity> T open(Class<T> cls, Intent i) throws Exception {
		T a = Robolectric.buildActivity(cls, i).setup().get();
		runServices();
		return a;
	}

	/** Pulls the screen's list down to refresh and has the server fail the request it sends; returns whether it still refreshes. */
	public static boolean refreshFailing(Activity a) throws Exception {
		PullToRefreshBase<?> v = a.findViewById(R.id.pull_refresh_scrollview);
		drag(v, 1);
		// peek leaves the intent queued, so the url extra changed here is what the following
		// runServices sends.
		shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService().putExtra("url", "http://news.example/Gone.ashx?action=Gone");
		runServices();
		return v.isRefreshing();
	}

	/** A finger dragged 600 px across the middle of the view: down (dir 1, pull to refresh) or up (dir -1, load more). */
	public static void drag(View v, int dir) {
		long t = SystemClock.uptimeMillis();
		int x = v.getWidth() / 2, y = v.getHeight() / 2;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Thirty moves 20 px apart over 600 ms, then the release at 700 ms; with dir -1 the finger
		// ends 600 px above the centre.
		for (int d = 20; d <= 600; d += 20)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + d, MotionEvent.ACTION_MOVE, x, y + dir * d, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, y + dir * 600, 0));
	}

	/** The next screen the app asked to start, or null. */
	public static Intent next() {
		// Consumes the intent, so a second call returns the activity started after it, or null.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Logs a user of the server's data in through the login request (api 7), as the login screen does; the user row is then stored. */
	public static void login(String name, String password) throws Exception {
		// The reply Handler has no handleMessage override, so the reply is dropped; only the
		// stored user row matters afterwards.
		new BaseActivity().user_login(RuntimeEnvironment.getApplication(), "http://api.newsportal.example/Interface/RegisterUserLoginAPI.ashx?action=RegisterUserLoginFunction",
				"56", name, password, new Messenger(new Handler(Looper.getMainLooper())));
		runServices();
	}

	/** A screen on the app's own base class: a test sends requests through its helpers as the screens do, with its messenger. */
	public static class Probe extends BaseActivity {
		final List<Message> replies = new ArrayList<Message>();
		public final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Copied because the looper recycles msg once this method returns.
				replies.add(Message.obtain(msg));
			}
		});

		/** Runs the requests sent so far and returns the one reply they brought. */
		public Message reply() throws Exception {
			runServices();
			if (replies.size() != 1)
				throw new AssertionError(replies.size() + " replies");
			return replies.remove(0);
		}
	}

	public static Probe probe() throws Exception {
		server();
		return Robolectric.buildActivity(Probe.class).setup().get();
	}
}
