package com.evnedor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.evnedor.Host;
import com.evnedor.base.DataHelper;
import com.evnedor.jingangshanfabu.ad.ADModel;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ADHttpServiceTest {
	static final String LIST = "http://api.example/Interface/ADsAPI.ashx?action=ListAd";
	static final String COMPARE = "http://api.example/interface/CompareAPI.ashx?action=CompareData";
	static final String CLICK = "http://api.example/interface/StatisticsAPI.ashx?action=InsertADStatistics";
	private final Context context = RuntimeEnvironment.getApplication();
	private final List<Message> got = new ArrayList<Message>();
	private final List<Integer> homeRowsAtReply = new ArrayList<Integer>();
	private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			got.add(Message.obtain(msg));
			homeRowsAtReply.add(table().queryForEq("ADTypeID", "4").size());
		}
	});

	@BeforeClass
	public static void server() throws Exception {
		Host.server();
	}

	private RuntimeExceptionDao<ADModel, String> table() {
		return OpenHelperManager.getHelper(context, DataHelper.class).get_ad_list();
	}

	private Message send(Intent intent) throws Exception {
		got.clear();
		context.startService(intent);
		Host.runServices();
		assertEquals(1, got.size());
		return got.get(0);
	}

	/** BaseFragment.get_ad_list as IndexActivity.getDataByADType / BaseActivity's as WenZhengActivity's calls it. */
	private Message list(String url, String ADFor, String IsIndexAD) throws Exception {
		Intent intent = new Intent(context, ADHttpService.class);
		intent.putExtra("api", 1000);
		intent.putExtra("com.evnedor.jingangshanfabu.ad.list.message", messenger);
		intent.putExtra("url", url);
		intent.putExtra("ADType", "2");
		intent.putExtra("ADFor", ADFor);
		intent.putExtra("Chid", "0");
		intent.putExtra("IsIndexAD", IsIndexAD);
		intent.putExtra("sign", "1");
		intent.putExtra("StID", "56");
		return send(intent);
	}

	/** BaseFragment.get_ad_compare as IndexActivity.getADViewFlag calls it. */
	@SuppressWarnings("unchecked")
	private String compare(String ADType, String expectedObj) throws Exception {
		Intent intent = new Intent(context, ADHttpService.class);
		intent.putExtra("api", 1001);
		intent.putExtra("com.evnedor.jingangshanfabu.ad.compare.message", messenger);
		intent.putExtra("url", COMPARE);
		intent.putExtra("StID", "56");
		intent.putExtra("ADType", ADType);
		intent.putExtra("ChID", "0");
		intent.putExtra("sign", "1");
		Message m = send(intent);
		assertEquals(1001, m.what);
		assertEquals(expectedObj, m.obj);
		return ((List<String>) m.getData().getParcelableArrayList("list").get(0)).get(0);
	}

	/** BaseFragment.get_ad_click as IndexActivity.getADClickResult calls it. */
	private int click(String OPID) throws Exception {
		Intent intent = new Intent(context, ADHttpService.class);
		intent.putExtra("api", 1002);
		intent.putExtra("com.evnedor.jingangshanfabu.ad.click.message", messenger);
		intent.putExtra("url", CLICK);
		intent.putExtra("OPType", "1");
		intent.putExtra("OPID", OPID);
		intent.putExtra("OPName", "首页");
		intent.putExtra("UserGUID", "00000000-0000-0000-0000-000000000000");
		intent.putExtra("Device", "robolectric");
		intent.putExtra("System", "15");
		intent.putExtra("Resolution", "320*470");
		intent.putExtra("Network", "1");
		intent.putExtra("CarrierOperator", "0");
		intent.putExtra("StID", "56");
		intent.putExtra("sign", "1");
		return send(intent).what;
	}

	@Test
	public void adsAreStoredBeforeReply1000UnderTheRequestedPlace() throws Exception {
		Message m = list(LIST, "4", "True");
		assertEquals(1000, m.what);
		assertEquals("成功", m.obj);
		assertEquals(5, (int) homeRowsAtReply.get(0));
		ADModel news = table().queryForId("1");
		assertEquals("井冈山旅游旺季开启", news.getADName());
		assertEquals("1", news.getADFor());
		assertEquals("1,5e1d7a20-6c3b-4f8e-9d21-000000000020", news.getLinkUrl());
		assertEquals(1000, list("http://news-api.example/Interface/ADsAPI.ashx?action=ListAd", "5", "False").what);
		assertEquals(2, table().queryForEq("ADTypeID", "5").size());
		assertEquals("问政,1", table().queryForId("6").getLinkUrl());
		assertEquals(5, table().queryForEq("ADTypeID", "4").size());
	}

	@Test
	public void aPlaceWithoutAdsAnswersClearAndAFailureAnswers1003() throws Exception {
		assertEquals("清空", list(LIST, "9", "False").obj);
		assertEquals(1003, list("http://api.example/Interface/ADsAPI.ashx?action=ListAdGone", "4", "True").what);
	}

	@Test
	public void compareSendsAToken1001PerPlace() throws Exception {
		String home = compare("4", "成功");
		assertEquals(home, compare("4", "成功"));
		assertNotEquals(home, compare("5", "成功"));
		assertEquals("", compare("9", "暂无更多数据"));
	}

	@Test
	public void aClickIsCountedWith1002AndAnUnknownAdFails() throws Exception {
		assertEquals(1002, click("2"));
		assertEquals(1003, click("999"));
	}
}
