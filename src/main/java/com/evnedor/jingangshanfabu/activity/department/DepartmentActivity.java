/*
 * Shows a grid of news channels fetched from a remote channel-list interface inside a
 * pull-to-refresh scroll view, and opens a matching screen when a cell is tapped. onCreate builds
 * the views, then initData creates the backing list and adapter and, when a connection is
 * available, calls getDate, which passes the request to get_news_lanmu along with a Messenger
 * wrapping the handler. Replies come back as messages: code 1 replaces the list contents and
 * redraws the grid, while other codes show a toast or only end the refresh. The downup flag is set
 * before each pull-triggered request and cleared by every message the handler receives, so a
 * second pull cannot start a request while one is pending.
 */
package com.evnedor.jingangshanfabu.activity.department;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.activity.baoliao.AllBaoLiaoFragment;
import com.evnedor.jingangshanfabu.activity.news.NewsTheme;
import com.evnedor.jingangshanfabu.activity.news.NewsWebView;
import com.evnedor.jingangshanfabu.db.news.NewsChannelModel;
import com.evnedor.jingangshanfabu.view.MyGridView;
import com.evnedor.util.Assistant;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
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

public class DepartmentActivity extends BaseActivity {

	private PullToRefreshScrollView mPullRefreshScrollView;
	private MyGridView myGridview;
	private List<NewsChannelModel> departmentData;
	private MyAdapter adapter;
	/**
	 * True while a pull-triggered request is waiting for its reply; both pull handlers skip the
	 * request when it is set.
	 */
	private boolean downup;
	private String state;

	/**
	 * Created as a field during construction on the main thread, so replies posted through the
	 * Messenger are handled on the UI thread where views can be touched.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			// Cleared before the switch so any reply, whether success, failure or an unlisted
			// code, lets the next pull start a request again.
			downup = false;
			switch (msg.what) {
			case 1:
				// The channel list arrives as the first element of the "list" parcelable array,
				// and that element is cast to a list of channels.
				ArrayList<NewsChannelModel> arrs = (ArrayList<NewsChannelModel>) msg
						.getData().getParcelableArrayList("list").get(0);
				// A null or empty result keeps the channels already on screen instead of blanking
				// the grid.
				if (arrs != null && arrs.size() > 0) {
					departmentData.clear();
					departmentData.addAll(arrs);
				}
				adapter.notifyDataSetChanged();
				mPullRefreshScrollView.onRefreshComplete();
				break;
			// 2222 reports a failed channel fetch, 555 reports no network and is also sent locally
			// by the pull handlers, and 0 and 1111 only close the refresh header.
			case 2222:
				Toast.makeText(DepartmentActivity.this.getApplication(), "栏目获取失败", Toast.LENGTH_SHORT).show();
				mPullRefreshScrollView.onRefreshComplete();
				break;
			case 555:
				Toast.makeText(DepartmentActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
				mPullRefreshScrollView.onRefreshComplete();
				break;
			case 0:
				mPullRefreshScrollView.onRefreshComplete();
				break;
			case 1111:
				mPullRefreshScrollView.onRefreshComplete();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.department_presence_grid);
		ImageButton editInfo_return = (ImageButton) findViewById(R.id.editInfo_return);
		editInfo_return.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DepartmentActivity.this.finish();
			}
		});
		// initView must run first because initData sets the adapter on myGridview, which is looked
		// up there.
		initView();
		initData();
	}

	private void initData() {
		ImageButton editInfo_return = (ImageButton) findViewById(R.id.editInfo_return);
		editInfo_return.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The list is shared with MyAdapter, which reads it directly, so it is only cleared and
		// refilled afterwards, never replaced.
		departmentData = new ArrayList<NewsChannelModel>();
		adapter = new MyAdapter();
		myGridview.setAdapter(adapter);
		// With no connection at startup nothing is requested and no toast is shown, so the grid
		// stays empty until the user pulls.
		if (Assistant.IsContectInterNet2(this))
			getDate();
		setOnclick();
	}

	private void setOnclick() {
		myGridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Routing order matters: the channel with this literal name goes to
				// AllBaoLiaoFragment, then an IsHtml value of exactly "True" opens the channel URL
				// in NewsWebView, and any other channel opens NewsTheme with its name, id and
				// logo. Putting the literal first in equals keeps a null name or flag from
				// throwing here.
				if ("我是拍客".equals(departmentData.get(position)
						.getChannelName())) {
					startActivity(new Intent(DepartmentActivity.this,
							AllBaoLiaoFragment.class));
				} else if ("True".equals(departmentData.get(position)
						.getIsHtml())) {
					Intent i = new Intent(DepartmentActivity.this,
							NewsWebView.class);
					String channelUrl = departmentData.get(position)
							.getChannelUrl();
					i.putExtra("PageUrl", channelUrl);
					i.putExtra("Title", departmentData.get(position)
							.getChannelName().toString().trim());
					// The web view receives empty Type and LogoUrl extras for channel pages.
					i.putExtra("Type", "");
					i.putExtra("LogoUrl", "");
					startActivity(i);
				} else {
					Intent intent = new Intent(DepartmentActivity.this,
							NewsTheme.class);
					intent.putExtra("LanMuName", departmentData.get(position)
							.getChannelName().toString().trim());
					intent.putExtra("LanMuId", departmentData.get(position)
							.getID().toString().trim());
					intent.putExtra("ChannelLogo", departmentData.get(position)
							.getImageUrl().toString().trim());
					startActivity(intent);
				}
			}
		});
	}

	private void initView() {
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.setOnRefreshListener(mOnRefreshListener);
		// Only pull-down is enabled, so this view does not trigger the pull-up handler below.
		mPullRefreshScrollView.setMode(Mode.PULL_DOWN_TO_REFRESH);
		myGridview = (MyGridView) findViewById(R.id.department_item_gridview);
	}

	private OnRefreshListener2<ScrollView> mOnRefreshListener = new OnRefreshListener2<ScrollView>() {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ScrollView> refreshView) {
			// The time of this pull becomes the header's last-updated label.
			String label = DateUtils.formatDateTime(DepartmentActivity.this,
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(
					"正在刷新");
			mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
			mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel(
					"释放开始刷新");
			// Without a connection a 555 message is sent instead, which shows the toast and closes
			// the header.
			if (!downup) {
				if (Assistant.IsContectInterNet2(DepartmentActivity.this)) {
					state = "down";
					downup = true;
					getDate();
				} else {
					handler.sendEmptyMessage(555);
				}
			}
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ScrollView> refreshView) {
			String label = DateUtils
					.formatDateTime(
							DepartmentActivity.this,
							System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME
									| DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_ABBREV_ALL);
			mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(
					"正在加载");
			mPullRefreshScrollView.getLoadingLayoutProxy()
					.setPullLabel("上拉加载更多");
			mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel(
					"释放开始加载");
			// Both pull directions reload the whole channel list, because getDate takes no paging
			// input.
			if (!downup) {
				if (Assistant.IsContectInterNet2(DepartmentActivity.this)) {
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
	 * Sends one request with a fixed URL and fixed ids; the result arrives asynchronously as a
	 * message on the handler.
	 */
	private void getDate() {
		String url = "http://news.example/interface/NewsChannelAPI.ashx?action=GetNewsChannelList";
		String stID ="56";
		String newsParenter =Assistant.NEWS_PARENTER;
		String sign = "1";
		get_news_lanmu(DepartmentActivity.this, url, stID, "668", sign,
				new Messenger(handler));
	}

	/**
	 * Binds each grid cell to the channel at the same position in departmentData, returning a
	 * count of 0 when the list is null.
	 */
	private class MyAdapter extends BaseAdapter {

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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final MyHodler hodler;
			// A new cell is inflated only when no recycled view is offered, and its holder is
			// stored as the tag so later reuse skips the findViewById lookups.
			if (convertView == null) {
				hodler = new MyHodler();
				convertView = LayoutInflater.from(DepartmentActivity.this)
						.inflate(R.layout.department_presence_item, null);
				hodler.department_image = (ImageView) convertView
						.findViewById(R.id.department_item_image);
				hodler.department_text = (TextView) convertView
						.findViewById(R.id.department_item_text);
				convertView.setTag(hodler);
			} else {
				hodler = (MyHodler) convertView.getTag();
			}
			final ImageView image = hodler.department_image;
			// The image is requested again on every bind, and the loader's memory and disk caches
			// keep repeated binds cheap.
			setImageView(image, departmentData.get(position).getImageUrl());
			hodler.department_text.setText(departmentData.get(position)
					.getChannelName());
			return convertView;
		}
	}

	/**
	 * Uses loadImage with a listener rather than binding straight to the view, so the bitmap is
	 * placed into the captured ImageView from the completion callback.
	 */
	public void setImageView(final ImageView image, String url) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Config.RGB_565)
				.showImageOnLoading(R.drawable.dt_standard_index_news_bg)
				// 设置图片正在加载时显示的图片
				.showImageForEmptyUri(R.drawable.dt_standard_index_news_bg)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.dt_standard_index_news_bg) // 设置图片加载/解码过程中错误时候显示的图片
				.build(); // 创建配置过的DisplayImageOption对象
		// Requests a 200 by 120 target size, while ImageScaleType.NONE leaves the decoded bitmap
		// unscaled; RGB_565 halves memory per pixel compared with ARGB_8888.
		ImageSize mImageSize = new ImageSize(200, 120);
		ImageLoader.getInstance().loadImage(url, mImageSize, options,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						image.setImageBitmap(loadedImage);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						super.onLoadingFailed(imageUri, view, failReason);
						// On failure the placeholder is shown fitted to the centre of the cell.
						image.setScaleType(ScaleType.FIT_CENTER);
						image.setImageResource(R.drawable.dt_standard_index_news_bg);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						super.onLoadingCancelled(imageUri, view);
					}
				});

	}

	/**
	 * Holds the two child views of a grid cell so a recycled cell can be rebound without searching
	 * its layout.
	 */
	private class MyHodler {
		private ImageView department_image;
		private TextView department_text;
	}
}
