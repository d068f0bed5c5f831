/*
 * Follows the app's startup as a user would. The launcher activity is resolved from the manifest,
 * and each screen is opened through Host.open and captured. The intent each screen starts next
 * becomes the next screen. The guide screen is paged through and its start button pressed; other
 * screens get three seconds of looper time for delayed transitions. The walk ends at
 * IndexNewsActivity.
 */
package com.evnedor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.index.IndexNewsActivity;
import com.evnedor.jingangshanfabu.index.LeadActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start (mvn -q -B test -Dtest=Start): the manifest's launcher in its host up to the main screen, each screen drawn to target/start/, its texts printed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {
	@Test
	public void start() throws Exception {
		Host.server();
		Context app = RuntimeEnvironment.getApplication();
		Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// resolveActivity finds the activity matching the launcher intent, so no class name is
		// written into the test.
		i.setClassName(app, app.getPackageManager().resolveActivity(i, 0).activityInfo.name);
		new File("target/start").mkdirs();
		for (int n = 1;; n++) {
			Activity a = Host.open(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
			show(a, n + "-" + a.getClass().getSimpleName());
			if (a instanceof IndexNewsActivity)
				return;
			if (a instanceof LeadActivity) {
				ViewPager vp = (ViewPager) a.findViewById(R.id.vpLead);
				// Page 1 was already captured by show above; files for later pages get the
				// suffixes -2, -3 and so on.
				for (int p = 1; p < vp.getAdapter().getCount(); p++) {
					vp.setCurrentItem(p, false);
					show(a, n + "-" + a.getClass().getSimpleName() + "-" + (p + 1));
				}
				a.findViewById(R.id.btnLeadStart).performClick();
			} else
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			i = Host.next();
		}
	}

	/** Lets pictures arrive, then writes the screen to a PNG and prints its visible texts. */
	private static void show(Activity a, String name) throws Exception {
		// Ten real 100 ms sleeps let background threads finish and post to the main looper, which
		// each idle then drains.
		for (int k = 0; k < 10; k++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View root = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("target/start/" + name + ".png")) {
			// PNG is lossless, so the quality value 100 is ignored.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		StringBuilder sb = new StringBuilder(name + ":");
		texts(root, sb);
		System.out.println(sb);
	}

	private static void texts(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		// A text counts only when it is non-empty and some of it is on screen; Buttons and
		// EditTexts are TextViews and count too.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getGlobalVisibleRect(new Rect()))
			sb.append(" [").append(((TextView) v).getText()).append(']');
		for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++)
			texts(((ViewGroup) v).getChildAt(k), sb);
	}
}
