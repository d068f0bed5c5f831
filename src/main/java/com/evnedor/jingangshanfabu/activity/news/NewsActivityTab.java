/*
 * Shows news channels as a horizontal strip of title views above a ViewPager, with one page per
 * channel except any channel named 首页. Channels come from stored user rows under
 * Assistant.NEWS_PARENTER, or from a network request whose reply reaches handler. Each source
 * fills channelBeans, and then initTabValue builds the titles and initviewpage builds the pages.
 * Both skip the same channels, so title i and page i name the same channel. Page swipes and title
 * taps keep the static lanmuname and lanmuID in step with the shown channel and move the
 * highlight. A connectivity receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.evnedor.jingangshanfabu.activity.news;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseFragmentActivity;
import com.evnedor.base.DataHelper;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.adapter.news.News_Lanmu_Adapter;
import com.evnedor.jingangshanfabu.application.MyApplication;
import com.evnedor.jingangshanfabu.db.news.NewsChannelModel;
import com.evnedor.jingangshanfabu.db.news.UserChannelModel;
import com.evnedor.jingangshanfabu.receiver.NetstateReceiver;
import com.evnedor.jingangshanfabu.view.NewsTitleTextView;
import com.evnedor.jingangshanfabu.view.SyncHorizontalScrollView;
import com.evnedor.util.Assistant;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsActivityTab extends BaseFragmentActivity implements
		RadioGroup.OnCheckedChangeListener {
	private ViewPager viewpager;
	/**
	 * Pages in display order; index i here, in fragmentnames and among rl_scroll's children refers
	 * to the same channel.
	 */
	private ArrayList<Fragment> fragmentList;
	/**
	 * One map per page with keys "name" and "id", read by the page listener, the title taps and
	 * serachItem.
	 */
	private List<Map<String, String>> fragmentnames;
	private News_Lanmu_Adapter myViewPagerAdapter;
	private NewsActivity news_activity;
	/**
	 * Static and shared. The default "新闻" tells onCreate to use the stored channels, and each page
	 * or title selection overwrites it. onCreate sets the default back first.
	 */
	public static String lanmuname = "新闻";
	/**
	 * Set together with lanmuname, first to the first channel when pages are built and then to
	 * each selected channel.
	 */
	public static String lanmuID;
	/**
	 * Holds the title views; every child is cast to NewsTitleTextView, so only initTabValue should
	 * add children.
	 */
	private ViewGroup rl_scroll;

	/**
	 * Holds the loading or reload view while the channel list is first fetched, and is hidden once
	 * a reply arrives.
	 */
	private RelativeLayout rela_anren;
	/**
	 * item and reload stay null unless onCreate started a first fetch with an empty table; handler
	 * tests reload for null to know whether there is a loading view to remove.
	 */
	private View item;
	/**
	 * Rebuilt from stored rows or the server reply before each call to initTabValue and
	 * initviewpage, and handed to MyApplication.list when the channel editor opens.
	 */
	public List<NewsChannelModel> channelBeans;
	private ImageView reload;
	private AnimationDrawable animationDrawable;
 
	private SyncHorizontalScrollView mhsv;

	/**
	 * Page selected before the current one; onPageSelected compares against it to pick its scroll
	 * test.
	 */
	private int mPreSelectItem;

	private NetstateReceiver netReceiver;

	private DataHelper databaseHelper;

	private String lanmuChID;

	/**
	 * Access to the stored UserChannelModel rows, the source of the channel list whenever any rows
	 * exist.
	 */
	RuntimeExceptionDao<UserChannelModel, String> user_channe;
	private TextView net_net;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.news_news_tab);

		// inite must run first because it creates fragmentList and fragmentnames, which are passed
		// to the adapter here; initviewpage later refills these same list objects rather than
		// replacing them.
		inite();
		myViewPagerAdapter = new News_Lanmu_Adapter(getSupportFragmentManager(),
				fragmentList, fragmentnames);

		databaseHelper = getHelper();
		user_channe = databaseHelper.get_user_channe();
		lanmuname = "新闻";
		try {
			// The requested channel ID is only used at the end of onCreate to choose the starting
			// page.
			if (getIntent() != null && getIntent().hasExtra("lanmuChID")) {
				lanmuChID = getIntent().getStringExtra("lanmuChID");
			}
			// A SubjectName extra replaces the default name and hides the channel-editor button;
			// any exception while reading extras is swallowed, leaving the default.
			if (getIntent().hasExtra("SubjectName")) {
				lanmuname = getIntent().getStringExtra("SubjectName");
				RelativeLayout l = (RelativeLayout) findViewById(R.id.rel_lanmu);
				l.setVisibility(View.GONE);
			}
		} catch (Exception e) {

		}
		// A non-default name always starts a fetch, and the branch below fetches only under the
		// default name, so at most one of the two fetches runs.
		if (!lanmuname.equals("新闻")) {
			getlanmu();
		}

		// With no stored rows and the default name, channels must come from the server: a spinning
		// loading view is added now, and handler later removes it or turns it into a reload
		// button.
		if (user_channe.queryForAll().size() == 0
				&& lanmuname.equals("新闻")) {
			getlanmu();
			item = getLayoutInflater().inflate(R.layout.onclick_reload, null);
			reload = (ImageView) item.findViewById(R.id.reload_btn);
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
					RadioGroup.LayoutParams.MATCH_PARENT, 17.0F);
			item.setLayoutParams(params);
			reload.setImageResource(R.drawable.progress_round);
			animationDrawable = (AnimationDrawable) reload.getDrawable();
			animationDrawable.start();
			rela_anren.addView(item);
		} else {
			// Otherwise titles and pages are built at once from stored rows; if there are none
			// (possible under a non-default name), both builders run on an empty list and the
			// fetch started above fills them later.
			rela_anren.setVisibility(View.GONE);
			List<UserChannelModel> list = user_channe.queryForEq("parentId",
					Assistant.NEWS_PARENTER);
			if (list.size() > 0) {
				// Each stored row is copied field by field into a NewsChannelModel so both sources
				// share one list type.
				for (UserChannelModel u : list) {
					NewsChannelModel n = new NewsChannelModel();
					n.setID(u.getID());
					n.setChannelName(u.getChannelName());
					n.setImageUrl(u.getImageUrl());
					n.setIsAd(u.getIsAd());
					n.setShowOrder(u.getShowOrder());
					n.setIsHtml(u.getIsHtml());
					n.setChannelUrl(u.getChannelUrl());
					channelBeans.add(n);
				}
			}

			initTabValue();
			initviewpage();
		}

		if (Assistant.IsContectInterNet2(NewsActivityTab.this)) {

			// Sends the same request as getlanmu, but its reply goes to handler2, so the tabs are
			// not rebuilt from it.
			getlanmu2();

		}

		net_net = (TextView) findViewById(R.id.net_net);

		netReceiver = new NetstateReceiver(NewsActivityTab.this, net_net,
				handler);
		IntentFilter intentFilter = new IntentFilter();
		// Connectivity changes reach the receiver until onDestroy unregisters it.
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netReceiver, intentFilter);

		net_net.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Tapping the network notice opens the system settings screen.
				Intent wifiSettingsIntent = new Intent("android.settings.SETTINGS");
				startActivity(wifiSettingsIntent);
			}
		});

		/*** 选中某个栏目 */

		if (lanmuChID == null || "".equals(lanmuChID)) {
			// No channel requested, so the first page stays selected.
			return;
		}

		// Returns 0 when the id is not found. The index is that of the page and its title.
		int x = serachItem(lanmuChID);

		// While the channel list is still being fetched, fragmentnames is empty, so x is 0 and the
		// loop below finds no titles to restyle.
		viewpager.setCurrentItem(x);
		NewsTitleTextView item;

		int offset = -getWindowManager().getDefaultDisplay().getWidth() / 2;
		// Only the title at x gets the highlight background and the rest get plain white; the text
		// color and horizontal-line flag are the same in both branches.
		for (int i = 0; i < rl_scroll.getChildCount(); i++) {
			item = (NewsTitleTextView) rl_scroll.getChildAt(i);
			if (x != i) {

				item.setTextColor(getResources().getColor(R.color.cursor));
				item.setIsHorizontaline(false);
				item.setBackgroundColor(Color.WHITE);
			} else {

				item.setTextColor(getResources().getColor(R.color.cursor));
				item.setIsHorizontaline(false);
				item.setBackgroundResource(R.drawable.dt_standardnews_newslist_columnbgimg);
			}

		}

	}

	/**
	 * get_news_lanmu comes from the base class; the stID, parentID and sign values match getlanmu
	 * exactly.
	 */
	public void getlanmu2() {
		String url = "http://news.example/interface/NewsChannelAPI.ashx?action=GetNewsChannelList";
		String stID = "56";
		String parentID = Assistant.NEWS_PARENTER;
		String sign = "1";

		get_news_lanmu(this, url, stID, parentID, sign, new Messenger(handler2));
	}

	private Handler handler2 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

		}

	};

	@Override
	protected void onDestroy() {
		if (netReceiver != null) {
			// Nulling the field keeps a second onDestroy from unregistering the receiver twice.
			unregisterReceiver(netReceiver);
			netReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * Finds the views, wires the back and channel-editor buttons, and creates empty lists; it must
	 * precede any use of channelBeans, fragmentList or fragmentnames.
	 */
	public void inite() {
		mhsv = (SyncHorizontalScrollView) findViewById(R.id.mhsv);
		rl_scroll = (ViewGroup) findViewById(R.id.tab_content);
		RelativeLayout rel_basck = (RelativeLayout) findViewById(R.id.rel_back);
		RelativeLayout rel_lanmu = (RelativeLayout) findViewById(R.id.rel_lanmu);
		rela_anren = (RelativeLayout) findViewById(R.id.rela_anren);

		rel_basck.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
		rel_lanmu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The editor receives the current channel list through a static field, and this
				// screen then finishes.
				MyApplication.list = channelBeans;
				Intent intent = new Intent(NewsActivityTab.this.getBaseContext(),
						PinDaoActivity.class);
				startActivity(intent);
				finish();
			}
		});
		mhsv.setSomeParam(rl_scroll, null, null, this);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		fragmentList = new ArrayList<Fragment>();
		fragmentnames = new ArrayList<Map<String, String>>();
		channelBeans = new ArrayList<NewsChannelModel>();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// On result code 20 the list is rebuilt from every stored row, not only those under
		// NEWS_PARENTER as on the other paths.
		if (20 == resultCode) {
			channelBeans.clear();
			List<UserChannelModel> all = user_channe.queryForAll();
			for (UserChannelModel u : all) {
				NewsChannelModel n = new NewsChannelModel();
				n.setID(u.getID());
				n.setChannelName(u.getChannelName());
				n.setImageUrl(u.getImageUrl());
				n.setIsAd(u.getIsAd());
				n.setShowOrder(u.getShowOrder());
				n.setIsHtml(u.getIsHtml());
				n.setChannelUrl(u.getChannelUrl());
				channelBeans.add(n);
			}
			initTabValue();
			initviewpage();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressLint("NewApi")
	public void initviewpage() {
		// Clearing first keeps repeated rebuilds from appending duplicate pages.
		fragmentList.clear();
		fragmentnames.clear();
		if (channelBeans.size() > 0) {
			// The first channel becomes the current selection even when it is a 首页 channel that
			// gets no page.
			lanmuname = channelBeans.get(0).getChannelName();
			lanmuID = String.valueOf(channelBeans.get(0).getID());
		}

		for (int i = 0; i < channelBeans.size(); i++) {
			// Example: channels [首页, A, B] give pages 0=A and 1=B, and initTabValue gives titles
			// 0=A and 1=B.
			if (!"首页".equals(channelBeans.get(i).getChannelName())) {

				/*** IsHtml 是否是网页 */
				if ("true".toLowerCase().equals(
						channelBeans.get(i).getIsHtml().toLowerCase())) {

					NewsChannelWebView newsChannelWebView = new NewsChannelWebView();
					Bundle bundle = new Bundle();
					bundle.putString("PageUrl", channelBeans.get(i)
							.getChannelUrl());
					newsChannelWebView.setArguments(bundle);
					fragmentList.add(newsChannelWebView);

					Map<String, String> map = new HashMap<String, String>();
					map.put("name", channelBeans.get(i).getChannelName());
					map.put("id", channelBeans.get(i).getID());
					fragmentnames.add(map);
				} else {

					news_activity = new NewsActivity();
					Log.i("TAH", String.valueOf(channelBeans.get(i).getID()));
					news_activity.setLanmuID(String.valueOf(channelBeans.get(i).getID()));
					fragmentList.add(news_activity);

					Map<String, String> map = new HashMap<String, String>();
					map.put("name", channelBeans.get(i).getChannelName());
					map.put("id", channelBeans.get(i).getID());
					fragmentnames.add(map);
				}
			}
		}
		// Setting the adapter again and notifying it makes a rebuild replace the previous pages.
		viewpager.setAdapter(myViewPagerAdapter);
		myViewPagerAdapter.notifyDataSetChanged();

		// Each rebuild installs a new listener in place of the old one.
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			@Override
			public void onPageSelected(int position) {
				// position indexes fragmentnames, which holds the pages' channels.
				lanmuname = fragmentnames.get(position).get("name");
				lanmuID = String.valueOf(fragmentnames.get(position).get("id"));
				NewsTitleTextView item;
				int x = 0; 
				int offset = 0;
				int width = 0;
				int sumLenth = 0;
				int drawwidth1 = 0;
				int drawwidth = 0;

				// One pass over the titles gives x, the total width of titles left of the selected
				// one, and sumLenth, the width of all titles, while restyling each title.
				for (int i = 0; i < rl_scroll.getChildCount(); i++) {

					item = (NewsTitleTextView) rl_scroll.getChildAt(i);
					width = item.getMeasuredWidth();
					if (i < position) {
						x = x + width;

					}

					sumLenth = sumLenth + width;

					if (position != i) {

						item.setTextColor(getResources().getColor(
								R.color.cursor));
						item.setIsHorizontaline(false);
						item.setBackgroundColor(Color.WHITE);
					} else {
						item.setTextColor(getResources().getColor(
								R.color.cursor));
						item.setIsHorizontaline(false);
						item.setBackgroundResource(R.drawable.dt_standardnews_newslist_columnbgimg);
					}
				}

				int metricsWidth = getWindowManager().getDefaultDisplay()
						.getWidth();
				// offset centres the selected title on screen; for example, with a 1080 px screen,
				// titles 200 px wide and position 3, x=600 and offset = 600 - (1080-200)/2 = 160.
				drawwidth = rl_scroll.getChildAt(position).getMeasuredWidth();

				// 让选中的标题滚动到屏幕中间
				offset = x - ((metricsWidth - drawwidth) / 2);

				// Moving right, it scrolls only once the selected title's right edge reaches half
				// the screen (600+200 ≥ 540 in the example); moving left, it scrolls only while
				// the width from its left edge to the end is at least half the screen.
				if (mPreSelectItem < position) {

					if (x + drawwidth + drawwidth1 >= metricsWidth / 2) {
						mhsv.setScrollX(offset);
					}

				} else {

					if ((sumLenth - x) >= metricsWidth / 2) {
						mhsv.setScrollX(offset);

					}
				}

				// Remembered so the next selection can tell its direction.
				mPreSelectItem = position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}
		});

	}

	/**
	 * Returns the page of the first channel whose ID matches. It returns 0 when none matches or there
	 * are no pages.
	 */
	public int serachItem(String id) {
		int t = 0;

		for (int i = 0; i < fragmentnames.size(); i++) {
			// The first match wins, so a duplicate ID resolves to the lower page, and every map
			// must hold a non-null "id".
			if (fragmentnames.get(i).get("id").equals(id)) {
				t = i;
				break;
			}
		}
		return t;
	}

	private void initTabValue() {
		// Old titles are removed so a rebuild does not append to them.
		rl_scroll.removeAllViews();
		for (int i = 0; i < channelBeans.size(); i++) {
			if (!"首页".equals(channelBeans.get(i).getChannelName())) {
				NewsTitleTextView tv = new NewsTitleTextView(this);
				// Each title is about 1.5 times its text width; for s=101, (101-50)+101 = 152 px
				// with integer division.
				int s = (int) tv.getPaint().measureText(
						channelBeans.get(i).getChannelName());
				LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(
						((s - s / 2) + s), LinearLayout.LayoutParams.MATCH_PARENT);
				tv.setLayoutParams(l);
				tv.setTextSize(16.0F);
				tv.setText(channelBeans.get(i).getChannelName());
				tv.setGravity(Gravity.CENTER);
				tv.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Walks the titles, resetting each one before the tapped view to white; at
						// the tapped one it records that channel and switches page. Titles after
						// it are not restyled here, and the page listener restyles all of them
						// when the page changes.
						int i = 0;
						while (true) {
							if (i >= rl_scroll.getChildCount()) {
								return;
							}

							NewsTitleTextView child = (NewsTitleTextView) rl_scroll
									.getChildAt(i);
							if (child != v) {
								child.setBackgroundColor(Color.WHITE);

								i += 1;
							}

							else {
								// The title index equals the page index because both lists skip
								// the same channels.
								lanmuname = fragmentnames.get(i).get("name");
								lanmuID = ""
										+ fragmentnames.get(i).get("id");
								Log.i("lanmu", "ID:" + lanmuID + "name:"
										+ lanmuname);
								child.setBackgroundResource(R.drawable.dt_standardnews_newslist_columnbgimg);
								viewpager.setCurrentItem(i);
								return;
							}
						}
					}
				});
				// i is the channelBeans index, so when channel 0 is a 首页 channel no title starts
				// highlighted.
				if (i == 0) {
					tv.setBackgroundResource(R.drawable.dt_standardnews_newslist_columnbgimg);
					tv.setIsHorizontaline(false);
					tv.setTextColor(getResources().getColor(R.color.cursor));
				} else {

					tv.setIsHorizontaline(false);
					tv.setTextColor(getResources().getColor(R.color.cursor));
				}
				rl_scroll.addView(tv);

			}
		}

	}

	/**
	 * The reply arrives as a Message to handler, which rebuilds the tabs or shows the failure or
	 * reload state.
	 */
	public void getlanmu() {
		String url = "http://news.example/interface/NewsChannelAPI.ashx?action=GetNewsChannelList";
		String stID = "56";
		String parentID = Assistant.NEWS_PARENTER;
		String sign = "1";

		get_news_lanmu(this, url, stID, parentID, sign, new Messenger(handler));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		boolean internet = Assistant.IsContectInterNet(this, false);

		// Switches page only when online and no channel was skipped, so that the title count
		// equals the channel count; checkedId is used directly as the page index.
		if (internet && channelBeans.size() == rl_scroll.getChildCount()) {

			viewpager.setCurrentItem(checkedId);
		}
	}

	/**
	 * Created with the activity, so replies are handled on the thread that built it and may update
	 * views.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1111:
				// Removes the loading view if one was added, then rebuilds from channelBeans as it
				// stands.
				if (reload != null) {
					rela_anren.removeView(item);
					rela_anren.setVisibility(View.GONE);
				}
				initTabValue();
				initviewpage();
				break;
			case 2222:
				Toast.makeText(getApplication(), "栏目获取失败",
						Toast.LENGTH_SHORT).show();
				break;
			case 222:
				// Nothing to change when no loading view was added.
				if (reload == null) {
					break;
				}
				animationDrawable.stop();
				reload.setImageResource(R.drawable.dt_standard_load_bt_reload_up);
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Object object = reload.getTag();
						Integer hastag = object == null ? 0 : (Integer) object;
						// The reload view restarts the spinner and fetches again only while it
						// shows the reload image, so taps during a fetch are ignored.
						if (reload.getDrawable().getConstantState()
								.equals(getResources().getDrawable(
										R.drawable.dt_standard_load_bt_reload_up)
										.getConstantState())) {
							reload.setImageResource(R.drawable.progress_round);
							animationDrawable = (AnimationDrawable) reload
									.getDrawable();
							animationDrawable.start();
							getlanmu();
						}
					}
				});
				break;
			case 0:
				if (reload != null) {
					rela_anren.removeView(item);
					rela_anren.setVisibility(View.GONE);
				}
				channelBeans.clear();
				// The server list is the first element of the parcelable list "list".
				ArrayList<NewsChannelModel> arrs = (ArrayList) msg.getData()
						.getParcelableArrayList("list").get(0);
				List<UserChannelModel> all = user_channe.queryForEq("parentId",
						Assistant.NEWS_PARENTER);
				// Stored rows take precedence, and the server list is used only when none exist
				// under NEWS_PARENTER; this case also shows msg.obj as a toast.
				if (all.size() > 0) {
					for (UserChannelModel u : all) {
						NewsChannelModel n = new NewsChannelModel();
						n.setID(u.getID());
						n.setChannelName(u.getChannelName());
						n.setImageUrl(u.getImageUrl());
						n.setIsAd(u.getIsAd());
						n.setShowOrder(u.getShowOrder());
						n.setIsHtml(u.getIsHtml());
						n.setChannelUrl(u.getChannelUrl());
						channelBeans.add(n);
					}
				} else {
					channelBeans.addAll(arrs);
				}
				initTabValue();
				initviewpage();
				Toast.makeText(getApplication(), (String) msg.obj, Toast.LENGTH_SHORT)
						.show();
				break;

			// Same as case 0 but without the toast.
			case 1:
				if (reload != null) {
					rela_anren.removeView(item);
					rela_anren.setVisibility(View.GONE);
				}
				channelBeans.clear();
				ArrayList<NewsChannelModel> arrs2 = (ArrayList) msg.getData()
						.getParcelableArrayList("list").get(0);
				List<UserChannelModel> all2 = user_channe.queryForEq(
						"parentId", Assistant.NEWS_PARENTER);
				if (all2.size() > 0) {
					for (UserChannelModel u : all2) {
						NewsChannelModel n = new NewsChannelModel();
						n.setID(u.getID());
						n.setChannelName(u.getChannelName());
						n.setImageUrl(u.getImageUrl());
						n.setIsAd(u.getIsAd());
						n.setShowOrder(u.getShowOrder());
						n.setIsHtml(u.getIsHtml());
						n.setChannelUrl(u.getChannelUrl());
						channelBeans.add(n);
					}
				} else {
					channelBeans.addAll(arrs2);
				}
				initTabValue();
				initviewpage();
				break;
			default:
				break;
			}
		}
	};

}
