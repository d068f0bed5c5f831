/*
 * Checks the request round trip through the base class: get_all_baoliao starts a service, and
 * Probe.reply runs it and returns the single message the screen's messenger got.
 */
package com.evnedor.base;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Message;

import com.evnedor.Host;
import com.evnedor.jingangshanfabu.db.biaoliao.BaoliaoModel;

/** The path every screen uses: a base-class helper sends the request and the reply comes back to the screen's Handler. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
	@Test
	public void helperRequestComesBackToTheScreen() throws Exception {
		Host.Probe s = Host.probe();
		s.get_all_baoliao(s, "http://service.example/Interface/RevelationManagementAPI.ashx?action=GetRevelationListShangLa", "2", "0", "56", "1", s.messenger);
		Message reply = s.reply();
		assertEquals(1, reply.what);
		// The list extra holds one element, itself the list of report rows; the server answers
		// this request with two.
		List<?> list = (List<?>) reply.getData().getParcelableArrayList("list").get(0);
		assertEquals(2, list.size());
		assertEquals(BaoliaoModel.class, list.get(0).getClass());
	}
}
