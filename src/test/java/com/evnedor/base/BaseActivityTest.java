package com.evnedor.base;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.evnedor.Host;
import com.evnedor.jingangshanfabu.db.biaoliao.BaoliaoModel;

/** The path every screen uses: a base-class helper sends the request and the reply comes back to the screen's Handler. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
	public static class Screen extends BaseActivity {
		Message reply;
		final Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				reply = Message.obtain(msg);
			}
		};
	}

	@Test
	public void helperRequestComesBackToTheScreen() throws Exception {
		Host.server();
		Screen s = Host.open(Screen.class, null);
		s.get_all_baoliao(s, "http://service.example/Interface/RevelationManagementAPI.ashx?action=GetRevelationListShangLa", "2", "0", "56", "1", new Messenger(s.handler));
		Host.runServices();
		assertEquals(1, s.reply.what);
		List<?> list = (List<?>) s.reply.getData().getParcelableArrayList("list").get(0);
		assertEquals(2, list.size());
		assertEquals(BaoliaoModel.class, list.get(0).getClass());
	}
}
