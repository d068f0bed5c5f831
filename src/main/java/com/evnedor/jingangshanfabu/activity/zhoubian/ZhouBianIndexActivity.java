/*
 * Shows a grid of nearby-place categories fetched from a remote API, and on a tap fetches that
 * category's places and opens the list screen. getData, called at start and on pull-down, and
 * getDataInfo, called on a grid tap, pass a URL, ids and a Messenger wrapping the handler to
 * BaseActivity's fetch methods. Replies come back to the handler, keyed by msg.what. List replies
 * refill the grid, and info replies open ZhouBianListActivity with the tapped category name. What
 * 0, posted when a pull-down finds no network, opens the map screen for the last tapped category.
 * SCID and TypeName carry the tapped category from the click to the reply.
 */
package com.evnedor.jingangshanfabu.activity.zhoubian;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.base.DataHelper;
import com.evnedor.base.ZhouBianAPI;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.adapter.zhoubian.ZhouBianAdapter;
import com.evnedor.jingangshanfabu.db.goods.GoodsSearchHostoryModel;
import com.evnedor.jingangshanfabu.db.zhoubian.ZhouBianInfoModel;
import com.evnedor.jingangshanfabu.db.zhoubian.ZhouBianModel;
import com.evnedor.jingangshanfabu.view.MyGridView;
import com.evnedor.util.Assistant;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.ArrayList;
import java.util.List;

public class ZhouBianIndexActivity extends BaseActivity {

	private ImageButton btnBack = null;
	private MyGridView gvSubject = null;
	private ZhouBianAdapter adapter;
	private ScrollView mScrollView;
	/**
	 * Sent as the category id by getDataInfo; stays "0" until a grid item is tapped.
	 */
	private String SCID = "0";// 周边ID
	/**
	 * Empty until a grid tap; case 0 in the handler opens the map only when this is non-empty.
	 */
	private String TypeName = "";// 判断是否跳转
	private String Latitude = "28.2";
	private String Longitude = "113";
	private String ZhouBianName = " ";

	private ArrayList<GoodsSearchHostoryModel> arrayList;
	private List<ZhouBianModel> listData;
	private List<ZhouBianInfoModel> listDataInfo;
	private PullToRefreshScrollView mPullRefreshScrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhoubian_index);

		// The request is sent before initView creates listData and the adapter; the handler
		// touches them only when the reply message is processed.
		getData();
		
		btnBack = (ImageButton) findViewById(R.id.btnBack);

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initView();
	}

	public void initView() {

		// The adapter keeps this same list object, so the handler clears and refills it in place
		// and then notifies, rather than assigning a new list.
		listData = new ArrayList<ZhouBianModel>();
		gvSubject = (MyGridView) findViewById(R.id.gvSubject);
		adapter = new ZhouBianAdapter(this, listData);
		gvSubject.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mScrollView = mPullRefreshScrollView.getRefreshableView();// 获得ScrollView
		mPullRefreshScrollView.setOnRefreshListener(mOnRefreshListener);
		gvSubject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Both values are stored before the request so the handler can use them when the
				// reply arrives.
				SCID = listData.get(position).getID();
				TypeName = listData.get(position).getSurroundChannelName();
				getDataInfo();
			}
		});
	}

	private PullToRefreshBase.OnRefreshListener2<ScrollView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			String label = DateUtils.formatDateTime(ZhouBianIndexActivity.this, System.currentTimeMillis(),
					10000);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
			mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
			mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
			// With a connection, the refresh indicator is ended at once and the reply ends it
			// again. Without one, message 0 is posted, which may open the map for the last tapped
			// category.
			if (Assistant.IsContectInterNet(ZhouBianIndexActivity.this, false)) {
				getData();
				mPullRefreshScrollView.onRefreshComplete();
			} else {
				handler.sendEmptyMessage(0);
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// Pull-up loads nothing; it only closes the indicator.
			mPullRefreshScrollView.onRefreshComplete();
		}
	};

	public void getData() {

		String URL = "http://api.example/interface/SurroundAPI.ashx?action=GetSurroundChannelsInfo";
		String StID = "56";
		getZhouBianList(this, URL, StID, new Messenger(handler));
	}

	public void getDataInfo() {

		String URL = "http://api.example/interface/SurroundAPI.ashx?action=GetSurroundInfoBySCID";
		String StID = "56";
		getZhouBianInfo(this, URL, SCID, StID, new Messenger(handler));
	}

	@Override
	public DataHelper getHelper() {
		// Obtains the ORMLite helper on first use and caches it in the inherited dataHelper field
		// for later calls.
		if (dataHelper == null) {
			dataHelper = OpenHelperManager.getHelper(this, DataHelper.class);
		}
		return dataHelper;
	}

	/**
	 * 处理整个周边的消息Handler
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ZhouBianAPI.ZHOUBIAN_LIST_API:
				try {
					// A reply whose obj text equals this message counts as empty and only shows a
					// toast. A null obj throws, and the catch just ends the refresh.
					if (!msg.obj.toString().equals("暂无更多数据")) {
						listData.clear();
						// The model list arrives as the first element of the "list" parcelable
						// array in the message data, and the cast is unchecked.
						List<ZhouBianModel> ZhouBian = (List<ZhouBianModel>) msg.getData()
								.getParcelableArrayList("list").get(0);
						listData.addAll(ZhouBian);
						adapter.notifyDataSetChanged();
					} else {
						Toast.makeText(ZhouBianIndexActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
					}
					mPullRefreshScrollView.onRefreshComplete();
				} catch (Exception e) {
					mPullRefreshScrollView.onRefreshComplete();
				}
				break;
			case ZhouBianAPI.ZHOUBIAN_INFO_API:
				try {
					if (!msg.obj.toString().equals("暂无更多数据")) {
						List<ZhouBianInfoModel> ZhouBianInfo = (List<ZhouBianInfoModel>) msg.getData()
								.getParcelableArrayList("list").get(0);
						listDataInfo = new ArrayList<ZhouBianInfoModel>();
						if (ZhouBianInfo.size() > 0) {
							listDataInfo.addAll(ZhouBianInfo);
						}
						String[] strTemp = new String[listDataInfo.size()];
						String[] strTempLon = new String[listDataInfo.size()];
						String[] strTempname = new String[listDataInfo.size()];
						for (int i = 0; i < listDataInfo.size(); i++) {
							strTemp[i] = listDataInfo.get(i).getLatitude();
							strTempLon[i] = listDataInfo.get(i).getLongitude();
							strTempname[i] = listDataInfo.get(i).getName();
						}
						// Only the category name travels to the list screen.
						Intent intent = new Intent(ZhouBianIndexActivity.this, ZhouBianListActivity.class);
						intent.putExtra("ZhouBianName", TypeName);
						startActivity(intent);
					} else {
						Toast.makeText(ZhouBianIndexActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
					}
					mPullRefreshScrollView.onRefreshComplete();
				} catch (Exception e) {
					mPullRefreshScrollView.onRefreshComplete();
				}
				break;
			// Posted by the pull-down listener when there is no connection.
			case 0:
				if (!TypeName.isEmpty()) {
					Intent intent = new Intent(ZhouBianIndexActivity.this, ZhouBianDetailActivity.class);
					intent.putExtra("ZhouBianName", TypeName);
					startActivity(intent);
				}
				mPullRefreshScrollView.onRefreshComplete();
				break;
			// Any other message just ends a pending refresh.
			default:
				mPullRefreshScrollView.onRefreshComplete();
				break;
			}
		}
	};
}
