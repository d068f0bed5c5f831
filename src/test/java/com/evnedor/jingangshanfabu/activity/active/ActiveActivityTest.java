package com.evnedor.jingangshanfabu.activity.active;

import static com.evnedor.jingangshanfabu.activity.goods.GoodsScreensTest.intent;
import static com.evnedor.jingangshanfabu.activity.goods.GoodsScreensTest.rows;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.widget.AdapterView;

import com.evnedor.Host;
import com.evnedor.jingangshanfabu.R;

@RunWith(RobolectricTestRunner.class)
public class ActiveActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		Host.server();
	}

	@Test
	public void eventsListedAndOneOpensItsPage() throws Exception {
		ActiveActivity a = Host.open(ActiveActivity.class, intent(ActiveActivity.class));
		AdapterView<?> list = (AdapterView<?>) a.findViewById(R.id.active_list);
		assertEquals("井冈山杜鹃花摄影大赛;重走红军路徒步活动;少儿书画展报名;", rows(list));
		list.performItemClick(null, 1, 0);
		Intent next = Host.next();
		assertEquals(ActiveWebView.class.getName(), next.getComponent().getClassName());
		assertEquals("重走红军路徒步活动", next.getStringExtra("Title"));
		assertEquals("http://service.example/active/2.html", next.getStringExtra("PageUrl"));
		assertEquals("http://service.example/upload/active/2.jpg", next.getStringExtra("LogoUrl"));
	}
}
