/*
 * Builds a bare activity holding a MyAdGallery, a dot strip and a title view. It starts the
 * gallery with two drawable URLs and two titles at a 3000 ms interval, then steps the main looper
 * clock to check the advance, the wrap-around and the tap callback. assertShows checks the
 * selected position, the title, and that only the selected dot uses the focused drawable.
 */
package com.evnedor.jingangshanfabu.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnedor.jingangshanfabu.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAdGalleryTest {

	/** 首页广告位：每3秒换到下一张、末张后回到首张，圆点与标题跟随；点击报告当前下标 */
	@Test
	public void turnsEveryIntervalAndReportsTappedIndex() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		MyAdGallery gallery = new MyAdGallery(activity, null);
		LinearLayout ovalLayout = new LinearLayout(activity);
		TextView title = new TextView(activity);
		root.addView(gallery, new LinearLayout.LayoutParams(480, 200));
		root.addView(ovalLayout);
		root.addView(title);
		activity.setContentView(root);
		String[] urls = { "drawable://" + R.drawable.dot_normal, "drawable://" + R.drawable.dot_focused };
		gallery.start(activity, urls, new int[] {}, 3000, ovalLayout, R.drawable.dot_focused, R.drawable.dot_normal, title,
				new String[] { "广告一", "广告二" });
		final List<Integer> tapped = new ArrayList<Integer>();
		gallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {
			@Override
			public void onItemClick(int curIndex) {
				tapped.add(curIndex);
			}
		});
		// Idling without moving the clock runs the work start posted, leaving the first ad
		// selected.
		shadowOf(Looper.getMainLooper()).idle();
		assertShows(gallery, ovalLayout, title, 0, "广告一");

		// Each 3000 ms step moves one ad on: 0 to 1, then back to 0 after the last.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertShows(gallery, ovalLayout, title, 1, "广告二");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertShows(gallery, ovalLayout, title, 0, "广告一");

		// A third step selects index 1 again, so the tap must report 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		gallery.performItemClick(gallery.getSelectedView(), gallery.getSelectedItemPosition(), 1);
		assertEquals(1, tapped.size());
		assertEquals(1, (int) tapped.get(0));
	}

	private void assertShows(MyAdGallery gallery, LinearLayout ovalLayout, TextView title, int index, String text) {
		assertEquals(index, gallery.getSelectedItemPosition());
		assertEquals(text, title.getText().toString());
		// Compares constant states, because each getDrawable call returns a new Drawable while
		// drawables from one resource share a state.
		Drawable.ConstantState focused = gallery.getResources().getDrawable(R.drawable.dot_focused).getConstantState();
		for (int i = 0; i < ovalLayout.getChildCount(); i++) {
			Drawable dot = ((ImageView) ovalLayout.getChildAt(i)).getDrawable();
			assertEquals(i == index, focused.equals(dot.getConstantState()));
		}
	}
}
