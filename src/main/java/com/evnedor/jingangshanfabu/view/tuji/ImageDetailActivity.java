/*
 * Shows a photo set in a full-screen swipeable pager, with a bottom bar for sharing, favouriting
 * and commenting. onCreate puts a spinning reload overlay on screen and calls getIntentData, which
 * starts the photo request with a Messenger wrapping handler. On success, handler fills tuji_list
 * and the static imageUrls and imageTxt arrays, then calls initView, which builds the image
 * worker, the pager and all toolbar listeners. Favourites are kept both in a local ORMLite table
 * and on the server, and the server replies go to handler2. Comments are posted by MyPingLunTask,
 * which also stores the new count in SharedPreferences under "count".
 */
package com.evnedor.jingangshanfabu.view.tuji;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.text.ShortMessage;

import com.evnedor.base.API;
import com.evnedor.base.BaseFragmentActivity;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.activity.news.NewsPinglunActivity;
import com.evnedor.jingangshanfabu.db.news.NewsListModel;
import com.evnedor.jingangshanfabu.db.news.Photos;
import com.evnedor.jingangshanfabu.db.news.UserCollects;
import com.evnedor.jingangshanfabu.db.news.UserInfoModel;
import com.evnedor.jingangshanfabu.setting.LoginActivity;
import com.evnedor.util.Assistant;
import com.evnedor.util.HttpUtils_2;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageDetailActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	/**
	 * Directory name passed to ImageCache.findOrCreateCache in initView.
	 */
	public static final String IMAGE_CACHE_DIR = "images";

	/**
	 * Static so that the static imageWorkerUrlsAdapter can read them, and rebuilt on every
	 * successful load. For each index i, imageTxt[i][0] holds the title and imageTxt[i][1] the
	 * description of the photo at imageUrls[i].
	 */
	public static String[] imageUrls;
	public static String[][] imageTxt;
	private RelativeLayout rl_imagedetail;
	private static final int THUMB_SIZE = 150;

	/**
	 * Pager index of the photo on screen; it starts from the "point" extra and is updated by
	 * onPageSelected.
	 */
	private int extraCurrentItem;
	/**
	 * Number of pages, taken from the image worker adapter, so it equals imageUrls.length.
	 */
	private int all_count;

	public static int screenHeight;
	public static int screenWidth;

	private ImagePagerAdapter mAdapter;
	private MyViewPager mPager;
	private ImageResizer mImageWorker;
	private ImageButton btn_back, btn_pinglun;

	private TextView txt_count1, txt_title, txt_count, text_content1,
			titlebar_gentie;
	/**
	 * tujiid is the "RPID" extra. It is used as the photo request id, as the resource GUID of a
	 * local favourite record and in every share link.
	 */
	private String tujiid, Title, PicsUrl, Other1;

	private AnimationDrawable animationDrawable;
	private ImageView reload;
	private View item;

	public static LinearLayout linear_txt, linear_pinlun;

	public static RelativeLayout nar_ba;
	private SharedPreferences sp;
	private ImageView imageView2, imageView3, imageView4;
	private MyPopPlViewHolder mppvh;

	/**
	 * Item passed as the "newspicture" extra; it supplies the title, comment count, creation time
	 * and the resource GUID used as the favourite key.
	 */
	private NewsListModel info;
	/**
	 * uname and userguid come from the ORM user, and an empty uname is treated as logged out for
	 * favourites and comments. userid is assigned only in onResume.
	 */
	private String uname = "", userid = "", strtext = "", Econ = "",userguid="";
	/**
	 * id is info's resource GUID, sent as rid when posting a comment and as DID to
	 * NewsPinglunActivity. temp holds the Result of the latest comment reply and is shared between
	 * doInBackground and onPostExecute.
	 */
	private String id, temp;
	private PopupWindow pwpl;
	private RuntimeExceptionDao<UserCollects, String> collects;
	private UserInfoModel user;
	/**
	 * Photos are appended with addAll and never cleared, so every successful reply adds to this
	 * list before the arrays are rebuilt from it.
	 */
	private List<Photos> tuji_list = new ArrayList<Photos>();
	private String sharUrl, IsCommentNoName = "";

	// 加载网络数据的进度条，失败button
	private Handler handler = new Handler() {
		// Runs on the main thread for the photo request. HANDLER_GETDATA_SUCCESS builds the pager,
		// and 222 switches the overlay into a tap-to-retry button.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case API.HANDLER_GETDATA_SUCCESS:
				// Removes the loading overlay added in onCreate; reload is set there, so the
				// overlay is always removed on success.
				if (reload != null) {
					rl_imagedetail.removeView(item);
				}
				Bundle data = msg.getData();
				ArrayList<?> temp_tuji_list = data
						.getParcelableArrayList("list");
				// The bundle's "list" holds a single element, which is itself the list of Photos.
				ArrayList<Photos> tuji_listone = (ArrayList<Photos>) temp_tuji_list.get(0);
				// Cleared first so that an empty reply leaves it null and initView is skipped
				// below.
				imageUrls = null;
				if (tuji_listone.size() > 0) {
					tuji_list.addAll(tuji_listone);
					imageUrls = new String[tuji_list.size()];
					imageTxt = new String[tuji_list.size()][2];
					for (int i = 0; i < tuji_list.size(); i++) {
						imageUrls[i] = tuji_list.get(i).getPicturePath();
						imageTxt[i][0] = tuji_list.get(i).getPhotoTitle();
						imageTxt[i][1] = tuji_list.get(i).getPhotoDescription();
					}
					// The first photo's path is kept as the fallback share image in showShare.
					sharUrl = tuji_list.get(0).getPicturePath();
					if (info != null && info.getTitle() != null) {
						txt_title.setText(info.getTitle() + "");
					}
					// Set as plain text here; changeImgTxt later sets it again rendered as HTML.
					text_content1.setText(imageTxt[0][1]);
				}
				if (imageUrls == null || imageUrls.length <= 0) {
					;
				} else {
					initView();
				}
				break;
			// Failure path. getIntentData sends a non-empty message string when offline, which
			// picks the network-check toast; a null or very short obj picks the retry toast.
			case 222:
				// Stops the spinner and shows the static reload image, which the click handler
				// below checks for.
				animationDrawable.stop();
				reload.setImageResource(R.drawable.dt_standard_load_bt_reload_up);
				if (msg.obj != null && msg.obj.toString().length() > 2) {
					Toast toast1 = Toast.makeText(ImageDetailActivity.this,
							"请检查网络连接！", Toast.LENGTH_LONG);
					toast1.show();
				} else {
					Toast toast1 = Toast.makeText(ImageDetailActivity.this,
							"网络不给力，请重试！", Toast.LENGTH_LONG);
					toast1.show();
				}
				item.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Integer tag = (Integer) reload.getTag();
						tag = tag == null ? 0 : tag;

						// Compares drawable constant states to see whether the reload image is
						// showing. Taps are ignored while the spinner runs, so only one retry can
						// be in flight.
						if (reload.getDrawable().getConstantState()
								.equals(
										getResources()
												.getDrawable(
														R.drawable.dt_standard_load_bt_reload_up)
												.getConstantState())) {
							reload
									.setImageResource(R.drawable.progress_round2);
							animationDrawable = (AnimationDrawable) reload
									.getDrawable();
							animationDrawable.start();
							// A retry re-runs the full load, including the offline check.
							getIntentData();
						}
					}
				});
				break;
			}
		}
	};
	private Handler handler2 = new Handler() {
		// Handles replies to the favourite add and delete requests sent from MyPLListener.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case API.HANDLER_GETDATA_SUCCESS:
				Bundle data = msg.getData();
				ArrayList<?> lists = data
						.getParcelableArrayList("list");
				// The first id in the reply is the server's id for the new favourite. It is stored
				// as the local record's ID so that a later delete can send it.
				ArrayList<String> ids = (ArrayList<String>) lists.get(0);
				try {
					if (ids.size() > 0 && ids != null
							&& collects != null && info != null) {
						String collectId = ids.get(0);
						// The local record is keyed by resource GUID and was created before the
						// request was sent. If it is missing, the resulting exception is swallowed
						// and no toast is shown.
						UserCollects collect = collects.queryForId(info
								.getResourceGUID());
						collect.setID(collectId);
						collects.update(collect);
						Toast toast = Toast.makeText(ImageDetailActivity.this,
								"成功收藏！", 1000);
						toast.show();
					}
				} catch (Exception e) {

				}
				break;
			// Reply code for a deleted favourite.
			case 10007:
				Toast toast = Toast.makeText(ImageDetailActivity.this,
						"已取消该收藏！", 1000);
				toast.show();
				break;
			}
		}
	};

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tuji_image_detail_pager);

		sp = getSharedPreferences("UserInfo", MODE_PRIVATE);

		txt_title = (TextView) findViewById(R.id.txt_title);
		text_content1 = (TextView) findViewById(R.id.text_content1);
		titlebar_gentie = (TextView) findViewById(R.id.titlebar_gentie);

		// Lets a long description scroll inside its TextView.
		text_content1.setMovementMethod(ScrollingMovementMethod.getInstance());
		rl_imagedetail = (RelativeLayout) findViewById(R.id.rl_imagedetail);
		// Loading overlay with a running spinner; it stays until handler receives a successful
		// reply.
		item = getLayoutInflater().inflate(R.layout.onclick_reload, null);
		reload = (ImageView) item.findViewById(R.id.reload_btn);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		item.setLayoutParams(params);
		reload.setImageResource(R.drawable.progress_round2);
		animationDrawable = (AnimationDrawable) reload.getDrawable();
		animationDrawable.start();
		rl_imagedetail.addView(item);

		// DAO for the local favourites table, keyed by resource GUID.
		collects = getHelper().get_collects();

		getIntentData();
	}

	/**
	 * Called only from handler once imageUrls holds at least one URL, because the adapter and
	 * all_count read that array.
	 */
	public void initView() {
		final DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		screenHeight = displaymetrics.heightPixels;
		screenWidth = displaymetrics.widthPixels;

		// The longer screen side sizes decoded images; for example, 1080x1920 gives 1920.
		int longest = screenHeight > screenWidth ? screenHeight : screenWidth;
		try {
			mImageWorker = new ImageFetcher(this, longest);
			mImageWorker.setAdapter(imageWorkerUrlsAdapter);
			mImageWorker.setImageCache(ImageCache.findOrCreateCache(this,
					IMAGE_CACHE_DIR));
			mImageWorker.setImageFadeIn(false);
		} catch (java.lang.NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Comes from imageWorkerUrlsAdapter, so it is imageUrls.length.
		all_count = mImageWorker.getAdapter().getSize();
		mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), all_count);

		mPager = (MyViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);
		mPager.setPageMargin((int) getResources().getDimension(
				R.dimen.image_detail_pager_margin));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// A missing "point" extra defaults to -1, which is mapped to the first page.
		extraCurrentItem = getIntent().getIntExtra("point", -1);
		if (extraCurrentItem == -1) {
			extraCurrentItem = 0;
		}
		mPager.setCurrentItem(extraCurrentItem);

		nar_ba = (RelativeLayout) findViewById(R.id.nar_ba);
		linear_txt = (LinearLayout) findViewById(R.id.linear_txt);
		linear_pinlun = (LinearLayout) findViewById(R.id.linear_pinlun);

		txt_count1 = (TextView) findViewById(R.id.txt_count1);

		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnTouchListener(new ImageTouchTran(btn_back));
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Swapping in a zero-size adapter makes the pager destroy its pages, which runs
				// destroyItem and cancels their image work before finish.
				ImagePagerAdapter ima = new ImagePagerAdapter(
						getSupportFragmentManager(), 0);
				mPager.setAdapter(ima);
				finish();
			}
		});

		// Opens the comment list with request code 30. Any exception, such as info being null, is
		// swallowed and nothing opens.
		titlebar_gentie.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(ImageDetailActivity.this,
							NewsPinglunActivity.class);
					intent
							.putExtra("newDate", "来源:"
									+ info.getCreateTime());
					intent.putExtra("gentie", info.getCommentNum() + "");
					intent.putExtra("Title", info.getTitle());
					intent.putExtra("DID", id);
					intent.putExtra("source", info.getSourceForm() + "");
					startActivityForResult(intent, 30);
				} catch (Exception e) {

				}
			}
		});

		imageView2 = (ImageView) findViewById(R.id.imageView2);
		imageView3 = (ImageView) findViewById(R.id.imageView3);
		imageView4 = (ImageView) findViewById(R.id.imageView4);

		// Both buttons use MyPLListener, which branches on the view id.
		imageView3.setOnClickListener(new MyPLListener());
		imageView2.setOnClickListener(new MyPLListener());

		// The comment popup is built once here; initpwpl wires its buttons to MyPLListener.
		View popplview = getLayoutInflater().inflate(
				R.layout.pinglun_popupwindow, null);
		initpwpl(popplview, 1);

		pwpl = new PopupWindow(popplview, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable so the EditText inside the popup can receive keyboard input.
		pwpl.setFocusable(true);
		imageView4.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					openpwpl(findViewById(R.id.rl_imagedetail));
				}
				// Returning false leaves the touch for the view's other handling.
				return false;
			}
		});

		txt_count = (TextView) findViewById(R.id.txt_count);
		// Shown 1-based; for example, index 0 of 8 photos reads "1/8".
		txt_count.setText(extraCurrentItem + 1 + "/" + all_count);
		changeImgTxt(extraCurrentItem);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				txt_count.setText(position + 1 + "/" + all_count);
				changeImgTxt(position);
				extraCurrentItem = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		sp = getSharedPreferences("UserInfo", MODE_PRIVATE);

		user = Assistant.getUserInfoByOrm(this);
		if (user != null) {
			uname = user.getUserName();
			userguid = user.getUserGUID();
		}
		boolean f = false;
		// Sets the star from the local table. A favourite exists when one of this user's records
		// has a collect ID equal to info's resource GUID.
		if (collects.isTableExists()) {
			List<UserCollects> collectsList = collects.queryForEq("UserGUID",userguid);
			for (UserCollects u : collectsList) {
				if (u.getCollectID().equals(info.getResourceGUID())) {
					imageView3
							.setBackgroundResource(R.drawable.dt_standard_collect_star);
					f = true;
				}
			}
			if (!f) {
				imageView3.setBackgroundResource(R.drawable.dt_standard_news_newsdetail_collectbtnimg);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		// Re-reads the user every time the activity resumes, so a login made in LoginActivity
		// takes effect on return.
		user = Assistant.getUserInfoByOrm(this);
		if (user != null) {
			uname = user.getUserName();
			userid = userguid = user.getUserGUID();
		}
		sp = getSharedPreferences("UserInfo", MODE_PRIVATE);
		// Falls back to the count stored by MyPingLunTask when info is missing or has an empty
		// comment count.
		if (info == null || "".equals(info.getCommentNum())) {
			if (sp != null && titlebar_gentie != null) {
				String count = sp.getString("count", "");
				titlebar_gentie.setText(count + " 跟帖");
			}
		}
		super.onResume();
	}

	private void initpwpl(View v, int i) {
		// Fills mppvh with the popup's views. Cancel, submit and the huifu_ll area all go to
		// MyPLListener.
		mppvh = new MyPopPlViewHolder();
		mppvh.huifu_ll = (LinearLayout) v.findViewById(R.id.huifu_ll);
		mppvh.plpop_btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
		mppvh.plpop_btn_submit = (Button) v.findViewById(R.id.btn_ok);
		mppvh.ews_luntan_pinglun_shenfen = (TextView) v
				.findViewById(R.id.news_luntan_pinglun_shenfen);
		mppvh.plpop_edit_content = (EditText) v
				.findViewById(R.id.et_edit_content);
		mppvh.plpop_btn_cancel.setOnClickListener(new MyPLListener());
		mppvh.plpop_btn_submit.setOnClickListener(new MyPLListener());
		mppvh.huifu_ll.setOnClickListener(new MyPLListener());

		mppvh.ews_luntan_pinglun_shenfen.setText("评 论");

	}

	private void openpwpl(View parent) {

		// Always anchored at the bottom centre of rl_imagedetail.
		pwpl.showAtLocation((View) findViewById(R.id.rl_imagedetail),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}

	public void getIntentData() {
		try {
			// When offline, sends 222 straight to handler so the overlay turns into a retry
			// button.
			if (!Assistant.IsContectInterNet(this, true)) {
				Message m = handler.obtainMessage();
				m.what = 222;
				m.obj = "请检查网络连接！";
				handler.sendMessage(m);
				return;
			} else {
				tujiid = getIntent().getStringExtra("RPID");
				// The reply comes back later on the main thread through the Messenger, so info
				// below is set before handler uses it.
				get_photos_tuji(
						this,
						"http://media.example/Interface/D5MTImgsApi.ashx?action=GetImgsByPhotosId",
						tujiid, "1", new Messenger(handler));

				info = (NewsListModel) getIntent().getSerializableExtra(
						"newspicture");
				IsCommentNoName = getIntent().getStringExtra("IsCommentNoName");
				// Every exception in this method is swallowed, which leaves the overlay as it is.
				id = info.getResourceGUID();
				if (info != null && info.getCommentNum() != null) {
					titlebar_gentie.setText(info.getCommentNum() + " 跟帖");
				} else {
					titlebar_gentie.setText(0 + " 跟帖");
				}
			}
		} catch (Exception e) {

		}
	}

	public ImageWorker getImageWorker() {
		return mImageWorker;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Toggles between low-profile and visible system UI on the pager.
		final int vis = mPager.getSystemUiVisibility();
		if ((vis & View.STATUS_BAR_HIDDEN) != 0) {
			mPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		} else {
			mPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}
	}

	/**
	 * The title always comes from info; the photo title only decides whether it is set. The
	 * description is rendered as HTML.
	 */
	private void changeImgTxt(int position) {
		String txt1 = imageTxt[position][0];
		String txt2 = imageTxt[position][1];
		if (txt1 != null) {
			if (info != null && info.getTitle() != null)
				txt_title.setText(info.getTitle() + "");
		}
		if (txt2 != null) {
			text_content1.setText(Html.fromHtml(txt2));
		}
	}

	// 图集地址
	public static ImageWorker.ImageWorkerAdapter imageWorkerUrlsAdapter = new ImageWorker.ImageWorkerAdapter() {
		@Override
		public Object getItem(int num) {
			// Reads the static imageUrls, which initView only uses after handler has filled it.
			return imageUrls[num];
		}

		@Override
		public int getSize() {
			return imageUrls.length;
		}
	};

	/**
	 * Fixed-size pager adapter that creates an ImageDetailFragment for each position.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {
		private final int mSize;

		public ImagePagerAdapter(FragmentManager fm, int size) {
			super(fm);
			mSize = size;
		}

		@Override
		public int getCount() {
			return mSize;
		}

		@Override
		public Fragment getItem(int position) {
			return ImageDetailFragment.newInstance(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			// Cancels the fragment's image work before the state adapter releases it.
			final ImageDetailFragment fragment = (ImageDetailFragment) object;
			fragment.cancelWork();
			super.destroyItem(container, position, object);
		}
	}

	/**
	 * Appends the current millisecond time to type, or uses the time alone when type is null,
	 * which gives a different string on each call.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * Decodes the image at path so that neither side exceeds size, using only power-of-two
	 * sampling.
	 */
	private Bitmap revitionImageSize(String path, int size) throws IOException {
		InputStream temp = new FileInputStream(path);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions, so no pixels are allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(temp, null, options);
		temp.close();
		int i = 0;
		// Finds the smallest shift i at which both sides fit. For example, 4000x3000 with size
		// 1000 gives i=2 (1000x750) and an inSampleSize of 4.
		while (true) {
			if ((options.outWidth >> i <= size)
					&& (options.outHeight >> i <= size)) {
				break;
			}
			i += 1;
		}
		// The stream is reopened because the first decode has consumed it.
		temp = new FileInputStream(path);
		options.inSampleSize = (int) Math.pow(2.0D, i);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeStream(temp, null, options);
		return bitmap;
	}

	// 分享功能
	private HashMap<String, String> news = null;

	/**
	 * Builds the one-key share dialog. Title, text, links and image are set only when the
	 * "newdetail" extra is present.
	 */
	private void showShare() {
		news = null;
		if (getIntent().hasExtra("newdetail")) {
			news = (HashMap<String, String>) getIntent().getSerializableExtra(
					"newdetail");
		}

		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
		if (news != null) {
			oks.setTitle(news.get("Title"));
			oks.setTitleUrl("http://media.example/Share/ImageRPID.aspx?RPID="
					+ tujiid);
			String content = "";
			// The HTML content is stripped to plain text, and the app name plus a fixed suffix is
			// used when it is empty.
			if (news.get("CONTENT") != null && !"".equals(news.get("CONTENT"))) {
				content = Html.fromHtml(news.get("CONTENT")).toString();
			}
			if ("".equals(content)) {
				content = getString(R.string.app_name) + "分享";
			}
			if (content != null && !"".equals(content)) {
				// Keeps at most 25 characters and then appends the share link, so the text stays
				// short for SMS and microblogs.
				if (content.length() > 25) {
					content = content.substring(0, 25)
							+ "http://media.example/"
							+ "Share/ImageRPID.aspx?RPID=" + tujiid;
				} else {
					content = content
							+ "http://media.example/"
							+ "Share/ImageRPID.aspx?RPID=" + tujiid;
				}
			} else {
				content = "http://media.example/Share/ImageRPID.aspx?RPID="
						+ tujiid;
			}
			oks.setText(content);
			// An empty SmallPicUrl falls back to the first photo, then to a fixed thumbnail.
			if ("".equals(news.get("SmallPicUrl"))) {
				if (sharUrl != null && !"".equals(sharUrl)) {
					oks.setImageUrl(sharUrl);
				} else {
					oks.setImageUrl("http://media.example/Uploads/Images/SmallThumbnail/News/20150305160020012725000.jpg");
				}
			} else {
				oks.setImageUrl(news.get("SmallPicUrl"));
			}
			oks.setUrl("http://media.example/Share/ImageRPID.aspx?RPID="
					+ tujiid);
			oks.setSite(getString(R.string.app_name));
			oks.setSiteUrl("http://media.example/Share/ImageRPID.aspx?RPID="
					+ tujiid);
			oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());

		}
		oks.show(this);
	}

	public class ShareContentCustomizeDemo implements
			ShareContentCustomizeCallback {
		/**
		 * Adjusts parameters per platform. SMS gets no image and only the title followed by the
		 * share link; other platforms use SmallPicUrl when it is non-empty.
		 */
		@Override
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			if (ShortMessage.NAME.equals(platform.getName())) {
				paramsToShare.setImageUrl("");
				paramsToShare.setText(news.get("Title")
						+ "http://media.example/"
						+ "Share/ImageRPID.aspx?RPID=" + tujiid);
			} else if (!"".equals(news.get("SmallPicUrl"))) {
				paramsToShare.setImageUrl(news.get("SmallPicUrl"));
			}
		}
	}

	/**
	 * Removes HTML entities, then tags, then stray bracket characters, and truncates. For example,
	 * "<p>Hello&nbsp;world</p>" with length 5 becomes "Helloworld" and then "Hello......".
	 */
	public String splitAndFilterString(String input, int length) {
		if (input == null || input.trim().equals("")) {
			return "";
		}
		// 去掉所有html元素,
		String str = input.replaceAll("\\&[a-zA-Z]{1,10};", "").replaceAll(
				"<[^>]*>", "").replaceAll("[(/>)<]", "");
		int len = str.length();
		if (len <= length) {
			return str;
		} else {
			str = str.substring(0, length);
			str += "......";
		}
		return str;
	}

	class MyPingLunTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// Reads comments[0].Result from the JSON reply. A JSON error returns null and leaves
			// temp null, which onPostExecute reports as a failure.
			String s = null;
			temp = null;
			String json = null;
			json = HttpUtils_2.GetJsonStrByURL(params[0]);
			try {
				JSONObject object = new JSONObject(json);
				JSONArray jsonArray = (JSONArray) object.get("comments");
				JSONObject object2 = (JSONObject) jsonArray.get(0);
				temp = object2.get("Result").toString();
			} catch (JSONException e) {
				e.printStackTrace();
				return s;
			}
			s = temp;
			return s;

		}

		@Override
		protected void onPostExecute(String result) {
			// Reads the shared temp field, not result. "-1" means failure, "Success" means
			// success, and any other value shows nothing.
			if (temp != null) {
				if (temp.equals("-1")) {
					Toast.makeText(getApplicationContext(), "评论失败，请稍后重试！",
							Toast.LENGTH_SHORT).show();
				} else if ("Success".equals(temp)) {
					Toast.makeText(getApplicationContext(), "评论成功，请稍后！",
							Toast.LENGTH_SHORT).show();
					if (pwpl.isShowing())
						pwpl.dismiss();
					mppvh.plpop_edit_content.setText("");
					// Increments the comment count; for example, "12" becomes 13. A null or
					// non-numeric count gives 1.
					int a = 1;
					try {
						a = Integer.parseInt(info.getCommentNum()) + 1;
					} catch (Exception e) {

					}
					info.setCommentNum(a + "");
					titlebar_gentie.setText(a + " 跟帖");
					sp = getSharedPreferences("UserInfo", MODE_PRIVATE);
					// Stored so onResume can show the count when info has none.
					sp.edit().putString("count", a + "").commit();
					Intent intent = new Intent(ImageDetailActivity.this,
							NewsPinglunActivity.class);
					intent
							.putExtra("newDate", "来源:"
									+ info.getCreateTime());
					intent.putExtra("gentie", a + "");
					intent.putExtra("isNoNameComent", IsCommentNoName);
					intent.putExtra("Title", info.getTitle());
					intent.putExtra("DID", id);
					intent
							.putExtra("source",
									info.getSourceForm() + "");
					// Opens the comment list with the new count, as the header button does.
					startActivityForResult(intent, 30);
				}
			} else {
				Toast.makeText(getApplicationContext(), "评论失败，请稍后重试！",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Handles share, favourite, and the popup's cancel, submit and huifu_ll clicks. Connectivity
	 * is checked once per click, without the prompt that getIntentData shows.
	 */
	private class MyPLListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			boolean flag = false;
			flag = new Assistant().IsContectInterNet(ImageDetailActivity.this,
					false);
			switch (v.getId()) {
			case R.id.imageView2:
				showShare();
				break;
			case R.id.imageView3:
				if (!flag) {
					Toast.makeText(getApplicationContext(), "请检查网络！",
							Toast.LENGTH_SHORT).show();
				} else {
					// Favouriting needs a logged-in user, so the login screen is opened instead.
					if (uname == null || uname.length() <= 0) {
						Toast
								.makeText(getApplicationContext(),
										"请您先登录后再收藏！", Toast.LENGTH_SHORT)
								.show();
						Intent intent = new Intent(ImageDetailActivity.this,
								LoginActivity.class);
						startActivity(intent);
					} else {

						boolean f = false;
						if (collects.isTableExists()) {
							List<UserCollects> collectsList = collects
									.queryForEq("UserGUID", userguid);
							// If a matching record exists, this click removes the favourite. The
							// delete request sends the server id stored by handler2, and the local
							// record is then deleted by resource GUID.
							for (UserCollects u : collectsList) {
								if (u.getCollectID().equals(
										info.getResourceGUID())) {
									imageView3
											.setBackgroundResource(R.drawable.dt_standard_news_newsdetail_collectbtnimg);
									del_user_collects(
											ImageDetailActivity.this,
											"http://media.example/interface/RegisterUserCollectAPI.ashx?action=DelUserCollect",
											u.getID(), new Messenger(handler2));
									collects.deleteById(info.getResourceGUID());
									f = true;
								}
							}
							// Otherwise a local record is created and the insert request is sent.
							// handler2 later stores the server id returned in the reply.
							if (!f) {
								UserCollects collect = new UserCollects();
								collect.setStid("56");
								collect
										.setCollectID(info.getResourceGUID());
								collect.setUserGUID(userguid);
								collect.setUserName(uname);
								collect.setResourceGUID(tujiid);
								collect.setCollectType(info.getResourceType());
								// Creates the local record only if none exists with this resource
								// GUID.
								if (!collects.idExists(info.getResourceGUID())) {
									collects.create(collect);
								}
								add_user_collects(
										ImageDetailActivity.this,
										"http://media.example/interface/RegisterUserCollectAPI.ashx?action=InsertUserCollect",
										"1", "56", info.getResourceGUID(),
										userguid, uname, new Messenger(handler2));

								imageView3
										.setBackgroundResource(R.drawable.dt_standard_collect_star);
							}
						}
					}
				}
				break;
			case R.id.btn_cancel:
				pwpl.dismiss();
				break;
			case R.id.btn_ok:
				strtext = mppvh.plpop_edit_content.getText().toString().trim();
				try {
					// The comment text is URL-encoded before it goes into the query string.
					Econ = URLEncoder.encode(strtext, "UTF-8");
				} catch (Exception e) {

					e.printStackTrace();
				}
				if (!flag) {
					Toast.makeText(getApplicationContext(), "请检查网络！",
							Toast.LENGTH_SHORT).show();
				} else {
					if (uname == null || uname.length() <= 0) {
						// Logged-out users may comment only when the IsCommentNoName extra is
						// "True"; otherwise the login screen opens.
						if ("True".equals(IsCommentNoName)) {
							// Empty text encodes to an empty string, which shows the enter-content
							// toast instead of posting.
							if (Econ.length() > 0 && !Econ.equals("")) {
								String URL = "http://media.example/interface/CommentAPI.ashx?action=InsertContent&commentContent="
										+ Econ
										+ "&GetGoodPoint=0&pid="
										+ "&userGUID="
										+ "00000000-0000-0000-0000-000000000000"
										+ "&rid=" + id + "&Sign=1";
								MyPingLunTask mplt = new MyPingLunTask();
								mplt.execute(URL);
							} else {
								Toast.makeText(getApplicationContext(),
										"请先输入内容！", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(getApplicationContext(),
									"请您先登录后再评论！", Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(ImageDetailActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					} else {
						// Logged-in comments send userid, which onResume fills.
						if (Econ.length() > 0 && !Econ.equals("")) {
							String URL = "http://media.example/interface/CommentAPI.ashx?action=InsertContent&commentContent="
									+ Econ + "&GetGoodPoint=0&pid=" + "&userGUID=" + userid
									+ "&rid=" + id + "&Sign=1";

							MyPingLunTask mplt = new MyPingLunTask();
							mplt.execute(URL);
						} else {
							Toast.makeText(getApplicationContext(),
									"请先输入内容！", Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
			case R.id.huifu_ll:
				pwpl.dismiss();
				break;
			}

		}
	}

}
