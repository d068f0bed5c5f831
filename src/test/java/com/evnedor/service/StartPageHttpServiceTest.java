/*
 * Checks the two start-page calls. The list call answers 1 with picture URLs as its payload. The
 * compare call answers 1 with an equal payload on two calls in a row. Both answer -1 with a reason
 * in obj when nothing exists or the request fails.
 */
package com.evnedor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Message;

import com.evnedor.Host;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** BaseActivity.get_openpic_list (api 100) and get_openpic_compare (api 101), as StartPageActivity calls them. */
@RunWith(RobolectricTestRunner.class)
public class StartPageHttpServiceTest {
	static final String LIST = "http://api.example/Interface/OpenPicAPI.ashx?action=GetOpenPicByStID";
	static final String COMPARE = "http://api.example/interface/CompareAPI.ashx?action=CompareOpenPicData";
	private Host.Probe p;

	@Before
	public void probe() throws Exception {
		p = Host.probe();
	}

	private Message list(String ForApp) throws Exception {
		// ForApp "1" yields the two pictures and "2" yields none. The station "56" and the fixed
		// "1" stay the same.
		p.get_openpic_list(p, LIST, "56", "1", ForApp, p.messenger);
		return p.reply();
	}

	private Message compare(String url) throws Exception {
		p.get_openpic_compare(p, url, "56", "1", "1", p.messenger);
		return p.reply();
	}

	private static Object payload(Message m) {
		return m.getData().getParcelableArrayList("list").get(0);
	}

	@Test
	public void openingPicturesComeAsDecodedUrls100() throws Exception {
		Message m = list("1");
		assertEquals(1, m.what);
		// This comparison passes only if the payload is a List of exactly these two strings in
		// this order.
		assertEquals(Arrays.asList("http://api.example/Uploads/OpenPic/dujuan.jpg",
				"http://api.example/Uploads/OpenPic/huangyangjie.jpg"), payload(m));
	}

	@Test
	public void compareSendsTheSameTokenWhileThePicturesStay101() throws Exception {
		Message m = compare(COMPARE);
		assertEquals(1, m.what);
		assertEquals(payload(m), payload(compare(COMPARE)));
	}

	@Test
	public void noPicturesAndAFailedRequestAnswerMinusOne() throws Exception {
		Message m = list("2");
		assertEquals(-1, m.what);
		assertEquals("没有数据", m.obj);
		assertNull(m.getData().getParcelableArrayList("list"));
		assertEquals("获取失败", compare("http://api.example/interface/CompareAPI.ashx?action=Gone").obj);
	}
}
