/*
 * Exercises the report screen against the test server, using the helpers of BaoLiaoScreens. It
 * covers listing and caching, the login gate on my reports and on publishing, publishing with a
 * gallery picture, and deleting by long press. Logins go through Host.login, which stores the user
 * row first.
 */
package com.evnedor.jingangshanfabu.activity.baoliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evnedor.Host;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.db.biaoliao.BaoliaoModel;
import com.evnedor.jingangshanfabu.setting.LoginActivity;
import com.evnedor.util.HttpUtils_2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** 我是拍客: the report list, my reports and publishing. */
@RunWith(RobolectricTestRunner.class)
public class AllBaoLiaoFragmentTest extends BaoLiaoScreens {
	static PullToRefreshListView list(Activity a) {
		return (PullToRefreshListView) a.findViewById(R.id.lv_baoliao);
	}

	@Test
	public void listsCachesPagesAndOpensReports() throws Exception {
		AllBaoLiaoFragment a = Host.open(AllBaoLiaoFragment.class, null);
		String shown = items(list(a));
		assertTrue(shown, shown.contains("茨坪镇小区门口的下水道堵塞") && shown.contains("市民广场周末举办杜鹃花展"));
		pull(list(a), true);
		// The first pull found no more rows on the server, which the screen reports with 没有数据.
		assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
		pull(list(a), false);
		// The second pull leaves exactly the rows shown before, so reloading does not duplicate
		// them.
		assertEquals(shown, items(list(a)));
		// the next visit shows the cached rows before any reply
		assertEquals(shown, items(list(Robolectric.buildActivity(AllBaoLiaoFragment.class).setup().get())));

		ListView lv = list(a).getRefreshableView();
		// Position 0 is the list header, so position 1 is the first report, and its ID must travel
		// as the ID extra.
		lv.performItemClick(null, 1, 0);
		Intent next = Host.next();
		assertEquals(BaoliaoDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(((BaoliaoModel) lv.getItemAtPosition(1)).getID(), next.getStringExtra("ID"));
	}

	@Test
	public void myReportsAndPublishingNeedALogin() throws Exception {
		AllBaoLiaoFragment a = Host.open(AllBaoLiaoFragment.class, null);
		click(a.findViewById(R.id.tv_my));
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), Host.next().getComponent().getClassName());
		click(a.findViewById(R.id.tv_fabu));
		assertEquals(View.GONE, a.findViewById(R.id.ll_fabu).getVisibility());

		// After login, the same button loads only this user's reports from the server.
		Host.login("lifang", "lf123456");
		click(a.findViewById(R.id.tv_my));
		Host.runServices();
		String mine = items(list(a));
		assertTrue(mine, mine.contains("下水道") && !mine.contains("张伟"));
	}

	@Test
	public void publishesAReportWithAPictureFromTheGallery() throws Exception {
		Host.login("zhangwei", "zw123456");
		AllBaoLiaoFragment a = Host.open(AllBaoLiaoFragment.class, null);
		click(a.findViewById(R.id.tv_fabu));
		click(a.findViewById(R.id.btn_submit));
		assertEquals("请输入爆料内容", ShadowToast.getTextOfLatestToast());

		((EditText) a.findViewById(R.id.et_content)).setText("站台雨棚坏了");
		click(a.findViewById(R.id.btn_pic));
		// The picture button starts an activity for a result; the test answers it with a content
		// Uri whose stream holds three bytes.
		IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		Uri uri = Uri.parse("content://media/external/images/media/7");
		shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
		click(a.findViewById(R.id.btn_submit));
		Host.runServices();
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		// Position 1 holds the new report, so publishing puts it first.
		BaoliaoModel first = (BaoliaoModel) list(a).getRefreshableView().getItemAtPosition(1);
		assertEquals("站台雨棚坏了", first.getRevelationContent());
		assertTrue(first.getPicUrl(), first.getPicUrl().matches("http://service.example/upload/revelation/\\d+\\.jpg"));
		// The uploaded bytes 1, 2, 3 come back unchanged: each is a one-byte UTF-8 character, so
		// the GET text equals "\1\2\3".
		assertEquals("\1\2\3", HttpUtils_2.GetJsonStrByURL(first.getPicUrl()));

		click(a.findViewById(R.id.tv_my));
		Host.runServices();
		// The new report also heads this user's own list.
		assertTrue(items(list(a)).startsWith("站台雨棚坏了|张伟"));
	}

	@Test
	public void aLongPressDeletesOneOfMyReports() throws Exception {
		Host.login("zhangwei", "zw123456");
		AllBaoLiaoFragment a = Host.open(AllBaoLiaoFragment.class, null);
		click(a.findViewById(R.id.tv_my));
		click(a.findViewById(R.id.tv_fabu));
		((EditText) a.findViewById(R.id.et_content)).setText("路灯不亮了");
		click(a.findViewById(R.id.btn_submit));
		Host.runServices();
		assertTrue(items(list(a)).startsWith("路灯不亮了|"));
		ListView lv = list(a).getRefreshableView();
		// The listener is called directly with position 1, the report just published at the top.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 0);
		Host.runServices();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		String mine = items(list(a));
		// Only the new report is gone; the user's other report, with 红绿灯, remains.
		assertTrue(mine, !mine.contains("路灯不亮了") && mine.contains("红绿灯"));
	}
}
