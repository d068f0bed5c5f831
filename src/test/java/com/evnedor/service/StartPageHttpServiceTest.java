package com.evnedor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.evnedor.Host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartPageHttpServiceTest {
	static final String LIST = "http://api.example/Interface/OpenPicAPI.ashx?action=GetOpenPicByStID";
	static final String COMPARE = "http://api.example/interface/CompareAPI.ashx?action=CompareOpenPicData";
	private final Context context = RuntimeEnvironment.getApplication();
	private final List<Message> got = new ArrayList<Message>();
	private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			got.add(Message.obtain(msg));
		}
	});

	@BeforeClass
	public static void server() throws Exception {
		Host.server();
	}

	/** BaseActivity.get_openpic_list (api 100) and get_openpic_compare (api 101), with the StartPageAPI URLs. */
	private Message request(int api, String url, String ForApp) throws Exception {
		Intent intent = new Intent(context, StartPageHttpService.class);
		intent.putExtra("api", api);
		intent.putExtra(api == 100 ? "com.evnedor.jingangshanfabu.openpic.list.message"
				: "com.evnedor.jingangshanfabu.openpic.compare.message", messenger);
		intent.putExtra("url", url);
		intent.putExtra("StID", "56");
		intent.putExtra("sign", "1");
		intent.putExtra("ForApp", ForApp);
		got.clear();
		context.startService(intent);
		Host.runServices();
		assertEquals(1, got.size());
		return got.get(0);
	}

	private static Object payload(Message m) {
		return m.getData().getParcelableArrayList("list").get(0);
	}

	@Test
	public void openingPicturesComeAsDecodedUrls100() throws Exception {
		Message m = request(100, LIST, "1");
		assertEquals(1, m.what);
		assertEquals(Arrays.asList("http://api.example/Uploads/OpenPic/dujuan.jpg",
				"http://api.example/Uploads/OpenPic/huangyangjie.jpg"), payload(m));
	}

	@Test
	public void compareSendsTheSameTokenWhileThePicturesStay101() throws Exception {
		Message m = request(101, COMPARE, "1");
		assertEquals(1, m.what);
		assertEquals(payload(m), payload(request(101, COMPARE, "1")));
	}

	@Test
	public void noPicturesAndAFailedRequestAnswerMinusOne() throws Exception {
		Message m = request(100, LIST, "2");
		assertEquals(-1, m.what);
		assertEquals("没有数据", m.obj);
		assertNull(m.getData().getParcelableArrayList("list"));
		assertEquals("获取失败", request(101, "http://api.example/interface/CompareAPI.ashx?action=Gone", "1").obj);
	}
}
