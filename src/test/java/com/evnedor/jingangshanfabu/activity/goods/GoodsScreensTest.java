/*
 * Tests of the mall screens and the QR scanner, all run against the server started once per class.
 * intent builds launching intents from name and value pairs. type fills an input, taps its button
 * and runs the queued services. rows flattens a list's items into one string for each assertion to
 * compare. scan plays the camera's part: it builds a preview frame holding a QR code and hands it
 * straight to the screen.
 */
package com.evnedor.jingangshanfabu.activity.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evnedor.Host;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.activity.news.NewsWebView;
import com.evnedor.jingangshanfabu.db.goods.GoodsModel;
import com.evnedor.jingangshanfabu.setting.LoginActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** The mall (index, types, search, a type's goods, a good and its comments) and the QR scan. */
@RunWith(RobolectricTestRunner.class)
public class GoodsScreensTest {
	@BeforeClass
	public static void server() throws Exception {
		Host.server();
	}

	public static Intent intent(Class<?> cls, String... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
		// Extras are given in name, value order. An odd count throws
		// ArrayIndexOutOfBoundsException when the last name has no value.
		for (int k = 0; k < extras.length; k += 2)
			i.putExtra(extras[k], extras[k + 1]);
		return i;
	}

	/** The rows an AdapterView shows, ";"-separated (headers skipped). */
	public static String rows(AdapterView<?> v) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < v.getAdapter().getCount(); i++) {
			Object o = v.getAdapter().getItem(i);
			// Null items are skipped, which is how header rows drop out. Goods appear by title and
			// anything else by toString, so three goods give "A;B;C;".
			if (o != null)
				sb.append(o instanceof GoodsModel ? ((GoodsModel) o).getTitle() : o).append(';');
		}
		return sb.toString();
	}

	public static void type(Activity a, int field, String text, int button) throws Exception {
		((EditText) a.findViewById(field)).setText(text);
		a.findViewById(button).performClick();
		Host.runServices();
	}

	@Test
	public void mallIndexOpensTypesAndGoodsAndSearchesByTitle() throws Exception {
		GoodsIndexActivity a = Host.open(GoodsIndexActivity.class, intent(GoodsIndexActivity.class));
		AdapterView<?> goods = (AdapterView<?>) a.findViewById(R.id.goods_list), types = (AdapterView<?>) a.findViewById(R.id.goods_types);
		assertEquals("黄洋界景区门票;井冈山竹笋干;井冈山红米;", rows(goods));
		assertEquals("景区门票;井冈山特产;", rows(types));
		// Position 1 among the types is 井冈山特产, whose type ID is 1.
		types.performItemClick(null, 1, 0);
		Intent next = Host.next();
		assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("GoodsType"));
		assertEquals("井冈山特产", next.getStringExtra("GoodsTypeName"));
		// Position 2 among the goods is 井冈山红米, whose goods ID is 1.
		goods.performItemClick(null, 2, 0);
		assertEquals("1", Host.next().getStringExtra("goodsId"));
		type(a, R.id.goods_search_word, "门票", R.id.goods_search);
		// Only titles containing the search word remain, so the two tickets are left.
		assertEquals("茨坪革命旧址群门票;黄洋界景区门票;", rows(goods));
		type(a, R.id.goods_search_word, "火车", R.id.goods_search);
		assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
		// A search with no hits reports that there is no data and empties the list.
		assertEquals("", rows(goods));
		// A word of only blanks is treated as empty and only prompts for input.
		type(a, R.id.goods_search_word, " ", R.id.goods_search);
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void typeListPullsDownAndUp() throws Exception {
		GoodsListActivity a = Host.open(GoodsListActivity.class, intent(GoodsListActivity.class, "GoodsType", "1", "GoodsTypeName", "井冈山特产"));
		assertEquals("井冈山特产", ((TextView) a.findViewById(R.id.goods_list_title)).getText().toString());
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.goods_list)).getRefreshableView();
		String all = "井冈山高山云雾茶;井冈山竹笋干;井冈山红米;";
		assertEquals(all, rows(lv));
		// Pulling up past the last page reports that there is no more data. Pulling down then
		// reloads the same three goods.
		a.onPullUpToRefresh(null);
		Host.runServices();
		assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
		a.onPullDownToRefresh(null);
		Host.runServices();
		assertEquals(all, rows(lv));
		lv.performItemClick(null, 1, 0);
		assertEquals("3", Host.next().getStringExtra("goodsId"));
	}

	@Test
	public void goodShowsItsCommentsAndTakesOneFromALoggedInUser() throws Exception {
		GoodsDetailActivity a = Host.open(GoodsDetailActivity.class, intent(GoodsDetailActivity.class, "goodsId", "4"));
		assertEquals("黄洋界景区门票", ((TextView) a.findViewById(R.id.goods_title)).getText().toString());
		assertEquals("￥60.00", ((TextView) a.findViewById(R.id.goods_price)).getText().toString());
		AdapterView<?> comments = (AdapterView<?>) a.findViewById(R.id.goods_comments);
		assertTrue(rows(comments).endsWith("李芳：风景很好，入园很方便。;"));
		type(a, R.id.goods_comm_word, "", R.id.goods_comm_send);
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		type(a, R.id.goods_comm_word, "好玩", R.id.goods_comm_send);
		assertEquals(LoginActivity.class.getName(), Host.next().getComponent().getClassName());
		Host.login("zhangwei", "zw123456");
		// nanoTime makes the text unique, so the new comment can be told apart from any left by
		// earlier runs.
		String text = "风景真好 " + System.nanoTime();
		type(a, R.id.goods_comm_word, text, R.id.goods_comm_send);
		Host.runServices();
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// The new comment comes first, prefixed with the user's display name and a full-width
		// colon.
		assertEquals("张伟：" + text, comments.getAdapter().getItem(0));
	}

	/** The camera's part: a preview frame holding the QR code of text, handed to the screen's preview callback. */
	static void scan(GoodsCaptureActivity a, String text) throws Exception {
		// UTF-8 is requested so that Chinese text is encoded into the code intact.
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
				java.util.Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
		// The frame has the YUV 4:2:0 size: 240×240 luminance bytes followed by half as many
		// chroma bytes, 86400 in all. Only the luminance plane is drawn, with dark modules as 0
		// and light ones as 255; the chroma bytes stay 0.
		byte[] frame = new byte[240 * 240 * 3 / 2];
		for (int y = 0; y < 240; y++)
			for (int x = 0; x < 240; x++)
				frame[y * 240 + x] = (byte) (m.get(x, y) ? 0 : 255);
		// The camera passed along reports a 240×240 preview size, matching the frame.
		Camera camera = Camera.open();
		Camera.Parameters p = camera.getParameters();
		p.setPreviewSize(240, 240);
		camera.setParameters(p);
		a.onPreviewFrame(frame, camera);
	}

	@Test
	public void scanShowsTextAndOpensWebAddresses() throws Exception {
		GoodsCaptureActivity a = Host.open(GoodsCaptureActivity.class, intent(GoodsCaptureActivity.class));
		scan(a, "井冈山欢迎您");
		assertEquals("井冈山欢迎您", ((TextView) a.findViewById(R.id.capture_result)).getText().toString());
		scan(a, "http://portal.newsapp.example/app/jingangshanfabuweixin.html");
		Intent next = Host.next();
		assertEquals(NewsWebView.class.getName(), next.getComponent().getClassName());
		assertEquals("http://portal.newsapp.example/app/jingangshanfabuweixin.html", next.getStringExtra("PageUrl"));
		// A web address opens NewsWebView with that address and finishes the scanner, whereas
		// plain text is only shown.
		assertTrue(a.isFinishing());
	}
}
