/*
 * Tests of the report detail screen, and in places the business detail screen, built on the
 * helpers of BaoLiaoScreens. Each test opens a screen for a report ID or a push payload, acts as a
 * user would, and checks what is shown, which screen starts next or which toast appears. Tests
 * that need the server to accept a comment log in first. The reload test first posts eleven
 * comments per item through a probe, so the lists run past ten rows.
 */
package com.evnedor.jingangshanfabu.activity.baoliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.evnedor.Host;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.activity.news.NewsVideoPlay;
import com.evnedor.jingangshanfabu.activity.shangxun.ShXunDetailActivity;
import com.evnedor.jingangshanfabu.setting.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

/** A report's detail: media, comments, replies, likes, sharing. */
@RunWith(RobolectricTestRunner.class)
public class BaoliaoDetailActivityTest extends BaoLiaoScreens {
	@Test
	public void showsTheReportItsMediaAndComments() throws Exception {
		// row returns a comment together with its replies, so the reply text is found inside the
		// row that holds the comment on report 3.
		assertTrue(text(row(open(BaoliaoDetailActivity.class, "3"), "希望尽快修好。")).contains("交警已经到现场指挥了。"));
		BaoliaoDetailActivity a = open(BaoliaoDetailActivity.class, "2");
		assertTrue(((TextView) a.findViewById(R.id.baoliao_content)).getText().toString().contains("下水道"));
		ListView media = (ListView) a.findViewById(R.id.baoliao_image_listview);
		assertEquals(2, media.getCount());
		// Position 1 of the two media rows is the video, and clicking it starts the player with
		// that video's address.
		media.performItemClick(null, 1, 1);
		Intent play = Host.next();
		assertEquals(NewsVideoPlay.class.getName(), play.getComponent().getClassName());
		assertEquals("http://service.example/upload/video/2.mp4", play.getStringExtra("video_url"));

		View word = a.findViewById(R.id.tv_share);
		assertTrue(word.isShown() && text(word).equals("分享|"));
		// The share label must be visible and end at the same right edge as the share icon.
		assertEquals(a.findViewById(R.id.iv_share).getRight(), word.getRight());
		a.findViewById(R.id.iv_share).performClick();
		// lastShare maps each platform to its share parameters, and the first one is expected to
		// carry the share page for report 2.
		assertTrue(OnekeyShare.lastShare.values().iterator().next().url.endsWith("Shares.aspx?id=2"));
	}

	@Test
	public void reportAndBusinessItemOpenedFromAPushShowTheirComments() throws Exception {
		// No ID extra is given here, so the screen must take the ID from the push click payload
		// instead.
		XGPushManager.setClickedResult(new XGPushClickedResult("{\"ID\":\"3\"}"));
		assertNotNull(row(Host.open(BaoliaoDetailActivity.class, new Intent()), "希望尽快修好。"));
		XGPushManager.setClickedResult(new XGPushClickedResult("{\"ID\":\"2\"}"));
		assertNotNull(row(Host.open(ShXunDetailActivity.class, new Intent()), "请问周末可以看房吗？"));
	}

	@Test
	public void loggedInUserCommentsRepliesAndLikes() throws Exception {
		Host.login("zhangwei", "zw123456");
		BaoliaoDetailActivity a = open(BaoliaoDetailActivity.class, "2");
		a.findViewById(R.id.txt_pinglun).performClick();
		send("");
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		send("已有人疏通");
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		View v = row(a, "已有人疏通");
		// The new row starts with the logged-in user's display name, not the login name.
		assertTrue(text(v).startsWith("张伟|"));

		click(v.findViewById(R.id.comm_reply));
		send("通了");
		// The row is fetched again because the earlier one was built before the reply and does not
		// show it.
		v = row(a, "已有人疏通");
		assertTrue(text(v).contains("张伟：通了"));

		TextView count = (TextView) v.findViewById(R.id.comm_ding);
		// One tap on comm_zan takes the like count from 0 to 1.
		assertEquals("0", count.getText().toString());
		click(v.findViewById(R.id.comm_zan));
		assertEquals("1", count.getText().toString());
	}

	@Test
	public void namedCommentsNeedALoginAndAFailedDetailIsTold() throws Exception {
		BaoliaoDetailActivity a = open(BaoliaoDetailActivity.class, "2");
		a.findViewById(R.id.txt_pinglun).performClick();
		send("请尽快处理");
		assertEquals(LoginActivity.class.getName(), Host.next().getComponent().getClassName());

		// Message 0 carrying a string must make the screen show that string as a toast.
		a.mHandler.obtainMessage(0, "抱歉，出错了...").sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("抱歉，出错了...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void commentSentBeforeTheDetailArrivesIsPostedOrAsksForALogin() throws Exception {
		Intent i = new Intent().putExtra("ID", "2");
		// Unlike in the reload test, no Host.runServices call comes between setup and the tap. The
		// comment is therefore sent before the screen's queued loading has run.
		Robolectric.buildActivity(ShXunDetailActivity.class, i).setup().get().findViewById(R.id.txt_pinglun).performClick();
		send("还在吗");
		assertEquals(LoginActivity.class.getName(), Host.next().getComponent().getClassName());
		Host.login("zhangwei", "zw123456");
		// Once the user is logged in, both kinds of detail screen take the same path, and the
		// comment must appear in the list.
		for (Class<? extends Activity> c : new Class[] { BaoliaoDetailActivity.class, ShXunDetailActivity.class }) {
			Activity a = Robolectric.buildActivity(c, i).setup().get();
			a.findViewById(R.id.txt_pinglun).performClick();
			send("已看到");
			assertNotNull(row(a, "已看到"));
		}
	}

	@Test
	public void reloadsAndPullUpsShowEachPictureAndCommentOnce() throws Exception {
		Host.Probe p = Host.probe();
		// Each pair gives a comment endpoint and the item it targets: report 2 and business item
		// 3. These are the same IDs the screens are opened with below.
		String[][] items = { { "http://news.example/interface/RevelationCommentAPI.ashx?action=InsertContent", "2" },
				{ "http://portal.example/interface/BusinessCommentAPI.ashx?action=InsertContent", "3" } };
		for (String[] item : items)
			for (int n = 0; n < 11; n++) {
				// The eleven texts all differ. This gives the list more than ten rows, and it
				// means any row shown twice would collapse in the set below.
				p.add_BaoliaoComm(p, item[0], item[1], Uri.encode("第" + n + "条"), "0", "", "00000000-0000-0000-0000-000000000000", "1", p.messenger);
				p.reply();
			}
		for (Class<? extends Activity> c : new Class[] { BaoliaoDetailActivity.class, ShXunDetailActivity.class }) {
			ActivityController<? extends Activity> ac = Robolectric.buildActivity(c, new Intent().putExtra("ID", c == BaoliaoDetailActivity.class ? "2" : "3")).setup();
			Host.runServices();
			Activity a = ac.get();
			ViewGroup pictures = (ViewGroup) a.findViewById(R.id.viewGroup);
			int n = pictures.getChildCount();
			// Pausing and resuming reloads the screen, and the picture count taken before the
			// reload must not grow.
			ac.pause().resume();
			Host.runServices();
			assertEquals(n, pictures.getChildCount());

			// Two pull-ups page through the comments. After that, every row's text must be unique.
			pull((PullToRefreshBase<?>) a.findViewById(R.id.baoliao_detail_scrollview), true);
			pull((PullToRefreshBase<?>) a.findViewById(R.id.baoliao_detail_scrollview), true);
			ListView lv = (ListView) a.findViewById(R.id.baoliao_xlistview);
			Set<String> rows = new HashSet<String>();
			for (int r = 0; r < lv.getCount(); r++)
				rows.add(text(lv.getAdapter().getView(r, null, lv)));
			assertTrue(lv.getCount() > 10);
			assertEquals(lv.getCount(), rows.size());
		}
	}
}
