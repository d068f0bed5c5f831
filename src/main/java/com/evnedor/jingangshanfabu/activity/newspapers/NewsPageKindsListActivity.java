/*
 * Shows the newspaper kinds as a three-column grid of logo and name tiles inside a pull-to-refresh
 * scroll view, and opens NumberNewsPapers for the tapped kind. onCreate builds the views, then
 * initData attaches an empty adapter and, when a connection is available, requests the kinds list.
 * The reply comes back as a Message to handler, which replaces the shared departmentData list on a
 * non-empty result, notifies the adapter and ends the refresh animation. The downup flag lets only
 * one pull-triggered request run at a time, until the handler's next message clears it.
 */
package com.evnedor.jingangshanfabu.activity.newspapers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.view.MyGridView;
import com.evnedor.util.Assistant;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 期刊种类
 */
public class NewsPageKindsListActivity extends BaseActivity {
	private PullToRefreshScrollView mPullRefreshScrollView;
	private MyGridView myGridview;
	private MyAdapter adapter;
	/**
	 * Backing list for the adapter, filled only by the handler and read by both the adapter and
	 * the click listener, so a grid position indexes the same entry in each.
	 */
	private List<NewspaperKindInfoBean> departmentData;
	private Intent intent;
	/**
	 * True from the moment a pull sends a request until handleMessage runs for any message code.
	 */
	private boolean downup;
	private String state;
	/**
	 * Default title that initView writes into editInfo_title.
	 */
	private String newsPaperName = "电子报";
	private TextView editInfo_title;// 电子报标题

	/**
	 * initView has to run before initData, because initData sets the adapter on myGridview, which
	 * initView looks up.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.newspager_kinds_grid);
		initView(); // 初始化组件
		intent = getIntent();
		initData(); // 设置数据

	}

	/**
	 * 初始化数据
	 * 
	 */
	private void initData() {
		// An empty list and adapter are attached first, so the grid shows no tiles until the
		// handler fills departmentData.
		departmentData = new ArrayList<NewspaperKindInfoBean>();
		adapter = new MyAdapter();
		myGridview.setAdapter(adapter);
		// Without a connection no request is sent here, and the grid stays empty until a later
		// pull succeeds.
		if (Assistant.IsContectInterNet2(this)) {
			getDate();
		}
		setOnclick();
	}

	/**
	 * 设置点击事件
	 * 
	 */
	private void setOnclick() {
		myGridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(
						NewsPageKindsListActivity.this,
						NumberNewsPapers.class);
				// Passes the kind's ID and name, each trimmed, as the "KindsId" and "LanMuName"
				// extras of the tapped position.
				intent.putExtra("KindsId", departmentData.get(position).getID().toString().trim());// 种类名称ID
				 intent.putExtra("LanMuName",departmentData.get(position).getNewspaperKindName().toString().trim());
				startActivity(intent);
			}
		});
	}

	/**
	 * 初始化组件
	 * 
	 */
	private void initView() {
		// 初始化下拉刷新
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.setOnRefreshListener(mOnRefreshListener);
		// Only pull-down is enabled on the scroll view.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		myGridview = (MyGridView) findViewById(R.id.department_item_gridview);
		editInfo_title = (TextView) findViewById(R.id.editInfo_title);
		editInfo_title.setText(newsPaperName);//设置标题
		View editInfo_return = findViewById(R.id.editInfo_return);
		editInfo_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The return button simply closes this screen.
				finish();
			}
		});
	}

	private void getDate() {
		// The Messenger wraps handler, so the reply to this fetch is delivered to handleMessage.
		GetNewspaperKindInfo(this,
				"http://newspaper.example/Interface/NewspaperInfoAPI.ashx?action=GetNewspaperKindInfo&StID=56",
				new Messenger(handler));
	}

	/**
	 * GridView数据
	 */
	private class MyAdapter extends BaseAdapter {
		/**
		 * Tile width is a third of the screen width after 15 px are taken off, computed once when
		 * the adapter is built; for example a 1080 px screen gives (1080 - 15) / 3 = 355.
		 */
		private int width = (NewsPageKindsListActivity.this.getWindowManager().getDefaultDisplay().getWidth() - 15) / 3;
		/**
		 * Height is 1.55 times the width, truncated to int: 355 * 1.55 = 550.25 becomes 550.
		 */
		private int heigth = (int) (width * 1.55);

		@Override
		public int getCount() {
			return departmentData == null ? 0 : departmentData.size();
		}

		@Override
		public Object getItem(int position) {
			return departmentData == null ? null : departmentData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			MyHodler hodler;
			// A cell is inflated once and its views are cached in a MyHodler tag, so recycled
			// cells skip the findViewById lookups.
			if (view == null) {
				hodler = new MyHodler();
				view = LayoutInflater.from(NewsPageKindsListActivity.this).inflate(R.layout.newspage_kinds_item, null);
				view.setLayoutParams(new AbsListView.LayoutParams(width, heigth));
				hodler.department_image = (ImageView) view.findViewById(R.id.department_item_image);
				hodler.department_text = (TextView) view.findViewById(R.id.department_item_text);
				view.setTag(hodler);
			} else {
				// Layout params are set on recycled cells too, so every tile keeps the computed
				// width and height.
				view.setLayoutParams(new AbsListView.LayoutParams(width, heigth));
				hodler = (MyHodler) view.getTag();
			}
			// The logo is loaded with the image loader's default options, not through
			// setImageView.
			ImageLoader.getInstance().displayImage(departmentData.get(position).getNewspaperKindLogo(),
					hodler.department_image);
			hodler.department_text.setText(departmentData.get(position).getNewspaperKindName());
			return view;
		}
	}

	/**
	 * 控件
	 */
	private class MyHodler {
		private ImageView department_image;
		private TextView department_text;
	}

	/**
	 * Every message first clears downup so a new pull can start; each of the codes handled below
	 * also ends the refresh animation.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			downup = false;
			switch (msg.what) {
			// 555 is also what the refresh listener posts itself when it finds no connection.
			case 555:
				Toast.makeText(NewsPageKindsListActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
				mPullRefreshScrollView.onRefreshComplete();
				break;
			// 100 carries the fetched kinds.
			case 100:
				Bundle bundle = msg.getData();
				// 列表的第一个元素即数据列表
				ArrayList<NewspaperKindInfoBean> arrs = (ArrayList) bundle
						.getParcelableArrayList("list").get(0);
				// A null or empty result keeps the tiles already shown; only a non-empty one
				// replaces them.
				if (arrs != null && arrs.size() > 0) {
					departmentData.clear();
					departmentData.addAll(arrs);
				}
				adapter.notifyDataSetChanged();
				mPullRefreshScrollView.onRefreshComplete();
				break;
			// 2222 shows a failure toast, while 1111 and 0 only stop the refresh animation.
			case 2222:
				Toast.makeText(getApplication(), "栏目获取失败", Toast.LENGTH_SHORT).show();
				mPullRefreshScrollView.onRefreshComplete();
				break;
			case 1111:
				mPullRefreshScrollView.onRefreshComplete();
				break;
			case 0:
				mPullRefreshScrollView.onRefreshComplete();
				break;
			}
		}
	};

	/**
	 * Both callbacks set the loading labels, then, if no request is pending and a connection
	 * exists, mark one as pending and refetch; without a connection they post 555 so the handler
	 * shows the toast and resets the view.
	 */
	private OnRefreshListener2<ScrollView> mOnRefreshListener = new OnRefreshListener2<ScrollView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			String label = DateUtils.formatDateTime(NewsPageKindsListActivity.this, System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			// Only the pull-down callback stamps the last-updated label with the current date and
			// time.
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
			mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
			mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
			if (!downup) {
				if (Assistant.IsContectInterNet2(NewsPageKindsListActivity.this)) {
					state = "down";
					downup = true;
					getDate();
				} else {
					handler.sendEmptyMessage(555);
				}
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			String label = DateUtils.formatDateTime(NewsPageKindsListActivity.this, System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
			mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
			mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
			if (!downup) {
				if (Assistant.IsContectInterNet2(NewsPageKindsListActivity.this)) {
					downup = true;
					state = "up";
					getDate();
				} else {
					handler.sendEmptyMessage(555);
				}
			}
		}
	};

	/**
	 * 设置图片
	 * 
	 * @param image
	 *            加载图片的控件
	 * @param url
	 *            加载图片的URL
	 */
	public void setImageView(ImageView image, String url) {
		// Options cache in memory and on disk, keep the image unscaled, decode as RGB_565 and show
		// the same placeholder while loading, for an empty URL and on failure.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.NONE).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.newspaper_temp).showImageForEmptyUri(R.drawable.newspaper_temp)
				.showImageOnFail(R.drawable.newspaper_temp).build();
		// Target size of 200 by 400 is passed to the loader.
		ImageSize mImageSize = new ImageSize(200, 400);
		// loadImage is not bound to a view, so the listener puts the bitmap into image itself; the
		// callbacks' view argument is not used.
		ImageLoader.getInstance().loadImage(url,mImageSize, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				image.setImageBitmap(loadedImage);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				super.onLoadingFailed(imageUri, view, failReason);
				// On failure the placeholder is shown fitted to the center of the view.
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				image.setImageResource(R.drawable.newspaper_temp);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				super.onLoadingCancelled(imageUri, view);
			}
		});
	}
}
