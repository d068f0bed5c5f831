/*
 * Shows a grid of convenience-service entries and routes each tap to the matching screen. onCreate
 * builds the list and adapter, then getData starts a request that is handed a Messenger wrapping
 * the handler. The handler refills listData from the ORMLite table behind the DAO that initView
 * sets up, then refreshes the grid. listData, adapter and convenience_list are shared by the
 * handler, getCacheData and the click listener, so initView must run before the adapter is built
 * and before any message arrives. Entries of type "1" open a screen chosen by name; other types
 * only show a toast.
 */
package com.evnedor.jingangshanfabu.activity.bianmin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.base.DataHelper;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.activity.company.CompanySocialActivity;
import com.evnedor.jingangshanfabu.activity.news.NewsTheme;
import com.evnedor.jingangshanfabu.activity.newspapers.NewsPageKindsListActivity;
import com.evnedor.jingangshanfabu.activity.shangxun.ShXunActivity;
import com.evnedor.jingangshanfabu.activity.wenzheng.WenZhengActivity;
import com.evnedor.jingangshanfabu.activity.zhoubian.ZhouBianIndexActivity;
import com.evnedor.jingangshanfabu.db.convenience.ConvenienceModel;
import com.evnedor.jingangshanfabu.view.MyGridView;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 便民服务列表
 */
public class BianMinActivity extends BaseActivity {
	/**
	 * Runs on the thread that created the activity, so it may touch the adapter directly. Any code
	 * other than 0 or 100 expects msg.obj to hold the text to show.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				getCacheData();
				adapter.notifyDataSetChanged();
				break;
			case 100:
				try {
					// Reloads from the local table rather than from the message payload, so the
					// grid mirrors what is stored. An empty table leaves listData cleared without
					// a refresh call.
					List<ConvenienceModel> check = convenience_list.queryForAll();
					listData.clear();
					if (check != null && check.size() > 0) {
						listData.addAll(check);
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
				}
				break;
			default:
				// msg.obj must be non-null here, or toString throws inside the handler.
				Toast.makeText(BianMinActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bian_min);
		initView();
		// The adapter is given listData itself, so later clear and addAll calls on that same list
		// are what update the grid. Assigning a new list object would leave the adapter showing
		// the old one.
		adapter = new ConvenienceAdapter(this, listData);
		lvConvenience.setAdapter(adapter);
		// Only starts the request; the grid stays empty until the handler reloads from the table.
		getData();
		adapter.notifyDataSetChanged();
		ImageButton imgBianMinItemBack = (ImageButton) findViewById(R.id.imgBianMinBack);
		imgBianMinItemBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BianMinActivity.this.finish();
			}
		});
	}

	/**
	 * Does the same reload as message 100, but first checks that the table exists, so a first run
	 * with no table does nothing instead of throwing. If the query fails, the exception is
	 * swallowed before clear runs and the current rows stay.
	 */
	public void getCacheData() {
		try {
			if (convenience_list.isTableExists()) {
				List<ConvenienceModel> check = convenience_list.queryForAll();
				listData.clear();
				if (check != null && check.size() > 0) {
					listData.addAll(check);
					adapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
		}
	}

	public void getData() {
		String URL = "http://api.example/Interface/ConvenienceAPI.ashx?action=GetConvenienceList";
		String StID = "56";
		String sign = "1";
		// The station id and sign go with the URL, and the Messenger gives the request a way to
		// post replies to handler.
		get_convenience_list(BianMinActivity.this, URL, StID, sign, new Messenger(handler));
	}

	public void initView() {
		// The helper and DAO must be ready before any handler message arrives, since both reload
		// paths query convenience_list.
		dbHelper = getHelper();
		convenience_list = dbHelper.get_convenience_list();
		lvConvenience = (MyGridView) findViewById(R.id.lvConvenience);
		listData = new ArrayList<ConvenienceModel>();
		lvConvenience.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// Only type "1" entries navigate; any other type shows its content text as a
					// toast. A null type, name, URL, logo or content throws inside the try and
					// lands in the catch.
					if (listData.get(position).getConvenienceType().toString().trim().equals("1")) {
						String strConvenienceName = listData.get(position).getConvenienceName().toString();
						String strConvenienceUrl = listData.get(position).getConvenienceUrl().toString();
						String strLogoUrl = listData.get(position).getConvenienceLogo().toString();
						// Names are matched exactly against fixed titles, and the built-in screens
						// win. Unmatched names open BianMinItem with the entry's URL, logo and
						// title. For example, an entry named "周边" opens ZhouBianIndexActivity and
						// its URL is ignored.
						if ("办事指南".equals(strConvenienceName)) {
							Intent intent = new Intent(BianMinActivity.this, NewsTheme.class);
							intent.putExtra("LanMuName", strConvenienceName);
							intent.putExtra("LanMuId", "869");
							intent.putExtra("ChannelLogo", "");
							startActivity(intent);
						} else if ("供求信息".equals(strConvenienceName)) {
							Intent intent = new Intent(BianMinActivity.this, ShXunActivity.class);
							startActivity(intent);
						} else if ("问政".equals(strConvenienceName)) {
							Intent intent = new Intent(BianMinActivity.this, WenZhengActivity.class);
							startActivity(intent);
						} else if ("周边".equals(strConvenienceName)) {
							Intent intent = new Intent(BianMinActivity.this, ZhouBianIndexActivity.class);
							startActivity(intent);
						} else if ("电子报".equals(strConvenienceName)) {
							Intent intent = new Intent(BianMinActivity.this, NewsPageKindsListActivity.class);
							startActivity(intent);
						} else if ("企业社会".equals(strConvenienceName)) {
							Intent intent = new Intent(BianMinActivity.this, CompanySocialActivity.class);
							startActivity(intent);
						} else {
							Intent intent = new Intent(BianMinActivity.this, BianMinItem.class);
							intent.putExtra("PageUrl", strConvenienceUrl);
							intent.putExtra("LogoUrl", strLogoUrl);
							intent.putExtra("title", strConvenienceName);
							startActivity(intent);
						}
					} else {
						Toast.makeText(BianMinActivity.this, listData.get(position).getConvenienceContent().toString(), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception ex) {
					// Any failure while reading the entry still opens BianMinItem, with a fixed
					// page, a fixed logo and an empty title.
					Intent intent = new Intent(BianMinActivity.this, BianMinItem.class);
					intent.putExtra("PageUrl", "http://www.baidu.com");
					intent.putExtra("LogoUrl", "http://www.baidu.com/img/bd_logo1.png");
					intent.putExtra("title", "");
					startActivity(intent);
				}
			}
		});
	}

	private DataHelper dbHelper;
	private RuntimeExceptionDao<ConvenienceModel, String> convenience_list;
	private MyGridView lvConvenience;
	private ImageButton img_weather;
	private ImageButton img_express;
	private ImageButton img_telephone;
	private ImageButton img_bus;
	private ImageButton img_train;
	private ImageButton img_coach;
	private ImageButton img_illegal;
	private ImageButton img_fight;
	private ImageButton img_regular_bus;
	private List<ConvenienceModel> listData;
	private ConvenienceAdapter adapter;

	@Override
	public DataHelper getHelper() {
		// Gets one DataHelper through OpenHelperManager on first use and caches it in dataHelper,
		// so repeated calls return the same instance.
		if (dataHelper == null) {
			dataHelper = OpenHelperManager.getHelper(this, DataHelper.class);
		}
		return dataHelper;
	}
}
