/*
 * Tests the nearby-places screens under Robolectric: the channel grid, the list of a channel's
 * places, a place's details with a dial button, and the map screens with markers and an info
 * panel. banks() is the shared path: it taps channel 0, follows the started intent to the list and
 * waits until both places are bound to rows. Steps whose result comes from the place search are
 * checked through await, not through Host.runServices alone.
 */
package com.evnedor.jingangshanfabu.activity.zhoubian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.evnedor.Host;
import com.evnedor.jingangshanfabu.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** 周边: channel grid → places of the channel found by the place search → details, dial, map. */
@RunWith(RobolectricTestRunner.class)
public class ZhouBianTest {

	@BeforeClass
	public static void server() throws Exception {
		Host.server();
	}

	/** Waits for the place search's reply (it answers from a thread of its own). */
	static void await(BooleanSupplier done) throws Exception {
		// Polls every 50 ms, at most 100 times (about 5 s), and idles the main looper each round
		// so that results posted to it are applied; the final assert fails the test if the
		// condition never held.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Opens the nearby screen and taps the channel at position; returns the grid's screen. */
	static ZhouBianIndexActivity tapChannel(int position) throws Exception {
		ZhouBianIndexActivity index = Host.open(ZhouBianIndexActivity.class, new Intent());
		GridView grid = (GridView) index.findViewById(R.id.gvSubject);
		// The grid must hold three channels; the tap passes the child view and uses the position
		// as the id.
		assertEquals(3, grid.getCount());
		grid.performItemClick(grid.getChildAt(position), position, position);
		Host.runServices();
		return index;
	}

	static ZhouBianListActivity banks() throws Exception {
		tapChannel(0);
		Intent i = Host.next();
		// Channel 0 must open the list with its name in the ZhouBianName extra.
		assertEquals(ZhouBianListActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("银行", i.getStringExtra("ZhouBianName"));
		ZhouBianListActivity list = Host.open(ZhouBianListActivity.class, i);
		ListView rows = (ListView) list.findViewById(R.id.mlvZhouBian);
		// Waits for both the adapter count and the laid-out children, since row() reads child
		// views, and getChildAt returns null before layout.
		await(() -> rows.getCount() == 2 && rows.getChildCount() == 2);
		return list;
	}

	static View row(ZhouBianListActivity list, int position) {
		// getChildAt counts from the first visible row, so this matches the adapter position only
		// while the list is not scrolled.
		return ((ListView) list.findViewById(R.id.mlvZhouBian)).getChildAt(position);
	}

	@Test
	public void channelTapListsItsPlacesWithDistance() throws Exception {
		ZhouBianListActivity list = banks();
		// The title ends with the distance in metres in brackets, and only its range of 600 to 699
		// is fixed; for example "工商银行吉安分行（612米）" matches.
		assertTrue(text(row(list, 0), R.id.tvTitle).matches("工商银行吉安分行（6\\d\\d米）"));
		assertEquals("吉州区井冈山大道118号", text(row(list, 0), R.id.tvAddress));
		assertTrue(text(row(list, 1), R.id.tvTitle).startsWith("农业银行吉州支行（"));
	}

	@Test
	public void channelWithoutEntriesIsToldAndOpensNothing() throws Exception {
		// The third channel has no entries: it must give the no-more-data toast and start nothing.
		tapChannel(2);
		assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
		assertNull(Host.next());
	}

	@Test
	public void rowOpensThePlaceDetailsWithDial() throws Exception {
		ZhouBianListActivity list = banks();
		ListView rows = (ListView) list.findViewById(R.id.mlvZhouBian);
		rows.performItemClick(row(list, 1), 1, 0);
		Intent i = Host.next();
		assertEquals(ZhouBianTableActivity.class.getName(), i.getComponent().getClassName());
		// The details screen shows labelled fields, and its dial button must start ACTION_DIAL
		// with a tel: Uri of the shown number.
		ZhouBianTableActivity table = Host.open(ZhouBianTableActivity.class, i);
		View root = table.getWindow().getDecorView();
		assertEquals("农业银行吉州支行", text(root, R.id.tvName));
		assertEquals("地址：吉州区永叔路56号", text(root, R.id.tvAddress));
		assertEquals("电话：0796-8232002", text(root, R.id.tvPhone));
		assertEquals("位置：27.1063, 114.9928", text(root, R.id.tvPosition));
		table.findViewById(R.id.btnDial).performClick();
		i = Host.next();
		assertEquals(Intent.ACTION_DIAL, i.getAction());
		assertEquals("tel:0796-8232002", i.getDataString());
	}

	@Test
	public void rowDialsAndShowsItsPlaceOnTheMap() throws Exception {
		ZhouBianListActivity list = banks();
		// The row's phone flag dials directly, and its map flag opens the single-place map.
		row(list, 0).findViewById(R.id.tvPhoneFlag).performClick();
		assertEquals("tel:0796-8221001", Host.next().getDataString());
		row(list, 0).findViewById(R.id.tvMapFlag).performClick();
		Intent i = Host.next();
		assertEquals(ZhouBianInfoActivity.class.getName(), i.getComponent().getClassName());
		ZhouBianInfoActivity info = Host.open(ZhouBianInfoActivity.class, i);
		View panel = info.findViewById(R.id.rlZhouBian);
		// The panel becomes visible only after the place search answers.
		await(() -> panel.getVisibility() == View.VISIBLE);
		BaiduMap map = ((MapView) info.findViewById(R.id.map)).getMap();
		// There must be exactly one marker, at the first row's place.
		assertEquals(1, map.markers.size());
		assertEquals("工商银行吉安分行", map.markers.get(0).getTitle());
		assertEquals(27.1151, map.markers.get(0).getPosition().latitude, 1e-9);
		assertEquals("工商银行吉安分行", text(panel, R.id.txtName));
		// The panel joins the address and the phone with a full-width space.
		assertEquals("吉州区井冈山大道118号　电话：0796-8221001", text(panel, R.id.txtAddress));
	}

	@Test
	public void mapMarksThePlacesAndAMarkerTapLeadsToDetails() throws Exception {
		ZhouBianListActivity list = banks();
		list.findViewById(R.id.tvMapShow).performClick();
		ZhouBianDetailActivity detail = Host.open(ZhouBianDetailActivity.class, Host.next());
		BaiduMap map = ((MapView) detail.findViewById(R.id.map)).getMap();
		// The all-places map must get one marker per row; tapping the second marker fills the
		// panel with that place, and tapping the panel opens its details.
		await(() -> map.markers.size() == 2);
		map.clickMarker(map.markers.get(1));
		View panel = detail.findViewById(R.id.rlZhouBian);
		await(() -> panel.getVisibility() == View.VISIBLE);
		assertEquals("农业银行吉州支行", text(panel, R.id.txtName));
		assertEquals("吉州区永叔路56号", text(panel, R.id.txtAddress));
		panel.performClick();
		assertEquals(ZhouBianTableActivity.class.getName(), Host.next().getComponent().getClassName());
		// The tapped place is also kept in ZhouBianDetailActivity's static PHONE and LATLNG, which
		// are shared by all instances.
		assertEquals("0796-8232002", ZhouBianDetailActivity.PHONE);
		assertEquals(114.9928, ZhouBianDetailActivity.LATLNG.longitude, 1e-9);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void listPullDownKeepsTheChannelReplyAndThePlaces() throws Exception {
		ZhouBianListActivity list = banks();
		// Calls the private refresh listener by reflection; the pull down must lead to exactly one
		// service run.
		Field f = ZhouBianListActivity.class.getDeclaredField("mOnRefreshListener");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2<ScrollView>) f.get(list))
				.onPullDownToRefresh((PullToRefreshBase<ScrollView>) list.findViewById(R.id.pull_refresh_scrollview));
		assertEquals(1, Host.runServices());
		f = ZhouBianListActivity.class.getDeclaredField("listData");
		f.setAccessible(true);
		// listData must hold three entries, the channel reply and two places, while the list still
		// shows two rows, so the refresh does not append the places again.
		assertEquals(3, ((List<?>) f.get(list)).size());
		assertEquals(2, ((ListView) list.findViewById(R.id.mlvZhouBian)).getCount());
	}

	@Test
	public void unknownPlaceOnTheMapIsTold() throws Exception {
		// A place the search cannot find gives a toast, and the panel stays hidden.
		ZhouBianInfoActivity info = Host.open(ZhouBianInfoActivity.class, new Intent().putExtra("ZhouBianName", "电影院"));
		await(() -> "未找到该地点".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, info.findViewById(R.id.rlZhouBian).getVisibility());
	}
}
