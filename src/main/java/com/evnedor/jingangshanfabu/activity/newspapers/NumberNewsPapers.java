/*
 * Shows the newspaper covers of one category in a cover-flow gallery, first from rows stored
 * through the ORMLite DAO and then from the web. Each cover's logo is looked up in the memory
 * cache, then the file cache, and is otherwise downloaded on a thread. The shared handler collects
 * downloaded logos, web replies and the signal to build the adapter. Selecting the last cover asks
 * for the next page. Its logos are fetched by GetLogoFromInternet tasks and added to the adapter
 * once the whole batch has returned.
 */
package com.evnedor.jingangshanfabu.activity.newspapers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.jingangshanfabu.R;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class NumberNewsPapers extends BaseActivity {

	private GalleryFlow galleryFlow;
	ImageButton editInfo_return;
	Bitmap result;
	private GetLogoFromInternet mTask;
	private ImageAdapter adapter;
	private ProgressBar progressBar;
	private ImageMemoryCache memoryCache;
	private ImageFileCache fileCache;
	private String KindsId;
	/**
	 * DAO over stored NewsPageBean rows keyed by String; getDataByCatch reads all of them once at
	 * start.
	 */
	private RuntimeExceptionDao<NewsPageBean, String> newspage_list;
	private List<NewsPageBean> newsPageList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newspage_layout_gallery);
		// If the extra is absent, KindsId stays null and is passed as it is to every request.
		if (getIntent().hasExtra("KindsId")) {
			KindsId = getIntent().getStringExtra("KindsId");
		}

		if (getIntent().hasExtra("LanMuName")) {
			TextView editInfo_title = (TextView) findViewById(R.id.editInfo_title);
			editInfo_title.setText(getIntent().getStringExtra("LanMuName"));
		}

		memoryCache = new ImageMemoryCache(this);
		fileCache = new ImageFileCache();

		newspage_list = getHelper().get_newspagelist();
		galleryFlow = (GalleryFlow) findViewById(R.id.Gallery01);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		editInfo_return = (ImageButton) findViewById(R.id.editInfo_return);
		editInfo_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NumberNewsPapers.this.finish();
			}
		});
		// Both lists must exist before getDataByCatch and before handler case 100, which fill
		// them.
		newsPageList = new ArrayList<NewsPageBean>();
		tem_listdate = new ArrayList<NewsPageBean>();
		// Stored rows come first so covers can show before the web reply; that reply then replaces
		// the list, because isUp is still false.
		getDataByCatch();
		getWebData();

		galleryFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				adapter.notifyDataSetChanged();
				// Paging fires only when selection moves forward onto the last cover: with 10
				// covers, moving from 8 to 9 requests offset "10", while staying on 9 does not,
				// since upTimes already equals 9.
				if (position == newsPageList.size() - 1 && upTimes < position) {
					progressBar.setVisibility(View.VISIBLE);
					getMoreWebData(String.valueOf(newsPageList.size()));
				}
				upTimes = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	/**
	 * Empties the batch collector, then starts one task per logo; each task's onPostExecute adds
	 * to listpages until it matches the batch size.
	 */
	public void loadMoreData(List<NewsPageBean> lists) {
		listpages.clear();
		for (NewsPageBean n : lists) {
			mTask = new GetLogoFromInternet();
			mTask.execute(n.getNewspaperLogo());
		}
	}

	/**
	 * Position selected last time; compared in onItemSelected so only forward moves trigger
	 * paging.
	 */
	private int upTimes;

	/**
	 * An empty table leaves newsPageList empty, and no adapter is built here.
	 */
	public void getDataByCatch() {
		List<NewsPageBean> queryForAll = newspage_list.queryForAll();
		if (queryForAll != null && queryForAll.size() > 0) {
			newsPageList.addAll(queryForAll);
			initData();
		}
	}

	/**
	 * First-page request with the pull-down action; its reply is handled in case 100 while isUp is
	 * false.
	 */
	public void getWebData() {
		getNewsPagerByPull(NumberNewsPapers.this,
				"http://news.example/Interface/NewspaperInfoAPI.ashx?action=GetNewspaperInfoXiaLa", "10", "", "",
				KindsId, new Messenger(handler));
	}

	/**
	 * Asks for the page after the dtop items already held; its reply reaches case 100 with isUp
	 * true and is appended.
	 */
	public void getMoreWebData(String dtop) {
		getNewsPagerByPull(NumberNewsPapers.this,
				"http://news.example/Interface/NewspaperInfoAPI.ashx?action=GetNewspaperInfoShangLa", "", "10", dtop,
				KindsId, new Messenger(handler));
	}

	private void initData() {
		// Reset so getBitmap can tell which call in this pass is the last one.
		count = 0;
		for (int i = 0; i < newsPageList.size(); i++) {
			getBitmap(newsPageList.get(i).getNewspaperLogo());
		}
	}

	private int count = 0;

	/**
	 * Message 10, which builds the adapter, is sent only when the call that brings count up to the
	 * list size finds its logo in the memory or file cache. A downloaded logo arrives later as
	 * message 1, which rebuilds the adapter with it.
	 */
	public Bitmap getBitmap(final String url) {
		// count numbers the calls of this pass; when it equals the list size, this call is for the
		// last entry.
		count++;
		result = memoryCache.getBitmapFromCache(url);
		if (result == null) {
			result = fileCache.getImage(url);
			if (result == null) {
				// The network fetch runs off the main thread; the result comes back as message 1,
				// so newsPageList is only changed on the handler's thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						Bitmap bitmap = ImageGetFromHttp.downloadBitmap(url);
						Message message = handler.obtainMessage();
						message.what = 1;
						ImageBean bean = new ImageBean(url, bitmap);
						message.obj = bean;
						handler.sendMessage(message);
					}
				}).start();
			} else {
				memoryCache.addBitmapToCache(url, result);
				setBitmapByUrl(url, result);
				// Example: with 3 entries and the third found in the file cache, count is 3, which
				// equals the size, so message 10 builds the adapter.
				if (count == newsPageList.size()) {
					handler.sendEmptyMessage(10);
				}
			}
		} else {
			setBitmapByUrl(url, result);
			if (count == newsPageList.size()) {
				handler.sendEmptyMessage(10);
			}
		}
		return result;
	}

	/**
	 * Created when the activity is constructed, so it runs on the main thread's looper, where
	 * views and lists are updated.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Gives the downloaded bitmap to every entry with that logo URL, stores it in the file
			// cache and the memory cache, then goes on to rebuild the gallery.
			case 1:
				if (msg.obj != null) {
					ImageBean bean = (ImageBean) msg.obj;
					for (int i = 0; i < newsPageList.size(); i++) {
						if (newsPageList.get(i).getNewspaperLogo().equals(bean.getUrl())) {
							newsPageList.get(i).setBitmap(bean.getBitmap());
						}
					}
					// Stored in both caches so a later getBitmap call for this URL is answered
					// from memory first.
					fileCache.saveBitmap(bean.getBitmap(), bean.getUrl());
					memoryCache.addBitmapToCache(bean.getUrl(), bean.getBitmap());
				}
			case 10:
				setAdapter();
				break;
			case 100:
				// tem_listdate holds only the latest reply; loadMoreData and onPostExecute measure
				// the batch against its size.
				tem_listdate.clear();
				// The reply list is the first element of the parcelable array list stored under
				// "list".
				List<NewsPageBean> newsPages = (List<NewsPageBean>) msg.getData().getParcelableArrayList("list").get(0);
				tem_listdate.addAll(newsPages);
				if (isUp) {
					if (tem_listdate.size() > 0) { // 获取到了新的数据

						newsPageList.addAll(tem_listdate);
						loadMoreData(newsPages);
					} else {
						progressBar.setVisibility(View.GONE);
						adapter.notifyDataSetChanged();
						Toast.makeText(NumberNewsPapers.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
					}
				} else { // 下拉的
					if (tem_listdate.size() > 0) {
						newsPageList.clear();
						newsPageList.addAll(tem_listdate);
						// After the first non-empty reply, every later reply is treated as a next
						// page and appended.
						isUp = true;

						initData();
					}
				}
				break;
			case 101:
				// Code 101 ends any pending load with the same "no more data" notice.
				progressBar.setVisibility(View.GONE);
				Toast.makeText(NumberNewsPapers.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		};
	};
	boolean f = true;

	/**
	 * Builds a new adapter from the whole newsPageList each time; clicks look entries up by
	 * position, so the list and adapter must stay in the same order.
	 */
	public void setAdapter() {
		adapter = new ImageAdapter(NumberNewsPapers.this);
		adapter.createReflectedImages(newsPageList);
		galleryFlow.setAdapter(adapter);
		galleryFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(NumberNewsPapers.this, NewsPageListActivity.class);
				intent.putExtra("NewsPaperName", newsPageList.get(position).getNewspaperName());
				intent.putExtra("NewspaperID", newsPageList.get(position).getID());
				startActivity(intent);
			}
		});
	}

	/**
	 * Pairs a logo URL with its bitmap so both travel in one message.obj from the download thread.
	 */
	private class ImageBean {
		private String url;
		private Bitmap bitmap;

		public ImageBean() {
		}

		public ImageBean(String url, Bitmap bitmap) {
			this.url = url;
			this.bitmap = bitmap;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public Bitmap getBitmap() {
			return bitmap;
		}

		public void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

	}

	/**
	 * Fills only the first entry with this URL that still has no bitmap, and returns it, or null
	 * if none matches. If two entries share a URL, the first call fills the first entry and a
	 * second call fills the second.
	 */
	public NewsPageBean setBitmapByUrl(String url, Bitmap bitmap) {
		for (NewsPageBean n : newsPageList) {
			if (n.getNewspaperLogo().equals(url) && n.getBitmap() == null) {
				n.setBitmap(bitmap);
				return n;
			}
		}
		return null;
	}

	boolean isUp = false;// 标示是否已经获取了首批数据，之后的结果按上拉处理

	private List<NewsPageBean> tem_listdate;

	public void getMoreData(String dtop) {

		getNewsPagerByPull(NumberNewsPapers.this,
				"http://news.example/Interface/NewspaperInfoAPI.ashx?action=GetNewspaperInfoShangLa", "", "10", dtop,
				KindsId, new Messenger(handler));
	}

	public void upDataList() {

	}

	private List<NewsPageBean> bitmaps = new ArrayList<NewsPageBean>();
	private List<NewsPageBean> bitmaps2 = new ArrayList<NewsPageBean>();
	private List<NewsPageBean> listpages = new ArrayList<NewsPageBean>(); // 获取的小数据

	/**
	 * Downloads one logo per task and keeps its URL for onPostExecute, which runs on the main
	 * thread.
	 */
	class GetLogoFromInternet extends AsyncTask<String, Integer, Bitmap> {
		private Bitmap bitmap = null;
		private String url;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Bitmap doInBackground(String... params) {
			publishProgress(0, 0);

			this.url = params[0];
			HttpClient hc = new DefaultHttpClient();
			publishProgress(30, 0);

			HttpGet hg = new HttpGet();
			HttpResponse hres;
			Bitmap bitmap = null;
			try {
				publishProgress(100, 30);

				hg.setURI(new URI(params[0]));
				hres = hc.execute(hg);
				// Any exception leaves bitmap null, and the connection manager is shut down
				// whether or not the fetch worked.
				bitmap = BitmapFactory.decodeStream(hres.getEntity().getContent());
			} catch (Exception e) {
			} finally {
				hc.getConnectionManager().shutdown();
			}
			publishProgress(100, 100);
			return bitmap;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// The gallery is rebuilt from this batch only after every logo in the batch has
			// been received. A logo that failed (null) counts too; its entry shows without one.
			listpages.add(setBitmapByUrl(this.url, result));
			// Example: a batch of 10 is shown after the tenth task returns, whatever order the
			// tasks finish in.
			if (listpages.size() == tem_listdate.size()) {
				progressBar.setVisibility(View.GONE);
				adapter.createReflectedImages(listpages);
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		protected void onCancelled() {
		}

	}
}
