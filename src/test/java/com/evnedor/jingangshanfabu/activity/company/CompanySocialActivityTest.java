package com.evnedor.jingangshanfabu.activity.company;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.AdapterView;

import com.evnedor.Host;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.activity.news.NewsTheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompanySocialActivityTest {

	/** 企业社会：由其意图启动，列出栏目255的子栏目，点一个打开该栏目 */
	@Test
	public void channelOpensItsList() throws Exception {
		Host.server();
		AdapterView<?> list = Host.open(CompanySocialActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CompanySocialActivity.class)).findViewById(R.id.department_item_listview);
		assertEquals(2, list.getCount());
		list.performItemClick(null, 0, 0);
		Intent i = Host.next();
		assertEquals(NewsTheme.class.getName(), i.getComponent().getClassName());
		assertEquals("企业动态", i.getStringExtra("LanMuName"));
		assertEquals("761", i.getStringExtra("LanMuId"));
		assertEquals("http://news.example/Uploads/channel/761.jpg", i.getStringExtra("ChannelLogo"));
	}
}
