/*
 * Helpers that drive the report and business detail screens under Robolectric and read back what
 * they show. Subclasses open a screen by ID with open, find a comment row with row, which flattens
 * its views with text, and post through the latest popup with send. pull and send end by calling
 * Host.runServices, so their results are on screen by the time they return. Host.server runs once
 * per test class, before any test uses these helpers.
 */
package com.evnedor.jingangshanfabu.activity.baoliao;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evnedor.Host;
import com.evnedor.jingangshanfabu.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** Shared by the report and business screen tests. */
public abstract class BaoLiaoScreens {
	@BeforeClass
	public static void server() throws Exception {
		Host.server();
	}

	/** The texts in a view, each followed by "|". */
	public static String text(View v) {
		// The walk is depth-first: a TextView, EditText included, adds its own text, then a
		// ViewGroup appends each child's. A row holding TextViews 张伟 and 已有人疏通 gives "张伟|已有人疏通|".
		String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			s += text(((ViewGroup) v).getChildAt(i));
		return s;
	}

	public static String items(PullToRefreshListView v) {
		ListView lv = v.getRefreshableView();
		String s = "";
		// Header and footer positions are skipped. With one header, one footer and a count of 9,
		// positions 1 to 7 are read, giving seven lines.
		for (int i = lv.getHeaderViewsCount(); i < lv.getCount() - lv.getFooterViewsCount(); i++)
			s += text(lv.getAdapter().getView(i, null, lv)) + "\n";
		return s;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void pull(PullToRefreshBase v, boolean up) throws Exception {
		// The listener is read from the library's private field and called directly, so no touch
		// gesture has to be simulated. If the screen registered no OnRefreshListener2, l is null
		// and the call throws NullPointerException.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2 l = (PullToRefreshBase.OnRefreshListener2) f.get(v);
		if (up)
			l.onPullUpToRefresh(v);
		else
			l.onPullDownToRefresh(v);
		Host.runServices();
	}

	public static <T extends Activity> T open(Class<T> cls, String id) throws Exception {
		return Host.open(cls, new Intent().putExtra("ID", id));
	}

	/** The comment row (with its replies) holding the text. */
	public static View row(Activity a, String text) {
		ListView lv = (ListView) a.findViewById(R.id.baoliao_xlistview);
		// getView is called with no view to reuse, so the row returned is built afresh from the
		// adapter's current data. Callers fetch the row again after a change rather than keeping
		// the old one. A null result means no row holds the text.
		for (int i = 0; i < lv.getCount(); i++)
			if (text(lv.getAdapter().getView(i, null, lv)).contains(text))
				return lv.getAdapter().getView(i, null, lv);
		return null;
	}

	/** Writes in the comment popup and sends it. */
	public static void send(String text) throws Exception {
		// This only works after a tap has opened a comment popup, because it takes the
		// application's latest popup window.
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) pop.findViewById(R.id.et_edit_content)).setText(text);
		pop.findViewById(R.id.btn_ok).performClick();
		Host.runServices();
	}

	public static void click(View v) {
		v.performClick();
		// Idling the main looper runs the work the click posted before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
