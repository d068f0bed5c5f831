/*
 * Calls the ad helpers on a directly constructed BaseFragment and checks the Message each reply
 * carries: what is 1000 for a stored list, 1001 for a compare, 1002 for a counted click and 1003
 * for a failure. Lists are checked both in the reply and in the ad table read through the ORMLite
 * helper, by ADTypeID and by ad id.
 */
package com.evnedor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Message;

import com.evnedor.Host;
import com.evnedor.base.BaseFragment;
import com.evnedor.base.DataHelper;
import com.evnedor.jingangshanfabu.ad.ADModel;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad jobs through the helpers IndexActivity (BaseFragment) and WenZhengActivity (BaseActivity) call. */
@RunWith(RobolectricTestRunner.class)
public class ADHttpServiceTest {
	static final String LIST = "http://api.example/Interface/ADsAPI.ashx?action=ListAd";
	static final String COMPARE = "http://api.example/interface/CompareAPI.ashx?action=CompareData";
	static final String CLICK = "http://api.example/interface/StatisticsAPI.ashx?action=InsertADStatistics";
	/**
	 * Never attached to an activity; only its ad helper methods are used.
	 */
	private final BaseFragment index = new BaseFragment();
	private Host.Probe p;

	@Before
	public void probe() throws Exception {
		p = Host.probe();
	}

	private RuntimeExceptionDao<ADModel, String> table() {
		// Reads the ad DAO from DataHelper so that stored rows can be counted after a reply.
		return OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DataHelper.class).get_ad_list();
	}

	private Message list(String url, String ADFor, String IsIndexAD) throws Exception {
		// Every list request uses the same fixed values apart from the URL, the place (ADFor) and
		// the index flag, and the single reply is returned to the test.
		index.get_ad_list(p, url, "56", "0", "2", ADFor, IsIndexAD, "1", p.messenger);
		return p.reply();
	}

	@SuppressWarnings("unchecked")
	private String compare(String ADType, String expectedObj) throws Exception {
		index.get_ad_compare(p, COMPARE, "56", "0", ADType, "1", p.messenger);
		Message m = p.reply();
		assertEquals(1001, m.what);
		assertEquals(expectedObj, m.obj);
		// The token is the first string of the first list in the reply's "list" entry.
		return ((List<String>) m.getData().getParcelableArrayList("list").get(0)).get(0);
	}

	private int click(String OPID) throws Exception {
		// Only OPID varies between clicks; every other argument is fixed.
		index.get_ad_click(p, CLICK, "1", OPID, "首页", "00000000-0000-0000-0000-000000000000", "robolectric", "15", "320*470", "1", "0", "56", "1", p.messenger);
		return p.reply().what;
	}

	@Test
	public void adsAreStoredBeforeReply1000UnderTheRequestedPlace() throws Exception {
		Message m = list(LIST, "4", "True");
		assertEquals(1000, m.what);
		assertEquals("成功", m.obj);
		// Place 4 stores its five ads under ADTypeID 4 before the 1000 reply arrives, so the table
		// can be read at once.
		assertEquals(5, table().queryForEq("ADTypeID", "4").size());
		ADModel news = table().queryForId("1");
		assertEquals("井冈山旅游旺季开启", news.getADName());
		assertEquals("1", news.getADFor());
		assertEquals("1,5e1d7a20-6c3b-4f8e-9d21-000000000020", news.getLinkUrl());
		// A second list for place 5 adds two ads, and the recount of place 4 afterwards shows that
		// one place's reply leaves other places' rows in place.
		p.get_ad_list(p, "http://news-api.example/Interface/ADsAPI.ashx?action=ListAd", "56", "0", "2", "5", "False", "1", p.messenger);
		assertEquals(1000, p.reply().what);
		assertEquals(2, table().queryForEq("ADTypeID", "5").size());
		assertEquals("问政,1", table().queryForId("6").getLinkUrl());
		assertEquals(5, table().queryForEq("ADTypeID", "4").size());
	}

	@Test
	public void aPlaceWithoutAdsAnswersClearAndAFailureAnswers1003() throws Exception {
		// Place 9 has no ads, so the reply's obj carries the clearing text instead of the success
		// text.
		assertEquals("清空", list(LIST, "9", "False").obj);
		// An action the server does not know fails with 1003.
		assertEquals(1003, list("http://api.example/Interface/ADsAPI.ashx?action=ListAdGone", "4", "True").what);
	}

	@Test
	public void compareSendsAToken1001PerPlace() throws Exception {
		String home = compare("4", "成功");
		// The same place gives the same token and another place a different one, while a place
		// with no ads gives an empty token with the no-more-data text, still under 1001.
		assertEquals(home, compare("4", "成功"));
		assertNotEquals(home, compare("5", "成功"));
		assertEquals("", compare("9", "暂无更多数据"));
	}

	@Test
	public void aClickIsCountedWith1002AndAnUnknownAdFails() throws Exception {
		assertEquals(1002, click("2"));
		// An unknown ad id fails with 1003 instead of 1002.
		assertEquals(1003, click("999"));
	}
}
