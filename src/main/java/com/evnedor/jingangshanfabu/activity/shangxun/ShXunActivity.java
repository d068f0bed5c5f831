/*
 * Shows a row of channel tabs above a ViewPager of AllShXunFragment pages, one page per channel.
 * onCreate builds the views and asks get_shXun_lanmu for the channel list, passing a Messenger
 * over handler. When message 1 arrives, handler stores the channels, then initTabValue builds the
 * tabs and initviewpage builds the pages. Channels named 首页 are skipped in both, so tab index i
 * and page index i name the same channel. Selecting a tab or page writes the chosen channel into
 * the static lanmuname and lanmuID, and a page change can also scroll the tab row.
 */
package com.evnedor.jingangshanfabu.activity.shangxun;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseFragmentActivity;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.adapter.news.News_Lanmu_Adapter;
import com.evnedor.jingangshanfabu.db.news.NewsChannelModel;
import com.evnedor.jingangshanfabu.db.news.UserInfoModel;
import com.evnedor.jingangshanfabu.setting.LoginActivity;
import com.evnedor.jingangshanfabu.view.NewsTitleTextView;
import com.evnedor.jingangshanfabu.view.SyncHorizontalScrollView;
import com.evnedor.util.Assistant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商寻
 * 可以根据类名下分栏目
 *
 */
public class ShXunActivity extends BaseFragmentActivity implements View.OnClickListener{
	//传递给子视图的栏目名称和ID
	public static String lanmuname = "";
	/**
	 * Both start empty, get the first page's channel in initviewpage, and are rewritten on each
	 * page selection and tab click.
	 */
	public static String lanmuID = "";
	//上一个点击的标题栏的位置
	private int mPreSelectItem;
	private SyncHorizontalScrollView mhsv;//横向滚动条
	private  ViewGroup rl_scroll;//横向布局滚动所要
	
	private ViewPager viewpager; //内容viewpager
	private ArrayList<Fragment> fragmentList;
	private List<Map<String, String>> fragmentnames;
	/**
	 * Built over fragmentList and fragmentnames, which stay empty until initviewpage fills them
	 * after the channel data arrives.
	 */
	private News_Lanmu_Adapter myViewPagerAdapter;
	
	private TextView tv_fabu;
	private ImageButton baoliao_return; //返回按钮
	public List<NewsChannelModel> channelBeans;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shxun_page);
		intiView();
		
	}

	
	/**
	 * 测试静态数据
	 */
	private void getText(){
		
		// Appends four fixed sample channels with IDs 1 to 4; channelBeans must already have been
		// created by intiView, or add would fail.
		NewsChannelModel m;
		m = new NewsChannelModel();
		m.setChannelName("商品房");
		m.setID("1");
		channelBeans.add(m);
		
		m =  new NewsChannelModel();
		m.setChannelName("二手");
		m.setID("2");
		channelBeans.add(m);
		
		m =  new NewsChannelModel();
		m.setChannelName("租凭");
		m.setID("3");
		channelBeans.add(m);
		
		m =  new NewsChannelModel();
		m.setChannelName("其他");
		m.setID("4");
		channelBeans.add(m);
		
		
	}
	
	
	private void intiView() {
		mhsv = (SyncHorizontalScrollView) findViewById(R.id.mhsv);
		rl_scroll = (ViewGroup) findViewById(R.id.tab_content);
		mhsv.setSomeParam(rl_scroll, null, null, this);
		viewpager = (ViewPager) findViewById(R.id.vpSubscription);   //viewpager
		
		tv_fabu = (TextView) findViewById(R.id.tv_fabu); //发布按钮
		
		baoliao_return = (ImageButton) findViewById(R.id.baoliao_return);  //返回按钮
		// The lists must exist before getChannlDate, because handler fills channelBeans and the
		// two page lists when the reply comes back.
		fragmentList = new ArrayList<Fragment>();
		fragmentnames = new ArrayList<Map<String, String>>();
		channelBeans = new ArrayList<NewsChannelModel>();
		myViewPagerAdapter = new News_Lanmu_Adapter( getSupportFragmentManager(),fragmentList,fragmentnames);
	
		tv_fabu.setOnClickListener(this);
		baoliao_return.setOnClickListener(this);
		
		getChannlDate();
	}
	
	
	/**
	 * 初始化viewpage
	 */
	@SuppressLint("NewApi")
	public void initviewpage() {
		// Only fragmentList is emptied here before rebuilding; fragmentnames is appended to below.
		fragmentList.clear();
		if (channelBeans.size() > 0) {
			// Defaults to the first channel that gets a page (首页 gets none) before any page is selected.
			int first = "首页".equals(channelBeans.get(0).getChannelName()) && channelBeans.size() > 1 ? 1 : 0;
			lanmuname = channelBeans.get(first).getChannelName();//默认传递一个值
			lanmuID  = channelBeans.get(first).getID()+"";
		}

		//为viewapge添加栏目内容
		for (int i = 0; i < channelBeans.size(); i++) {
			if ("首页".equals(channelBeans.get(i).getChannelName()))
				continue;
			
				// Each page gets its channel ID before being added, so the fragment knows which
				// channel to show.
				AllShXunFragment allShXunFragment = new AllShXunFragment();
				allShXunFragment.setLanmuID(channelBeans.get(i).getID()+"");
				
				fragmentList.add(allShXunFragment);
				Map<String, String> map = new HashMap<String, String>();
				map.put("name",channelBeans.get(i).getChannelName());
				map.put("id",channelBeans.get(i).getID());
				fragmentnames.add(map);
		}

		// If attaching the adapter throws, the error is only logged and the page listener is still
		// installed below.
		try {
			viewpager.setAdapter(myViewPagerAdapter);
			myViewPagerAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			String string = e.toString();
			Log.e("xhqxxx",string);
		}
		
		//选择放入
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			@Override
			public void onPageSelected(int position) {
				lanmuname = fragmentnames.get(position).get("name");//获取每一个栏目名称
				lanmuID  = fragmentnames.get(position).get("id")+"";
				NewsTitleTextView v;
				int wx = 0;
				int wy = 0;
				int firstwidth = 0;
				//遍历所有的标题栏
				for (int i = 0; i < rl_scroll.getChildCount(); i++) {
					v = (NewsTitleTextView) rl_scroll.getChildAt(i);
					int measuredWidth = v.getMeasuredWidth();
					if (i < position) {
						wx += measuredWidth;
					}
					wy += measuredWidth;
					// Both branches set the same text color and hide the line; only the background
					// marks the selected tab.
					if (position != i) {
						v.setTextColor(getResources().getColor(R.color.cursor));
						v.setIsHorizontaline(false);
						v.setBackgroundColor(Color.WHITE);
						
					} else {
						v.setTextColor(getResources().getColor(R.color.cursor));
						v.setIsHorizontaline(false);
						v.setBackgroundResource(R.drawable.dt_standardnews_newslist_columnbgimg);
					}
				}
				
				int width = ShXunActivity.this.getWindowManager()
						.getDefaultDisplay().getWidth();
				int width2 = rl_scroll.getChildAt(position).getMeasuredWidth();
				// wz is the scroll offset that centers the selected tab: screen 1080, four
				// 200-wide tabs, position 3 gives wx 600 and wz 600 - (1080 - 200) / 2 = 160.
				int wz = wx-(width-width2)/2;
				// Moving right scrolls once the selected tab's right edge reaches half the screen
				// (800 >= 540 above, so scroll to 160). Moving left scrolls only if the tabs from
				// the selection onward span half the screen (800 - 600 = 200, so no scroll).
				if (mPreSelectItem < position) {
					if (wx+width2+firstwidth >= (width/2)) {
						mhsv.setScrollX(wz);
					}
				} else {
					if (wy - wx >= (width/2)) {
						mhsv.setScrollX(wz);
					}
				}
				
				mPreSelectItem = position;
				
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
			
		});
	}
	
	/**
	 * 初始化Tab
	 */
	private void initTabValue() {
		rl_scroll.removeAllViews();
		NewsTitleTextView tv;
		for (int i = 0; i < channelBeans.size(); i++) {
			if ("首页".equals(channelBeans.get(i).getChannelName()))
				continue;
			tv = new NewsTitleTextView(this);
			// Tab width is about 1.5 times the text width: 64 gives 64 + 32 = 96, and 65 gives 65
			// + (65 - 32) = 98 because of integer division.
			int textwidth = (int) tv.getPaint().measureText(channelBeans.get(i).getChannelName());
			
			tv.setLayoutParams(new LinearLayout.LayoutParams(textwidth+(textwidth-textwidth/2),
					LinearLayout.LayoutParams.MATCH_PARENT));
			tv.setTextSize(16);
			tv.setText(channelBeans.get(i).getChannelName());
			tv.setGravity(Gravity.CENTER);
			
			
			//点击标题跳转到相应的子视图
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 循环遍历所有的标题栏
					for (int i = 0; i < rl_scroll.getChildCount(); i++) {
						NewsTitleTextView temp_tv = (NewsTitleTextView) rl_scroll.getChildAt(i);
						if (temp_tv != v) {	
							temp_tv.setBackgroundColor(Color.WHITE);
							continue;
						}
						
						lanmuname = fragmentnames.get(i).get("name");
						lanmuID =fragmentnames.get(i).get("id")+"";
						temp_tv.setBackgroundResource(R.drawable.dt_standardnews_newslist_columnbgimg);
						viewpager.setCurrentItem(i); // 设置当前viewpager指向
						break;
					}
				}
			});
			
			// 初始化标题栏
			if (rl_scroll.getChildCount() == 0) {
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

	/**
	 * 栏目数据
	 */
	private void getChannlDate() {
		String url="http://news.example/Interface/BusinessAPI.ashx?action=GetNewsChannelList";
		String 	StID = "56"; //站点id
		String parentID = "0";//欲获取的父栏目ID
		String sign = "1"; //表述：商寻
		
		
		// The reply comes back asynchronously as a Message to handler, which builds the tabs and
		// pages.
		get_shXun_lanmu(this,url, StID, parentID,sign, new Messenger(handler));
	}

	
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			Bundle b;
			switch (msg.what) {
			// 555 reports a network failure, 0 and 2222 a data error, and 1 carries the channel
			// list.
			case 555:
				Toast.makeText(ShXunActivity.this, "请检查网络连接", Toast.LENGTH_SHORT)
						.show();
				break;
			case 1: //栏目数据获取完成
				b = msg.getData();
				// The parcelable list's first element is itself the list of channels.
				ArrayList<NewsChannelModel> arr = (ArrayList<NewsChannelModel>) b
						.getParcelableArrayList("list").get(0);
					
					// An empty or null result keeps the previous channels, and the tabs and pages
					// are still rebuilt from them.
					if (arr != null && arr.size() > 0) {
						channelBeans.clear();
						channelBeans.addAll(arr);
					}
					
					//刷新布局以及子视图
					initTabValue();
					initviewpage();
					myViewPagerAdapter.notifyDataSetChanged();
				break;
			case 0:
				Toast.makeText(getApplication(), "非常抱歉！数据异常",
						Toast.LENGTH_SHORT).show();
				break;
			case 2222:
				Toast.makeText(getApplication(), "非常抱歉！数据异常",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}

		};
	};


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_fabu:		
			// Stored user info decides the target: a logged-in user opens the release page with a
			// slide-up animation, otherwise LoginActivity opens.
			UserInfoModel modelInfoModel=Assistant.getUserInfoByOrm(this);
			if(modelInfoModel!=null)
			{
				Intent intent1=new Intent(this, ShXunReleaseActivity.class);
				startActivity(intent1);
				overridePendingTransition(R.anim.push_bottom_in, R.anim.push_alpha_out);  //添加点击跳转页面动画
			}
			else
			{
				Intent intent1=new Intent(this, LoginActivity.class);
				startActivity(intent1);
			}
			
			break;
		case R.id.baoliao_return: //返回按钮
			finish();
			break;
		default:
			break;
		}
	}
	
	
	
}
