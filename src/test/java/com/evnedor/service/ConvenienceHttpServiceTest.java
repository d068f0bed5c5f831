/*
 * Checks the three outcomes of the convenience-services job. A successful fetch answers what 100
 * after replacing the cached ConvenienceModel rows. An empty result answers -1 and empties the
 * cache, and a failed request answers 0 and leaves the cache as it was. rows() reads the cache
 * back through DataHelper, keyed by service name.
 */
package com.evnedor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.evnedor.Host;
import com.evnedor.base.DataHelper;
import com.evnedor.jingangshanfabu.db.convenience.ConvenienceModel;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConvenienceHttpServiceTest {
	static final String URL = "http://api.example/Interface/ConvenienceAPI.ashx?action=GetConvenienceList";
	private Host.Probe p;

	@Before
	public void probe() throws Exception {
		p = Host.probe();
	}

	/** BaseActivity.get_convenience_list as BianMinActivity.getData calls it. */
	private Message request(String url, String StID) throws Exception {
		p.get_convenience_list(p, url, StID, "1", p.messenger);
		return p.reply();
	}

	/**
	 * Keyed by name, so two rows with the same name would collapse into one and hide the
	 * duplicate.
	 */
	private Map<String, ConvenienceModel> rows() {
		Map<String, ConvenienceModel> rows = new HashMap<String, ConvenienceModel>();
		for (ConvenienceModel m : OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DataHelper.class)
				.get_convenience_list().queryForAll())
			rows.put(m.getConvenienceName(), m);
		return rows;
	}

	@Test
	public void servicesAreStoredBeforeReply100() throws Exception {
		assertEquals(100, request(URL, "56").what);
		Map<String, ConvenienceModel> rows = rows();
		assertEquals(9, rows.size());
		assertEquals("1", rows.get("天气预报").getConvenienceType());
		assertEquals("http://m.weather.com.cn/mweather/101250101.shtml", rows.get("天气预报").getConvenienceUrl());
		assertEquals("1", rows.get("办事指南").getConvenienceType());
		assertEquals("1", rows.get("供求信息").getConvenienceType());
		// A type "2" row is checked for its content text, while the type "1" rows above are
		// checked for their URL.
		assertEquals("2", rows.get("便民电话").getConvenienceType());
		assertTrue(rows.get("便民电话").getConvenienceContent().contains("急救120"));
	}

	@Test
	public void noServicesClearTheCacheAndToast() throws Exception {
		// Fills the cache first, so the empty reply has rows to clear.
		request(URL, "56");
		Message m = request(URL, "0");
		assertEquals(-1, m.what);
		assertEquals("没有数据", m.obj);
		assertTrue(rows().isEmpty());
	}

	@Test
	public void failedRequestAnswers0AndKeepsTheCache() throws Exception {
		request(URL, "56");
		// Only the action name changes, so the failure comes from the request itself, and the 9
		// cached rows must survive it.
		assertEquals(0, request(URL.replace("GetConvenienceList", "NoSuchList"), "56").what);
		assertEquals(9, rows().size());
	}
}
