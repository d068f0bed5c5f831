/*
 * Shows one reported item, fetched by ID, with its author, text and media above a pull-to-refresh
 * list of its comments, and lets the user comment, reply, share and play videos. onResume picks
 * the ID from a push-notification click or the launching intent. It then starts a detail request
 * and a first-page comment request, each handed a Messenger around mHandler. mHandler fills the
 * detail through initDetail, and it either replaces or appends comments depending on isUP.
 * Comments are typed in a bottom popup, where isReplay and pid decide between a top-level comment
 * and a reply, and a what-2 message after posting reloads the first comment page.
 */
package com.evnedor.jingangshanfabu.activity.baoliao;

import com.evnedor.jingangshanfabu.xinge.push.PushListActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.text.ShortMessage;

import com.evnedor.base.BaseActivity;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.activity.news.NewsVideoPlay;
import com.evnedor.jingangshanfabu.adapter.baoliao.BaoLiaoDetailPicAdapter;
import com.evnedor.jingangshanfabu.adapter.baoliao.BaoliaoCommAdapter;
import com.evnedor.jingangshanfabu.db.biaoliao.BaoLiaoCommModel;
import com.evnedor.jingangshanfabu.db.biaoliao.BaoLiaoMedia;
import com.evnedor.jingangshanfabu.db.biaoliao.BaoliaoModel;
import com.evnedor.jingangshanfabu.db.news.UserInfoModel;
import com.evnedor.jingangshanfabu.setting.LoginActivity;
import com.evnedor.jingangshanfabu.view.NoScrollListView;
import com.evnedor.util.Assistant;
import com.evnedor.util.StringOper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below are shared by mHandler's cases, the view listeners and initDetail. mHandler is
 * created during construction with the default looper, so all of them run on the main thread.
 */
public class BaoliaoDetailActivity extends BaseActivity {
    /**
     * Round-cornered avatar options, built in initView and used only for the author's head image.
     */
    private DisplayImageOptions options;
    private PullToRefreshScrollView mPullRefreshScrollView;
    private ScrollView mScrollView;
    private int screenwidth;

    private NoScrollListView baoliao_xlistview;
    private BaoliaoCommAdapter commAdapter;
    /**
     * Receives each detail result; only its first record becomes model.
     */
    private List<BaoliaoModel> list = new ArrayList<>();
    /**
     * Backs commAdapter; a comment result replaces its contents or is appended to them, as isUP
     * decides.
     */
    private List<List<BaoLiaoCommModel>> commList = new ArrayList<List<BaoLiaoCommModel>>();

    private ImageView baoliao_head;
    private TextView baoliao_name;
    private TextView baoliao_time;
    private TextView baoliao_content;
    private NoScrollListView image_xlistview;
    private BaoLiaoDetailPicAdapter picAdapter;

    private FrameLayout onclick_reload;
    private ImageView reload_btn;
    private AnimationDrawable animationDrawable;

    private ImageButton btn_news_return;
    /**
     * Stays null until the first detail result arrives; the share click and the anonymous-comment
     * check both test it.
     */
    private BaoliaoModel model = null;
    private EditText txt_pinglun;
    private PopupWindow pwpl;
    /**
     * Page size for the first load and for the reload button; pull-down and the post-success
     * reload pass a literal "10" instead.
     */
    private int num = 10;

    /**
     * Parent comment id taken from a Reply message; it is sent only when isReplay is 1.
     */
    private String pid;
    private String ID;
    /**
     * 0 means the popup posts a top-level comment, 1 means it posts a reply to pid.
     */
    private int isReplay = 0;
    /**
     * 1 makes the next comment result append to commList; every request that starts from offset
     * "0" resets it to 0 first.
     */
    private int isUP = 0;

    /**
     * The same list object is given to picAdapter, so rebuilding it in initDetail and calling
     * notify is enough to refresh the media list.
     */
    private List<BaoLiaoMedia> filelist = new ArrayList<>();

    private ImageView iv_share;

    /**
     * The what-code of a reply tap, handled in mHandler.
     */
    public static final int Reply = 100;
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // A failed detail also answers what 0, with its text in obj.
                    if (msg.obj instanceof String) {
                        Toast.makeText(BaoliaoDetailActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Any other obj must be a TextView holding a plain integer, which is bumped by
                    // one, e.g. "7" becomes "8"; non-numeric text would make parseInt throw.
                    TextView tv_ding = (TextView) msg.obj;
                    String str = tv_ding.getText().toString();
                    int number = Integer.parseInt(str);
                    number = number + 1;
                    tv_ding.setText(number + "");
                    break;
                case 1:
                    // Every successful result hides the loading overlay, whether it carries the
                    // detail or comments.
                    onclick_reload.setVisibility(View.GONE);
                    // arg1 3 marks a comment page; any other arg1 is treated as the detail record.
                    if (msg.arg1 == 3) {
                        // On pull-up the new page is appended, e.g. 10 shown plus 10 fetched gives
                        // 20; otherwise the list is replaced.
                        if (isUP != 1)
                            commList.clear();
                        // The bundle list holds a single element, which is itself the list of
                        // records.
                        commList.addAll((List) msg.getData().getParcelableArrayList("list").get(0));
                        commAdapter.notifyDataSetChanged();
                        // Ends the pull spinner even when the request came from onResume or the
                        // reload button.
                        mPullRefreshScrollView.onRefreshComplete();
                    } else {
                        list.clear();
                        list.addAll((List) msg.getData().getParcelableArrayList("list").get(0));
                        model = list.get(0);
                        initDetail();
                    }
                    break;
                case 2:
                    // After a successful post the first page is fetched again and replaces the
                    // list, so the new comment shows up.
                    isUP = 0;
                    get_BaoliaoComm(BaoliaoDetailActivity.this,
                            "http://news.example/interface/RevelationCommentAPI.ashx?action=GetUp", "0", "10",
                            ID, "1", new Messenger(mHandler));
                    Toast.makeText(BaoliaoDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                    break;
                case Reply:
                    // Puts the popup in reply mode before opening it so the submit button sends
                    // pid as the parent.
                    isReplay = 1;
                    pid = msg.getData().getString("pid");
                    openpwpl();
                    break;
                case -1:
                    // Failure stops the spinner and shows the reload image, which the user can tap
                    // to retry both requests.
                    animationDrawable.stop();
                    reload_btn.setImageDrawable(getResources().getDrawable(R.drawable.dt_standard_load_bt_reload_up));
                    mPullRefreshScrollView.onRefreshComplete();
                    break;
                case 200:
                    // Setting the adapter again rebuilds the rows before jumping to the position
                    // sent in obj.
                    baoliao_xlistview.setAdapter(commAdapter);
                    int mPosition = (Integer) msg.obj;
                    baoliao_xlistview.setSelection(mPosition);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoliao_detail);
        // Only views are wired here; data is loaded in onResume, so it is fetched again each time
        // the activity returns to the foreground.
        initView();
    }

    private void initDetail() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenwidth = dm.widthPixels;

        // The share click is bound on each detail load; the click handler still checks model
        // itself.
        initShaer();

        baoliao_head = (ImageView) findViewById(R.id.baoliao_head);
        baoliao_name = (TextView) findViewById(R.id.baoliao_name);
        baoliao_time = (TextView) findViewById(R.id.baoliao_time);
        baoliao_content = (TextView) findViewById(R.id.baoliao_content);
        ImageLoader.getInstance().displayImage(model.getUserIcon(), baoliao_head, options);
        baoliao_name.setText(model.getUserNickName());
        baoliao_time.setText(model.getCreateTime());
        baoliao_content.setText(model.getRevelationContent());

        // Cleared first so that a repeated detail load does not stack duplicate media.
        filelist.clear();
        // 加载图片
        if (!model.getPicCount().equalsIgnoreCase("0")) {
            if (model.getPicCount().equalsIgnoreCase("1")) {
                BaoLiaoMedia media = new BaoLiaoMedia();
                media.setType("image");
                media.setUrl(model.getPicUrl());
                media.setImageurl(model.getPicUrl());
                filelist.add(media);
            } else {
                String[] url = StringOper.CutStringWithURL(model.getPicUrl());
                for (String s : url) {
                    BaoLiaoMedia media1 = new BaoLiaoMedia();
                    media1.setType("image");
                    media1.setUrl(s);
                    media1.setImageurl(s);
                    filelist.add(media1);
                }
            }
        }
        // Several videos are split on commas and paired by index, e.g. "a,b" with thumbnails "x,y"
        // gives a/x and b/y, appended after all pictures.
        if (!model.getVideoCount().equalsIgnoreCase("0")) {
            if (model.getVideoCount().equalsIgnoreCase("1")) {
                BaoLiaoMedia media = new BaoLiaoMedia();
                media.setType("video");
                media.setUrl(model.getVideoUrl());
                media.setImageurl(model.getVideoImageUrl());
                filelist.add(media);
            } else {
                String[] url = model.getVideoUrl().split(",");
                String[] imageurl = model.getVideoImageUrl().split(",");
                for (int i = 0; i < url.length; i++) {
                    BaoLiaoMedia media1 = new BaoLiaoMedia();
                    media1.setType("video");
                    media1.setUrl(url[i]);
                    media1.setImageurl(imageurl[i]);
                    filelist.add(media1);
                }
            }
        }

        // The thumbnail strip is emptied and refilled, with one ImageView per media entry showing
        // its image URL.
        ViewGroup group = (ViewGroup) this.findViewById(R.id.viewGroup);
        group.removeAllViews();
        ImageView[] imageViews = new ImageView[filelist.size()];
        for (int i = 0; i < imageViews.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageViews[i] = imageView;
            // Unlike the avatar, thumbnails are loaded without the rounded options.
            ImageLoader.getInstance().displayImage(filelist.get(i).getImageurl(), imageView);
            group.addView(imageView);
        }

        picAdapter.notifyDataSetChanged();
    }

    /**
     * Used as the share title and as the prefix of the short-message text.
     */
    private String title = "";

    private void initShaer() {
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sharing needs a network connection and a loaded model; without a model the tap
                // does nothing.
                if (Assistant.IsContectInterNet2(BaoliaoDetailActivity.this)) {
                    if (model != null)
                        showShare();
                } else {
                    Toast.makeText(BaoliaoDetailActivity.this, "请先连接网络！", 1000).show();
                }
            }
        });
    }

    private void showShare() {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 分享时Notification的图标和文字
        oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle(title);
        // titleUrl是标题的网络链接，仅在人人网、QQ空间和QQ微博使用
        oks.setTitleUrl("http://news.example/Share/Shares.aspx?id=" + model.getID());
        // text是分享文本，所有平台都需要这个字段
        String str = Html.fromHtml(model.getRevelationContent()).toString();
        // The HTML is stripped to plain text, cut to 25 characters, and the share link is
        // appended; e.g. 30 characters become the first 25 plus the link, and empty text becomes
        // the link alone.
        if (str != null && !"".equals(str)) {
            if (str.length() > 25) {
                str = str.substring(0, 25);
                str = str + "http://news.example/" + "Share/Shares.aspx?id=" + model.getID();
            } else {
                str = str + "http://news.example/" + "Share/Shares.aspx?id=" + model.getID();
            }
        } else {
            str = "http://news.example/Share/Shares.aspx?id=" + model.getID();
        }
        System.out.println(str);
        oks.setText(str);
        oks.setImageUrl(model.getPicSmallUrl());
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl("http://news.example/Share/Shares.aspx?id=" + model.getID());
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("http://news.example/Share/Shares.aspx?id=" + model.getID());

        // 启动分享GUI
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        oks.show(this);
    }

    /**
     * Adjusts the parameters per platform just before each share is sent.
     */
    public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {

        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

            // The short-message platform gets no image and its text is the title followed by the
            // picture URL; every other platform gets the small picture.
            if (ShortMessage.NAME.equals(platform.getName())) {
                paramsToShare.setImageUrl("");
                paramsToShare.setText(title + model.getPicUrl());
            } else {
                paramsToShare.setImageUrl(model.getPicSmallUrl());
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Non-null only when the activity was opened by tapping a push notification.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (click != null) {
            PushListActivity.keep(this, click);
            Toast.makeText(this, click.toString(), Toast.LENGTH_LONG).show();
            String customContent = click.getCustomContent();
            if (customContent != null && customContent.length() != 0) {
                try {
                    JSONObject obj = new JSONObject(customContent);
                    // ID changes only if the custom JSON has a non-null "ID"; otherwise the
                    // previous value stays in place.
                    if (!obj.isNull("ID")) {
                        ID = obj.getString("ID");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } else {
            // A normal launch takes the ID from the intent extra.
            ID = getIntent().getStringExtra("ID");
        }

        // A fresh load must replace the comments rather than append to them.
        isUP = 0;
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onActivityStarted in onResume.
        XGPushManager.onActivityStoped(this);
    }

    /**
     * The detail and comment requests both use the field ID.
     */
    private void initData() {
        // Both requests use the same Messenger target, so their results and failures all go
        // through mHandler's cases.
        get_BaoliaoDetail(this,
                "http://news.example/interface/RevelationManagementAPI.ashx?action=GetRevelationInfoByID", ID, "1",
                "0", new Messenger(mHandler));
        get_BaoliaoComm(this, "http://news.example/interface/RevelationCommentAPI.ashx?action=GetUp", "0",
                String.valueOf(num), ID, "1", new Messenger(mHandler));
    }

    private void initView() {
        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.baoliao_detail_scrollview);
        baoliao_xlistview = (NoScrollListView) findViewById(R.id.baoliao_xlistview);
        image_xlistview = (NoScrollListView) findViewById(R.id.baoliao_image_listview);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down always refetches the first 10 comments and replaces the list.
                isUP = 0;
                get_BaoliaoComm(BaoliaoDetailActivity.this,
                        "http://news.example/interface/RevelationCommentAPI.ashx?action=GetUp", "0", "10",
                        ID, "1", new Messenger(mHandler));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Pull-up sends the number of comments shown where the first load and pull-down send "0".
                isUP = 1;
                get_BaoliaoComm(BaoliaoDetailActivity.this,
                        "http://news.example/interface/RevelationCommentAPI.ashx?action=GetUp", String.valueOf(commList.size()),
                        "10", ID, "1", new Messenger(mHandler));
            }
        });
        mScrollView = mPullRefreshScrollView.getRefreshableView();

        // The adapter shares commList and gets a Messenger on mHandler, the same channel that
        // carries Reply messages.
        commAdapter = new BaoliaoCommAdapter(this, commList, new Messenger(mHandler));
        baoliao_xlistview.setAdapter(commAdapter);

        View plview = getLayoutInflater().inflate(R.layout.pinglun_popupwindow, null);
        // The popup view is wired once and reused for both comment and reply modes.
        initpwpl(plview, 1);
        pwpl = new PopupWindow(plview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pwpl.setFocusable(true);
        pwpl.setBackgroundDrawable(new BitmapDrawable()); // 要为popupWindow设置一个背景才有效
        txt_pinglun = (EditText) findViewById(R.id.txt_pinglun);
        txt_pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the bottom input box always starts a top-level comment.
                isReplay = 0;
                openpwpl();
            }
        });
        picAdapter = new BaoLiaoDetailPicAdapter(this, filelist);
        image_xlistview.setAdapter(picAdapter);
        image_xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only video entries open the player; tapping a picture does nothing.
                if (filelist.get(position).getType().equalsIgnoreCase("video")) {
                    Intent intent = new Intent(BaoliaoDetailActivity.this, NewsVideoPlay.class);
                    intent.putExtra("video_url", filelist.get(position).getUrl());
                    startActivity(intent);
                }
            }
        });
        // A placeholder head image is shown while loading, for an empty URL and on failure.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.user_headimg).showImageForEmptyUri(R.drawable.user_headimg)
                .showImageOnFail(R.drawable.user_headimg).displayer(new RoundedBitmapDisplayer(1)).build();

        // The loading overlay and its spinning animation stay visible until the first result or
        // failure arrives.
        onclick_reload = (FrameLayout) findViewById(R.id.dt_standard_goodstype_goodslist_bgloading);
        reload_btn = (ImageView) findViewById(R.id.reload_btn);
        reload_btn.setImageDrawable(getResources().getDrawable(R.drawable.progress_round));
        animationDrawable = (AnimationDrawable) reload_btn.getDrawable();
        animationDrawable.start();
        reload_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A retry reloads both the detail and the first comment page, replacing the
                // comments.
                isUP = 0;
                get_BaoliaoDetail(BaoliaoDetailActivity.this,
                        "http://news.example/interface/RevelationManagementAPI.ashx?action=GetRevelationInfoByID",
                        ID, "1", "0", new Messenger(mHandler));
                get_BaoliaoComm(BaoliaoDetailActivity.this,
                        "http://news.example/interface/RevelationCommentAPI.ashx?action=GetUp", "0",
                        String.valueOf(num), ID, "1", new Messenger(mHandler));
                onclick_reload.setVisibility(View.VISIBLE);
                reload_btn.setImageDrawable(getResources().getDrawable(R.drawable.progress_round));
                // The old animation is stopped and the one just shown starts from its first frame.
                animationDrawable.stop();
                animationDrawable = (AnimationDrawable) reload_btn.getDrawable();
                animationDrawable.start();
            }
        });
    }

    /**
     * Anchors the comment popup to the bottom centre of the activity's main layout.
     */
    private void openpwpl() {
        pwpl.showAtLocation((View) findViewById(R.id.baoliao_detail_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                0); // 设置layout在PopupWindow中显示的位置
    }

    private MyPopPlViewHolder mppvh = null;

    private class MyPopPlViewHolder {
        public Button plpop_btn_cancel = null;
        public Button plpop_btn_submit = null;
        public EditText plpop_edit_content = null;
        public TextView ews_luntan_pinglun_shenfen = null;
        public LinearLayout huifu_ll = null;
    }

    /**
     * Binds the popup's cancel and submit buttons; submit reads the shared isReplay, pid, ID and
     * model fields when it is pressed.
     */
    private void initpwpl(View popupView, final int huifu_id) {
        mppvh = new MyPopPlViewHolder();
        mppvh.huifu_ll = (LinearLayout) popupView.findViewById(R.id.huifu_ll);
        mppvh.plpop_btn_cancel = (Button) popupView.findViewById(R.id.btn_cancel);
        mppvh.plpop_btn_submit = (Button) popupView.findViewById(R.id.btn_ok);
        mppvh.ews_luntan_pinglun_shenfen = (TextView) popupView.findViewById(R.id.news_luntan_pinglun_shenfen);
        mppvh.plpop_edit_content = (EditText) popupView.findViewById(R.id.et_edit_content);

        mppvh.plpop_btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                pwpl.dismiss();
            }
        });
        mppvh.plpop_btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = mppvh.plpop_edit_content.getText().toString();
                // Empty input only shows a toast and leaves the popup open.
                if (content.isEmpty() || content.equalsIgnoreCase("")) {
                    Toast.makeText(BaoliaoDetailActivity.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    UserInfoModel userInfo;
                    try {
                        // The logged-in user is read from local storage; null means nobody is
                        // signed in.
                        userInfo = Assistant.getUserInfoByOrm(BaoliaoDetailActivity.this);
                        if (userInfo != null) {
                            String commStr = URLEncoder
                                    .encode(mppvh.plpop_edit_content.getText().toString(), "utf-8");
                            // A top-level comment sends an empty parent, and a reply sends pid.
                            if (isReplay == 0) {
                                add_BaoliaoComm(BaoliaoDetailActivity.this,
                                        "http://news.example/interface/RevelationCommentAPI.ashx?action=InsertContent",
                                        ID, commStr, "0", "", userInfo.getUserGUID(), "1",
                                        new Messenger(mHandler));
                            } else {
                                add_BaoliaoComm(BaoliaoDetailActivity.this,
                                        "http://news.example/interface/RevelationCommentAPI.ashx?action=InsertContent",
                                        ID, commStr, "0", pid, userInfo.getUserGUID(), "1",
                                        new Messenger(mHandler));
                            }
                            // The input is cleared only after a request has been sent.
                            mppvh.plpop_edit_content.setText("");
                        } else {
                            // Without a login, posting is allowed only when the item's
                            // anonymous-comment flag is exactly "True", and the fixed GUID below
                            // is sent as the user.
                            if (model != null && "True".equals(model.getIsCommentNoName())) {
                                if (mppvh.plpop_edit_content.getText().length() > 0
                                        && !mppvh.plpop_edit_content.getText().equals("")) {
                                    String commStr = URLEncoder.encode(
                                            mppvh.plpop_edit_content.getText().toString(), "utf-8");
                                    if (isReplay == 0) {
                                        add_BaoliaoComm(BaoliaoDetailActivity.this,
                                                "http://news.example/interface/RevelationCommentAPI.ashx?action=InsertContent",
                                                ID, commStr, "0", "",
                                                "00000000-0000-0000-0000-000000000000", "1", new Messenger(mHandler));
                                    } else {
                                        add_BaoliaoComm(BaoliaoDetailActivity.this,
                                                "http://news.example/interface/RevelationCommentAPI.ashx?action=InsertContent",
                                                ID, commStr, "0", pid,
                                                "00000000-0000-0000-0000-000000000000", "1", new Messenger(mHandler));
                                    }
                                    mppvh.plpop_edit_content.setText("");
                                } else {
                                    Toast toast = Toast.makeText(getApplicationContext(), "请先输入内容",
                                            Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                            } else {
                                // Otherwise the login screen opens; the popup is still dismissed
                                // and the typed text is kept.
                                Intent i = new Intent();
                                i.setClass(BaoliaoDetailActivity.this, LoginActivity.class);
                                startActivity(i);
                            }
                        }
                        // Reached on every path except an encoding exception, so the popup closes
                        // after sending or after redirecting to login.
                        pwpl.dismiss();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The back button is looked up in the activity layout, not in the popup view, and it
        // closes the activity.
        btn_news_return = (ImageButton) findViewById(R.id.btn_news_return);
        btn_news_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mppvh.ews_luntan_pinglun_shenfen.setText("评论");
    }
}
