/*
 * Checks the pushed-message list: a push recorded when its target screen opens is listed by title
 * and reopens that screen, and when none is recorded only the empty view shows.
 */
package com.evnedor.jingangshanfabu.xinge.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evnedor.Host;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.activity.bianmin.BianMinItem;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushListActivityTest {

	/** 推送打开页面时被记下，消息列表列出它，点击按其自定义内容再次打开该页面 */
	@Test
	public void keptPushIsListedAndOpensItsScreen() throws Exception {
		// The clicked result's custom content is JSON, and its PageUrl and title are what the list
		// later shows and passes on.
		XGPushManager.setClickedResult(new XGPushClickedResult("{\"PageUrl\":\"http://news.example/notice.html\",\"title\":\"停水通知\"}"));
		// Opening BianMinItem while this result is set is what records the push.
		Host.open(BianMinItem.class, null);
		PushListActivity push = Host.open(PushListActivity.class, null);
		ListView list = (ListView) push.findViewById(R.id.push_list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("停水通知", ((Map<?, ?>) list.getAdapter().getItem(0)).get("title"));
		// The click starts the screen again from the stored content, so both keys come back as
		// extras.
		list.performItemClick(null, 0, 0);
		Intent next = Host.next();
		assertEquals(BianMinItem.class.getName(), next.getComponent().getClassName());
		assertEquals("http://news.example/notice.html", next.getStringExtra("PageUrl"));
		assertEquals("停水通知", next.getStringExtra("title"));
	}

	@Test
	public void noPushIsToldPlainly() throws Exception {
		// No clicked result is set, so nothing is recorded.
		PushListActivity push = Host.open(PushListActivity.class, null);
		assertEquals(View.VISIBLE, push.findViewById(R.id.push_empty).getVisibility());
		assertNotEquals(View.VISIBLE, push.findViewById(R.id.push_list).getVisibility());
	}
}
