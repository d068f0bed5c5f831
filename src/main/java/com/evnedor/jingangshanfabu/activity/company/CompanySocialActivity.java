/*
 * Lists company and society channels in a pull-to-refresh scroll view and opens the chosen
 * channel's news screen. initData creates the list and adapter, then requests the channels when
 * the device is online; pulling down makes the same request. Replies reach the handler through a
 * Messenger; the handler replaces departmentData, refreshes MyAdapter and ends the refresh
 * animation. The downup flag allows one pull request at a time: it is set before each request and
 * cleared by whatever message comes back. Each row loads its channel image through the shared
 * ImageLoader.
 */
package com.evnedor.jingangshanfabu.activity.company;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.activity.news.NewsTheme;
import com.evnedor.jingangshanfabu.db.news.NewsChannelModel;
import com.evnedor.jingangshanfabu.view.MyListView;
import com.evnedor.util.Assistant;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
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
 * 企业社会
 * 
 */
@SuppressLint("HandlerLeak")
public class CompanySocialActivity extends BaseActivity {
	private String state;
	private MyListView myListview;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Clearing downup before the switch means any reply, success or error, lets pulling
			// work again.
			downup = false;
			switch (msg.what) {
			case 1:
				@SuppressWarnings("unchecked")
				ArrayList<NewsChannelModel> arrs = (ArrayList<NewsChannelModel>) msg.getData().getParcelableArrayList("list").get(0);
				// A null or empty result keeps the previous rows instead of blanking the list.
				if (arrs != null && arrs.size() > 0) {
					departmentData.clear();
					departmentData.addAll(arrs);
				}
				adapter.notifyDataSetChanged();
				mPullRefreshScrollView.onRefreshComplete();
				break;
			// Sent locally when a pull finds no connection. Like the other cases it must end the
			// refresh, or the header stays in its refreshing state.
			case 555:
				Toast.makeText(CompanySocialActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
				mPullRefreshScrollView.onRefreshComplete();
				break;
			case 0:
				mPullRefreshScrollView.onRefreshComplete();
				break;
			case 1111:
				mPullRefreshScrollView.onRefreshComplete();
				break;
			case 2222:
				Toast.makeText(getApplication(), "栏目获取失败", Toast.LENGTH_SHORT).show();
				mPullRefreshScrollView.onRefreshComplete();
				break;
			default:
				break;
			}
		}
	};
	private boolean downup;
	private MyAdapter adapter;
	private List<NewsChannelModel> departmentData;
	private PullToRefreshScrollView mPullRefreshScrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView; the framework throws if content
		// was already added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.company_social_list);
		ImageButton editInfo_return = (ImageButton) this.findViewById(R.id.editInfo_return);
		editInfo_return.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CompanySocialActivity.this.finish();
			}
		});
		initView();
		initData();
	}

	private void initData() {
		// The list and adapter are created before any request, since the handler and the adapter
		// both read them.
		departmentData = new ArrayList<NewsChannelModel>();
		adapter = new MyAdapter();
		myListview.setAdapter(adapter);
		// If the device is offline at start, no request is made and the list stays empty until a
		// pull succeeds.
		if (Assistant.IsContectInterNet2(CompanySocialActivity.this)) {
			getDate();
		}
		setOnclick();
	}

	private void setOnclick() {
		myListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(CompanySocialActivity.this, NewsTheme.class);
				// Row values go to NewsTheme as trimmed strings; a null channel name, id or image
				// URL throws here.
				intent.putExtra("LanMuName", departmentData.get(position).getChannelName().toString().trim());
				intent.putExtra("LanMuId", departmentData.get(position).getID().toString().trim());
				intent.putExtra("ChannelLogo", departmentData.get(position).getImageUrl().toString().trim());
				CompanySocialActivity.this.startActivity(intent);
			}
		});
	}

	private void initView() {
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.setOnRefreshListener(mOnRefreshListener);
		// 仅支持下拉刷新
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);

		myListview = (MyListView) findViewById(R.id.department_item_listview);
	}

	private PullToRefreshBase.OnRefreshListener2<ScrollView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
		public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// Sets the header's last-updated label to the current date and time.
			String label = DateUtils.formatDateTime(CompanySocialActivity.this, System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
			mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
			mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
			/* 表示为下拉刷新 */
			if (!downup) {
				if (Assistant.IsContectInterNet2(CompanySocialActivity.this)) {
					state = "down";
					downup = true;
					getDate();
				} else {
					handler.sendEmptyMessage(555);
				}
			}
		}

		public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			DateUtils.formatDateTime(CompanySocialActivity.this, System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
			mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
			mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
			/* 表示为上拉加载 */
			if (!downup) {
				if (Assistant.IsContectInterNet2(CompanySocialActivity.this)) {
					downup = true;
					state = "up";
					getDate();
				} else {
					handler.sendEmptyMessage(555);
				}
			}
		}
	};

	private void getDate() {
		String url = "http://api.example/interface/NewsChannelAPI.ashx?action=GetNewsChannelList";
		String stID = "56";
		String newsParenter = Assistant.NEWS_PARENTER;
		String sign = "1";
		// The request carries the fixed station id and channel code, plus a Messenger so replies
		// reach handler on its own thread.
		get_news_lanmu(CompanySocialActivity.this, url, stID, "255", sign, new Messenger(handler));
	}

	public void setImageView(final ImageView image, String url) {
		// RGB_565 decodes at two bytes per pixel, half of ARGB_8888. With memory and disk caching,
		// a row that is bound again reuses the cached image. The same placeholder covers loading,
		// an empty URL and failure.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.NONE).bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.showImageOnLoading(R.drawable.dt_standard_index_news_bg).showImageForEmptyUri(R.drawable.dt_standard_index_news_bg)
				.showImageOnFail(R.drawable.dt_standard_index_news_bg).build();
		ImageSize mImageSize = new ImageSize(200, 120);
		ImageLoader.getInstance().displayImage(url, image, options, new SimpleImageLoadingListener() {
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				image.setImageBitmap(loadedImage);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				super.onLoadingFailed(imageUri, view, failReason);
				// On failure the placeholder is scaled with FIT_CENTER.
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				image.setImageResource(R.drawable.dt_standard_index_news_bg);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				super.onLoadingCancelled(imageUri, view);
			}
		});
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The null checks cover calls made before initData creates the list.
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
		public View getView(int position, View convertView, ViewGroup parent) {
			MyHodler hodler = null;
			// Row views are recycled. The holder stored as the tag avoids repeated findViewById
			// calls, and every bind restarts the image load for that row's URL.
			if (convertView == null) {
				hodler = new MyHodler();
				convertView = LayoutInflater.from(CompanySocialActivity.this).inflate(R.layout.company_social_item, null);
				hodler.department_image = (ImageView) convertView.findViewById(R.id.department_item_image);
				hodler.department_text = (TextView) convertView.findViewById(R.id.department_item_text);
				convertView.setTag(hodler);
			} else {
				hodler = (MyHodler) convertView.getTag();
			}
			// 加载栏目图片
			String imageUrl = departmentData.get(position).getImageUrl();
			setImageView(hodler.department_image, imageUrl);
			hodler.department_text.setText(departmentData.get(position).getChannelName());
			return convertView;
		}

	}

	/**
	 * Holds one row's image and text views, kept as the row view's tag.
	 */
	private class MyHodler {
		private ImageView department_image;
		private TextView department_text;
	}

}
