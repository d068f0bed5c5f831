/*
 * Builds a home-page fragment that shows a pull-to-refresh list of index entries, a fixed 14-tile
 * shortcut grid and a rotating ad banner, and sends taps on each to other screens. onCreate
 * inflates the layout once, fills listData from the ORMLite cache or the network, and sets up the
 * grid and banner views. Network requests go through inherited helpers that reply to the single
 * handler through a Messenger. The handler pages or reloads the list, rebuilds the banner from
 * cached ADModel rows and ends the pull-to-refresh spinner. The fields state and downup and the
 * static countGetDataNum are shared by the refresh listener, getData and the handler to choose
 * between paging and reloading.
 */
package com.evnedor.jingangshanfabu.index;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseFragment;
import com.evnedor.base.DataHelper;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.activity.active.ActiveActivity;
import com.evnedor.jingangshanfabu.activity.active.ActiveWebView;
import com.evnedor.jingangshanfabu.activity.baoliao.AllBaoLiaoFragment;
import com.evnedor.jingangshanfabu.activity.baoliao.BaoliaoDetailActivity;
import com.evnedor.jingangshanfabu.activity.bianmin.BianMinActivity;
import com.evnedor.jingangshanfabu.activity.department.DepartmentActivity;
import com.evnedor.jingangshanfabu.activity.goods.GoodsCaptureActivity;
import com.evnedor.jingangshanfabu.activity.goods.GoodsDetailActivity;
import com.evnedor.jingangshanfabu.activity.goods.GoodsIndexActivity;
import com.evnedor.jingangshanfabu.activity.goods.GoodsListActivity;
import com.evnedor.jingangshanfabu.activity.news.NewsActivity;
import com.evnedor.jingangshanfabu.activity.news.NewsActivityTab;
import com.evnedor.jingangshanfabu.activity.news.NewsDetailActivity;
import com.evnedor.jingangshanfabu.activity.news.NewsTheme;
import com.evnedor.jingangshanfabu.activity.news.NewsWebView;
import com.evnedor.jingangshanfabu.activity.userscore.ShowJiFen;
import com.evnedor.jingangshanfabu.activity.video.VideoMainActivity;
import com.evnedor.jingangshanfabu.activity.video.VideoTabActivity;
import com.evnedor.jingangshanfabu.ad.ADModel;
import com.evnedor.jingangshanfabu.ad.MyAdGallery;
import com.evnedor.jingangshanfabu.db.news.NewsListModel;
import com.evnedor.jingangshanfabu.view.MyGridView;
import com.evnedor.jingangshanfabu.view.MyListView;
import com.evnedor.jingangshanfabu.view.SyncHorizontalScrollView;
import com.evnedor.jingangshanfabu.view.tuji.ImageDetailActivity;
import com.evnedor.util.Assistant;
import com.evnedor.util.DeviceCommonInfoByFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The lint check is suppressed because the only constructor takes an argument, the SlidingMenu
 * that the more_text_id click toggles.
 */
@SuppressLint("ValidFragment")
public class IndexActivity extends BaseFragment {
    /**
     * Preferences file "SP". Its RANDOMNUM entry holds the last ad-change token, which handler
     * case 1001 compares against.
     */
    SharedPreferences sp;
    private DataHelper dbHelper;
    /**
     * DAO over the cached index rows. getCacheData reads the list from it, and the case-100 reload
     * path reads the same table again through getHelper.
     */
    private RuntimeExceptionDao<IndexListModel, String> index_list_mode;
    private View mMainView;
    MyListView xlvIndexList;
    IndexListDataAdapter adapter;
    private PullToRefreshScrollView mPullRefreshScrollView;
    private ScrollView mScrollView;
    private TextView more_text_id;
    /**
     * True while a pull-triggered request is in flight. The refresh listener starts no new request
     * until handleMessage resets this flag, which it does on every message, whatever its code.
     */
    private boolean downup = false;
    /**
     * Static, so it refers to the view found by the most recent onCreate of any instance.
     */
    public static View vwNetMessage;
    /**
     * Holds "down" for a reload or "up" for paging. It stays empty until the first pull, and
     * getData treats empty the same as "down".
     */
    private String state = "";
    /**
     * These five fields hold the last tapped banner ad. They are written before the click is
     * reported so that handler case 1002 can pass them to ADGoTo.
     */
    String ADFor = "";
    String ADName = "";
    String LinkTo = "";
    String LinkUrl = "";
    String ChID = "";
    /**
     * Portal ID sent with every list request. It is changed through setStrID and only affects
     * requests made after the change.
     */
    private String strID = "1";
    private List<IndexListModel> listData;
    /**
     * Static count of rows already loaded, shared by every instance. It is sent as dtop on a
     * paging request, grows with each appended page and is reset to the cache size on a reload.
     */
    private static int countGetDataNum = 0;
    SharedPreferences spWifi;
    /**
     * Display flag read from the "SPWifi" preferences and handed to the adapter. An unset value
     * becomes "0".
     */
    private String strWifiFlag = "";
    private SlidingMenu slidingMenu;
    /**
     * The menu stored here is toggled by the more_text_id click listener, so it must not be null.
     */
    public IndexActivity(SlidingMenu sm){
        this.slidingMenu = sm;
    }

    /**
     * Only requests made after this call use the new ID. To affect the first load, it must be
     * called before onCreate runs.
     */
    public void setStrID(String strID) {
        this.strID = strID;
    }

    private SyncHorizontalScrollView mhsv;
    private MyGridView gv_xlvIndexList;
    /**
     * texts and images are parallel arrays, so entry i of each describes grid tile i. The grid's
     * click listener dispatches on images[position].
     */
    private String[] texts = null;
    private int[] images = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole layout is inflated here rather than in onCreateView and kept in mMainView.
        // onCreateView then hands back this one view each time it is called.
        LayoutInflater inflater = getActivity().getLayoutInflater();
        mMainView = inflater.inflate(R.layout.activity_index, (ViewGroup) getActivity().findViewById(R.id.vp_viewpager), false);
        xlvIndexList = (MyListView) mMainView.findViewById(R.id.xlvIndexList);
        mPullRefreshScrollView = (PullToRefreshScrollView) mMainView.findViewById(R.id.pull_refresh_scrollview);
        mScrollView = mPullRefreshScrollView.getRefreshableView();
        mPullRefreshScrollView.setOnRefreshListener(mOnRefreshListener);
        more_text_id = (TextView) mMainView.findViewById(R.id.more_text_id);
        // Each tap flips the sliding menu: it shows the content if the menu is open, and shows the
        // menu otherwise.
        more_text_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slidingMenu.isMenuShowing()) {
                    slidingMenu.showContent();
                } else {
                    slidingMenu.showMenu();
                }
            }
        });
        vwNetMessage = mMainView.findViewById(R.id.txtMessage);
        listData = new ArrayList<IndexListModel>();
        dbHelper = getHelper();
        // The DAO must be set here, before the load calls below, because getCacheData reads
        // index_list_mode directly.
        index_list_mode = dbHelper.get_index_list_mode();
        //如果是WiFi或者3G网络显示图片
        try {
            // Any exception in this block is swallowed. strWifiFlag can then keep its initial
            // empty value instead of "0".
            spWifi = getActivity().getSharedPreferences("SPWifi", Context.MODE_PRIVATE);
            strWifiFlag = spWifi.getString("WifiFlag", "");
            if (strWifiFlag.equals("")) {
                strWifiFlag = "0";
            }
            sp = getActivity().getSharedPreferences("SP", Context.MODE_PRIVATE);
            // Seeds RANDOMNUM with "-1" when it is absent or empty. As a result, the first token
            // from the server counts as new in case 1001 unless that token is itself "-1".
            if (sp.getString("RANDOMNUM", "").length() < 1) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("RANDOMNUM", "-1");
                editor.commit();
            }
        } catch (Exception ex) {
        }
        DeviceCommonInfoByFragment deviceC = new DeviceCommonInfoByFragment();
        String strNetType = deviceC.getNetType();
        // listData is later cleared and refilled in place, with notifyDataSetChanged called
        // afterwards; the list object itself is never replaced.
        adapter = new IndexListDataAdapter(getActivity(), listData, getFragmentManager(), strWifiFlag);
        // Hides the banner until ad data has been bound.
        initADView();


        // With no connection, the list and the banner come from the cache. With a connection, the
        // ad-change token, the ad list and a fresh list page are requested instead.
        if (Assistant.IsContectInterNet2(getActivity()) == false) { //如果无网络
            getCacheData();//首次从缓存中加载数据
            bindADCacheData();//无网络时从缓存绑定广告数据
        } else {
            getADViewFlag();//判断是否存在新的广告
            getDataByADType();//获取广告信息
            getData();//首次从网络加载数据
        }
        // Runs in both branches above. getCacheData falls back to getData when the table is
        // missing or empty, so an empty cache triggers a network request from here as well.
        getCacheData();//首次从缓存中加载数据
        getADViewFlag();//判断是否存在新的广告
        initGridView();
        xlvIndexList.setAdapter(adapter);
        // Routes a tapped row by its LinkTo and ModuleID codes. LinkTo 4 opens a web page, 1 opens
        // one item of the module, 2 opens the module's main screen, and any other value opens the
        // module's screen with a channel ID for news and video. Both codes must be numeric
        // strings, because parseInt runs outside any try block here.
        xlvIndexList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int moduleID = Integer.parseInt(listData.get(position).getModuleID());
                int linkTo = Integer.parseInt(listData.get(position).getLinkTo());
                if (linkTo == 4) {
                    Intent intent = new Intent(getActivity(), ActiveWebView.class);
                    intent.putExtra("Title", listData.get(position).getAppIndexTitle().toString().trim());
                    intent.putExtra("PageUrl", listData.get(position).getLinkToUrl().toString().trim());
                    // The logo falls back from the banner picture to the small picture, then to
                    // the picture, then to a single space. The test is length > 1, so a
                    // one-character URL such as "x" is treated as empty.
                    String strLogoUrl = listData.get(position).getBannerPicUrl().toString().trim();
                    if (strLogoUrl.length() > 1) {
                        intent.putExtra("LogoUrl", strLogoUrl);
                    } else if (listData.get(position).getSmallPicUrl().toString().trim().length() > 1) {
                        intent.putExtra("LogoUrl", listData.get(position).getSmallPicUrl().toString().trim());
                    } else if (listData.get(position).getPicUrl().toString().trim().length() > 1) {
                        intent.putExtra("LogoUrl", listData.get(position).getPicUrl().toString().trim());
                    } else {
                        intent.putExtra("LogoUrl", " ");
                    }
                    intent.putExtra("Type", " ");
                    startActivity(intent);
                } else if (linkTo == 1) {
                    switch (moduleID) {
                        case 1:
                            // Every exception in the module-1 path is swallowed, so a row with a
                            // missing field opens nothing.
                            try {
                                // ResourceType "2" opens the row's ResourceUrl in the web view.
                                // Otherwise ResourceFlag chooses the screen: "1" opens the image
                                // gallery, "2" opens the channel theme, and anything else opens
                                // news detail.
                                if ("2".equals(listData.get(position).getResourceType())) {
                                    Intent intent = new Intent(getActivity(), ActiveWebView.class);
                                    intent.putExtra("Title", listData.get(position).getAppIndexTitle().toString().trim());
                                    intent.putExtra("PageUrl", listData.get(position).getResourceUrl().toString().trim());
                                    intent.putExtra("LogoUrl", listData.get(position).getSmallPicUrl().toString().trim());
                                    intent.putExtra("Type", " ");
                                    startActivity(intent);
                                } else {
                                    Intent intent;
                                    if ("1".equals(listData.get(position).getResourceFlag())) {
                                        intent = new Intent(getActivity(), ImageDetailActivity.class);
                                        intent.putExtra("ID", listData.get(position).getResourceGUID().toString().trim());
                                        intent.putExtra("RPID", listData.get(position).getRPID().toString().trim());
                                        // Carries the row's GUID, comment count, title and
                                        // creation time to the gallery as the "newspicture" extra.
                                        // The source field is a single space.
                                        NewsListModel n =new NewsListModel();
                                        n.setResourceGUID(listData.get(position).getResourceGUID().toString().trim());
                                        n.setCommentNum(listData.get(position).getNewsCommentNum().toString().trim());
                                        n.setTitle(listData.get(position).getAppIndexTitle().toString().trim());
                                        n.setSourceForm(" ");
                                        n.setCreateTime(listData.get(position).getCreateTime().toString().trim());
                                        intent.putExtra("newspicture",n);
                                        //-具体某个新闻的数据
                                        String[] strPicString = listData.get(position).getPictures().split(",");
                                        HashMap<String, String> news = new HashMap<String, String>();
                                        news.put("ID", listData.get(position).getID());
                                        news.put("GUID", listData.get(position).getResourceGUID());
                                        news.put("Summary", "");//首页广告模块里面没有简介
                                        news.put("Title", listData.get(position).getAppIndexTitle());
                                        news.put("updatetime", " ");
                                        news.put("SourceForm", " ");
                                        news.put("SmallPicUrl", strPicString[0]);
                                        news.put("CONTENT", "");//没有内容
                                        news.put("CREATEDATE", listData.get(position).getCreateTime());
                                        news.put("CommentNum", " ");//新闻的评论个数
                                        news.put("RPID", listData.get(position).getRPID());
                                        news.put("ResourceType", listData.get(position).getResourceType());
                                        intent.putExtra("newdetail", news);
                                    } else if ("2".equals(listData.get(position).getResourceFlag())) {
                                        intent = new Intent(getActivity(), NewsTheme.class);
                                        intent.putExtra("LanMuName", listData.get(position).getAppIndexTitle().toString().trim());
                                        intent.putExtra("LanMuId", listData.get(position).getNewsChID().toString().trim());
                                        intent.putExtra("ChannelLogo", listData.get(position).getSmallPicUrl().toString().trim());
                                    } else {
                                        intent = new Intent(getActivity(), NewsDetailActivity.class);
                                        intent.putExtra("ID", listData.get(position).getResourceGUID().toString().trim());
                                        intent.putExtra("ResourceType", listData.get(position).getResourceType().toString().trim());
                                    }
                                    startActivity(intent);
                                }
                            } catch (Exception ex) {
                            }
                            break;
                        case 2://跳转值商品详情
                        {
                            Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                            intent.putExtra("goodsId", listData.get(position).getGoodsID().toString().trim());
                            startActivity(intent);
                        }
                        break;
                        case 3: {
                            Intent intent = new Intent(getActivity(), VideoMainActivity.class);
                            intent.putExtra("ID", listData.get(position).getMediaGUID().toString().trim());
                            intent.putExtra("Title", listData.get(position).getAppIndexTitle().toString());
                            startActivity(intent);
                        }
                        break;
                        case 4: {
                            Intent intent = new Intent(getActivity(), ActiveWebView.class);
                            intent.putExtra("Title", listData.get(position).getAppIndexTitle().toString().trim());
                            intent.putExtra("PageUrl", listData.get(position).getActiveUrl().toString().trim());
                            intent.putExtra("LogoUrl", listData.get(position).getBannerPicUrl().toString().trim());
                            intent.putExtra("Type", " ");
                            startActivity(intent);
                        }
                        break;
                        case 5: {
                            Intent intent = new Intent(getActivity(), BaoliaoDetailActivity.class);
                            intent.putExtra("ID", listData.get(position).getRevelationID().toString().trim());
                            startActivity(intent);
                        }
                        break;
                        default:
                            break;
                    }
                } else if (linkTo == 2) {
                    switch (moduleID) {
                        case 1: {
                            Intent intent = new Intent(getActivity(), NewsActivityTab.class);
                            startActivity(intent);
                        }
                        break;
                        case 2: {
                            Intent intent = new Intent(getActivity(), GoodsIndexActivity.class);
                            startActivity(intent);
                        }
                        break;
                        case 3: {
                            Intent intent = new Intent(getActivity(), VideoTabActivity.class);
                            startActivity(intent);
                        }
                        break;
                        case 4: {
                            Intent intent = new Intent(getActivity(), ActiveActivity.class);
                            startActivity(intent);
                        }
                        break;
                        case 5: {
                            Intent intent = new Intent(getActivity(), AllBaoLiaoFragment.class);
                            startActivity(intent);
                        }
                        break;
                        default:
                            break;
                    }
                } else {
                    switch (moduleID) {
                        case 1: {
                            Intent intent = new Intent(getActivity(), NewsActivityTab.class);
                            intent.putExtra("lanmuChID", listData.get(position).getNewsChID().toString().trim());
                            startActivity(intent);
                        }
                        break;
                        case 2: {
                            Intent intent = new Intent(getActivity(), GoodsIndexActivity.class);
                            startActivity(intent);
                        }
                        break;
                        case 3: {
                            Intent intent = new Intent(getActivity(), VideoTabActivity.class);
                            intent.putExtra("videoChID", listData.get(position).getMediaChGUID().toString().trim());
                            startActivity(intent);
                        }
                        break;
                        case 4: {
                            Intent intent = new Intent(getActivity(), ActiveActivity.class);
                            startActivity(intent);
                        }
                        break;
                        case 5: {
                            Intent intent = new Intent(getActivity(), AllBaoLiaoFragment.class);
                            startActivity(intent);
                        }
                        break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Wires the horizontal scroller to the grid, then fills the grid with fixed tiles from the
     * images and texts arrays.
     */
    private void initGridView() {
        mhsv = ((SyncHorizontalScrollView) this.mMainView.findViewById(R.id.ss_mhsv));
        gv_xlvIndexList = ((MyGridView) this.mMainView.findViewById(R.id.gv_xlvIndexList));
        try {
            // A failure while setting up the scroller is swallowed, and the grid is still
            // populated below.
            this.mhsv.setSomeParam(this.gv_xlvIndexList, null, null, getActivity());
        } catch (Exception ex) {
        }
        this.images = new int[]{R.drawable.dt_standard_index_zjjgs, R.drawable.dt_standard_index_jqjs, R.drawable.dt_standard_index_lyfw, R.drawable.dt_standard_index_zs, R.drawable.dt_standard_index_bmfw, R.drawable.dt_standard_index_xhzx, R.drawable.dt_standard_index_jgsnews, R.drawable.dt_standard_index_fcshow, R.drawable.dt_standard_index_weixin, R.drawable.dt_standard_index_weibo, R.drawable.dt_standard_index_saoyisao, R.drawable.dt_standard_index_tianqi, R.drawable.dt_standard_index_paike, R.drawable.dt_standard_index_huodong};
        this.texts = new String[]{"大美井冈山", "景区介绍", "旅游服务", "招商服务", "便民服务", "新华资讯", "井冈山新闻", "风采展示", "官方微信", "官方微博", "扫一扫", "天气", "我是拍客", "活动"};
        ArrayList<HashMap<String, Object>> lstImageItems = new ArrayList<HashMap<String, Object>>();

        // The bound 14 must match the length of both arrays. Adding a tile means updating the
        // bound, images and texts together, or the loop will skip the tile or go out of range.
        for (int i = 0; i < 14; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("itemImage", this.images[i]);
            map.put("itemText", this.texts[i]);
            lstImageItems.add(map);
        }
        // SimpleAdapter binds the "itemImage" drawable ID to R.id.itemImage and the "itemText"
        // string to R.id.itemText in each index_gridview_item.
        SimpleAdapter saImageItems = new SimpleAdapter(getActivity(), lstImageItems, R.layout.index_gridview_item, new String[]{"itemImage", "itemText"}, new int[]{R.id.itemImage, R.id.itemText});

        this.gv_xlvIndexList.setAdapter(saImageItems);
        this.gv_xlvIndexList.setOnItemClickListener(new ItemClickListener());
    }

    /**
     * Chooses the tile's screen by its drawable ID rather than its position, so reordering the two
     * arrays together keeps each tile's route.
     */
    class ItemClickListener implements AdapterView.OnItemClickListener

    {
        ItemClickListener() {
        }

        public void onItemClick(AdapterView<?> parent, View view, int position, long rowid) {
            HashMap item = (HashMap) parent.getItemAtPosition(position);
            Intent i = null;
            // Java case labels need compile-time constants, so this switch depends on the
            // R.drawable IDs being constant fields.
            switch (images[position]) {
                case R.drawable.dt_standard_index_bmfw:
                    i = new Intent(getActivity(), BianMinActivity.class);
                    startActivity(i);
                    break;
                case R.drawable.dt_standard_index_fcshow:
                    i = new Intent(getActivity(), NewsActivityTab.class);
                    // The channel for NewsActivityTab is passed through the static
                    // Assistant.NEWS_PARENTER, not through the intent. It must therefore be set
                    // before startActivity, and it stays set for any later reader.
                    Assistant.NEWS_PARENTER = "670";
                    i.putExtra("SubjectName", "风采展示");
                    startActivity(i);
                    break;
                case R.drawable.dt_standard_index_huodong:
                    i = new Intent(getActivity(), ActiveActivity.class);
                    startActivity(i);
                    break;
                case R.drawable.dt_standard_index_jgsnews:
                    i = new Intent(getActivity(), NewsActivityTab.class);
                    Assistant.NEWS_PARENTER = "667";
                    i.putExtra("SubjectName", "井冈山新闻");
                    startActivity(i);
                    break;
                case R.drawable.dt_standard_index_jqjs:
                    i = new Intent(getActivity(), NewsActivityTab.class);
                    Assistant.NEWS_PARENTER = "864";
                    i.putExtra("SubjectName", "景区介绍");
                    startActivity(i);
                    break;
                case R.drawable.dt_standard_index_lyfw:
                    // The travel tile opens DepartmentActivity with the tile's subject name as its
                    // only extra.
                    i = new Intent(getActivity(), DepartmentActivity.class);
                    i.putExtra("SubjectName", "旅游服务");
                    startActivity(i);
                    break;
                case R.drawable.dt_standard_index_paike:
                    i = new Intent(getActivity(), AllBaoLiaoFragment.class);
                    startActivity(i);
                    break;
                case R.drawable.dt_standard_index_saoyisao:
                    i = new Intent(getActivity(), GoodsCaptureActivity.class);
                    startActivity(i);
                    break;
                case R.drawable.dt_standard_index_tianqi:
                    // The weather tile opens a fixed page in NewsWebView with an empty logo.
                    i = new Intent(getActivity(), NewsWebView.class);
                    i.putExtra("PageUrl", "http://m.weather.com.cn/mweather/101250101.shtml");
                    i.putExtra("Title", "天气");
                    i.putExtra("LogoUrl", "");
                    startActivity(i);
                    break;
                case R.drawable.dt_standard_index_weibo:
                    // url is declared in this case, but Java scopes it to the whole switch block.
                    // The weixin and xhzx cases below assign to it and reuse it.
                    String url="http://weibo.com/0000000000";
                    i = new Intent(getActivity(), NewsWebView.class);
                    i.putExtra("PageUrl", url);
                    i.putExtra("Title", "微博官网");
                    i.putExtra("Type", "微博官网");
                    i.putExtra("LogoUrl", "http://static.example/Uploads/Images/20150602143000805748000.png");
                    startActivity(i);
                    break;
                case R.drawable.dt_standard_index_weixin:
                    url="http://api.example/app/jingangshanfabuweixin.html";
                    i = new Intent(getActivity(), NewsWebView.class);
                    i.putExtra("PageUrl", url);
                    i.putExtra("Title", "微信官网");
                    i.putExtra("Type", "微信官网");
                    i.putExtra("LogoUrl", "http://static.example/Uploads/Images/20150602143000805748000.png");
                    startActivity(i);
                    break;
                case R.drawable.dt_standard_index_xhzx:
                    url = "http://xhpfm.open.zhongguowangshi.com/open/index?keys=YOUR_APP_KEY&operType=zgws&paramId=d0006";
                    i = new Intent(getActivity(), NewsWebView.class);
                    i.putExtra("PageUrl", url);
                    i.putExtra("Title", "新华资讯");
                    i.putExtra("Type", "新华资讯");
                    i.putExtra("LogoUrl", "http://static.example/Uploads/Images/20150602143000805748000.png");
                    startActivity(i);
                    break;
                case R.drawable.dt_standard_index_zjjgs:
                    i = new Intent(getActivity(), NewsActivityTab.class);
                    Assistant.NEWS_PARENTER = "666";
                    i.putExtra("SubjectName", "走进井冈山");
                    startActivity(i);
                    break;
                case R.drawable.dt_standard_index_zs:
                    i = new Intent(getActivity(), NewsActivityTab.class);
                    Assistant.NEWS_PARENTER = "669";
                    i.putExtra("SubjectName", "招商服务");
                    startActivity(i);
            }
        }
    }

    /**
     * Looks up the banner container, gallery, dot row and title view, then hides the banner. It is
     * called again from bindADCacheData, which re-resolves the same views before showing them.
     */
    public void initADView() {
        adLayout = ((RelativeLayout) mMainView.findViewById(R.id.ad_index));
        adgallery = ((MyAdGallery) mMainView.findViewById(R.id.adgallery));
        ovalLayout = ((LinearLayout) mMainView.findViewById(R.id.ovalLayout));
        txtADTitle = ((TextView) mMainView.findViewById(R.id.adtitle));
        adLayout.setVisibility(View.GONE);
    }

    /**
     * Obtains the ORMLite helper lazily through OpenHelperManager on first use and caches it in
     * dataHelper, so later calls return the same helper.
     */
    @Override
    public DataHelper getHelper() {
        if (dataHelper == null) {
            dataHelper = OpenHelperManager.getHelper(getActivity(), DataHelper.class);
        }
        return dataHelper;
    }

    /**
     * Returns the view built in onCreate. A view can have only one parent, so when it is still
     * attached to an earlier container it is removed first; adding it while attached would throw
     * IllegalStateException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v("fragment", "fragment1-->onCreateView()");
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeViewInLayout(mMainView);
            Log.v("fragment", "fragment1-->移除已存在的View");
        }
        return mMainView;
    }

    /**
     * This and the lifecycle callbacks that follow only call super and log. No state is saved or
     * released in them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v("fragment", "fragment1-->onDestroy()");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("fragment", "fragment1-->onResume()");

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.v("fragment", "fragment1-->onStart()");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.v("fragment", "fragment1-->onStop()");

    }

    /**
     * In "up" state it requests the paging URL with num "0", top "20" and dtop equal to the rows
     * already loaded; for example, with 20 rows loaded, dtop is "20". In any other state it
     * requests a reload with num "20" and top and dtop "0". The reply reaches handler through the
     * Messenger.
     */
    public void getData() {
        String URL;
        if (state.equals("up")) {
            URL = "http://api.example/interface/IndexAPI.ashx?action=GetIndexListShangla";
            String StID = "56";
            String num = "0";
            String top = "20";
            String dtop = String.valueOf(countGetDataNum);
            String sign = "1";
            String ID = strID; //门户的ID
            // The "up" or "down" tag goes with the request, while the handler itself branches on
            // the state field.
            get_index_list(getActivity(), URL, StID, num, top, dtop, sign, "up", ID, new Messenger(handler));
        } else {
            URL = "http://api.example/interface/IndexAPI.ashx?action=GetIndexList";
            String StID = "56";
            String num = "20";
            String top = "0";
            String dtop = "0";
            String sign = "1";
            String ID = strID; //门户的ID
            get_index_list(getActivity(), URL, StID, num, top, dtop, sign, "down", ID, new Messenger(handler));
        }
    }

    /**
     * Requests the ad-change token for ad type "4". Handler case 1001 is the branch that compares
     * a returned token against RANDOMNUM and calls getDataByADType when it has changed.
     */
    public void getADViewFlag() {
        String URL = "http://api.example/interface/CompareAPI.ashx?action=CompareData";
        String StID = "56";
        String ChID = "0";
        String ADType = "4";
        String sign = "1";
        get_ad_compare(getActivity(), URL, StID, ChID, ADType, sign, new Messenger(handler));
    }

    /**
     * Requests the home-page ad list for ADFor "4". The local ADFor hides the field of the same
     * name, so the field keeps the last tapped ad's value.
     */
    public void getDataByADType() {
        String URL = "http://api.example/Interface/ADsAPI.ashx?action=ListAd";
        String StID = "56";
        String Chid = "0";
        String ADType = "2";
        String sign = "1";
        String ADFor = "4";
        String IsIndexAD = "True";
        get_ad_list(getActivity(), URL, StID, Chid, ADType, ADFor, IsIndexAD, sign, new Messenger(handler));
    }

    /**
     * Collects device, screen, network and carrier details and reports the tapped ad. This method
     * does not navigate; handler case 1002 calls ADGoTo with the fields that were set before this
     * call.
     */
    @SuppressLint("NewApi")
    public void getADClickResult(String ID, String ADName) {
        DeviceCommonInfoByFragment device = new DeviceCommonInfoByFragment();
        String URL;
        String OPType;
        String OPID;
        String OPName;
        // Fallback GUID, sent when no user GUID can be read or when the one read is empty.
        String UserGUID = "00000000-0000-0000-0000-000000000000";//默认的游客UserGUID
        String Device;
        String System;
        String Resolution;
        String Network;
        String CarrierOperator;

        try {
            URL = "http://api.example/interface/StatisticsAPI.ashx?action=InsertADStatistics";
            OPType = "1";
            OPID = ID;
            OPName = "首页";
            String Brand = android.os.Build.BRAND;
            // A failed user lookup is swallowed and leaves the fallback GUID in place.
            try {
                UserGUID = Assistant.getUserInfoByOrm(getActivity()).getUserGUID();
            } catch (Exception ex) {
            }
            if (UserGUID.length() < 1) {
                UserGUID = "00000000-0000-0000-0000-000000000000";
            }
            // All spaces are removed from the device name, so "Model X 2" becomes "ModelX2".
            Device = device.getDevice().replaceAll(" ", "");
            System = device.getDeviceVERSION();
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            final Point mRealSizes = new Point();
            Display display = wm.getDefaultDisplay();
            // getSize fills the point with the usable display size, which may exclude system bars.
            // It is sent as "width*height", for example "1080*1920".
            display.getSize(mRealSizes);
            int mRealWidth = mRealSizes.x;
            int mRealHeight = mRealSizes.y;
            Resolution = mRealWidth + "*" + mRealHeight;
            ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Every connection type other than Wi-Fi is reported as "2".
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                Network = "1";//wifi
            } else {
                Network = "2";//3g
            }
            // The carrier code stays "0" unless the IMSI starts with one of the listed prefixes:
            // 46000 or 46002 map to "1", 46001 to "2" and 46003 to "3". getSubscriberId can return
            // null, which also leaves "0".
            CarrierOperator = "0";
            TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm.getSubscriberId();
            if (imsi != null) {
                if (imsi.startsWith("46000") || imsi.startsWith("46002")) {//中国移动
                    CarrierOperator = "1";
                } else if (imsi.startsWith("46001")) {
                    CarrierOperator = "2"; //中国联通
                } else if (imsi.startsWith("46003")) {
                    CarrierOperator = "3"; //中国电信
                }
            }
            String sign = "1";
            String StID = "56";
            get_ad_click(getActivity(), URL, OPType, OPID, OPName, UserGUID, Device, System, Resolution, Network, CarrierOperator, StID, sign, new Messenger(handler));
        } catch (Exception ex) {
        }
        // Ends the refresh spinner whether or not the report was sent.
        mPullRefreshScrollView.onRefreshComplete();
    }

    /**
     * A Handler built with no Looper argument binds to the thread that creates the fragment, so
     * every reply runs there. Every message first clears downup, including ad replies, so the next
     * pull can start.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            downup = false;
            switch (msg.what) {
                // Codes 0, 2222 and 2333 only show a toast and end the refresh spinner.
                case 0:
                    Toast.makeText(getActivity(), "暂时没有获取到新数据", Toast.LENGTH_SHORT).show();
                    mPullRefreshScrollView.onRefreshComplete();
                    break;
                case 2222: {
                    Toast.makeText(getActivity(), "暂时没有获取到新数据", Toast.LENGTH_SHORT).show();
                    mPullRefreshScrollView.onRefreshComplete();
                }
                break;
                case 2333: {
                    Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                    mPullRefreshScrollView.onRefreshComplete();
                }
                break;
                // List reply. When msg.obj is the same text that the 2333 toast shows, the data
                // has run out.
                case 100: {
                    if (!msg.obj.toString().equals("暂无更多数据")) {
                        Bundle b = msg.getData();
                        ArrayList<IndexListModel> getListDataPL = null;
                        // In paging state the new rows are the first element of the "list"
                        // parcelable list. They are appended, and countGetDataNum grows, so with
                        // 20 rows loaded and 20 received the next dtop is "40".
                        if (state.equals("up")) {
                            getListDataPL = (ArrayList<IndexListModel>) b.getParcelableArrayList("list").get(0);
                            if (getListDataPL.size() > 0) {
                                countGetDataNum += getListDataPL.size();
                                listData.addAll(getListDataPL);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // The reload path clears the list and refills it from the ORMLite
                            // table, not from the bundle. countGetDataNum is reset to the table's
                            // row count.
                            listData.clear();
                            RuntimeExceptionDao<IndexListModel, String> indexList = getHelper().get_index_list_mode();
                            ArrayList<IndexListModel> indexCacheData = (ArrayList<IndexListModel>) indexList.queryForAll();//应是getData中的数据
                            if (indexCacheData.size() > 0) {
                                countGetDataNum = indexCacheData.size();
                                listData.addAll(indexCacheData);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // At the end of the data, the "more" text appears and pull-up is switched
                        // off. The next pull-down restores both directions.
                        more_text_id.setVisibility(View.VISIBLE);
                        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                    }
                    mPullRefreshScrollView.onRefreshComplete();
                }
                break;
                // Banner reply. A reply text of "清空" first deletes the cached rows with ADTypeID
                // "4". The banner is then rebuilt from whatever rows remain, or hidden when none
                // remain.
                case 1000: {
                    //处理广告界面
                    try {
                        if (!msg.obj.toString().equals("暂无更多数据")) {
                            ArrayList<ADModel> alADData = new ArrayList<ADModel>();
                            ArrayList<ADModel> alADCacheData = new ArrayList<ADModel>();
                            RuntimeExceptionDao<ADModel, String> adList = getHelper().get_ad_list();
                            if(msg.obj.toString().equals("清空")){
                                adList.delete(adList.queryForEq("ADTypeID", "4"));
                            }
                            ArrayList<ADModel> tempADCacheData = (ArrayList<ADModel>) adList.queryForEq("ADTypeID", "4");
                            if(tempADCacheData.size()>0){
                                alADCacheData.addAll(tempADCacheData);
                                adLayout.setVisibility(View.VISIBLE);
                                // adImageURL and adTitle are rebuilt in the order of the cached
                                // rows, so gallery index i matches row i.
                                adImageURL = new String[alADCacheData.size()];
                                adTitle = new String[alADCacheData.size()];
                                for (int i = 0; i < alADCacheData.size(); i++) {
                                    adImageURL[i] = alADCacheData.get(i).getImgUrl();
                                    adTitle[i] = alADCacheData.get(i).getADName();
                                }
                                adgallery.start(getActivity(), adImageURL, new int[]{}, 3000, ovalLayout, R.drawable.dot_focused, R.drawable.dot_normal, txtADTitle, adTitle);
                                xlvIndexList.setVisibility(View.VISIBLE);
                                //获取图片的点击事件
                                adgallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {
                                    @Override
                                    public void onItemClick(int curIndex) {
                                        ADFor = alADCacheData.get(curIndex).getADFor();
                                        ADName = alADCacheData.get(curIndex).getADName();
                                        LinkTo = alADCacheData.get(curIndex).getLinkTo();
                                        LinkUrl = alADCacheData.get(curIndex).getLinkUrl();
                                        ChID = alADCacheData.get(curIndex).getChID();
                                        getADClickResult(alADCacheData.get(curIndex).getID(), alADCacheData.get(curIndex).getADName());
                                    }
                                });
                            }else{adLayout.setVisibility(View.GONE);}

                        }else{adLayout.setVisibility(View.GONE);}
                    } catch (Exception ex) {
                    }
                    mPullRefreshScrollView.onRefreshComplete();
                }
                break;
                // Compares the server token with RANDOMNUM. A changed token is saved and the ad
                // list is fetched again; an unchanged token binds the banner from the cache. For
                // example, a stored "-1" and a server token "abc" differ, so "abc" is saved and
                // fetched.
                case 1001: {//获取广告数据
                    try {
                        Bundle b = msg.getData();
                        // The token is the first string in the first element of the "list"
                        // parcelable list.
                        ArrayList<String> adData = (ArrayList<String>) b.getParcelableArrayList("list").get(0);
                        if (!msg.obj.toString().equals("暂无更多数据")) {
                            //RANDOMNUM 不为空字符
                            String strRandomNum = sp.getString("RANDOMNUM", "none");
                            if (!adData.get(0).toString().equals(strRandomNum)) {//如果不相同
                                strRandomNum = adData.get(0).toString();
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("RANDOMNUM", strRandomNum);
                                editor.commit();
                                getDataByADType();
                            } else {//如果相同
                                bindADCacheData();
                            }
                        } else {
                            adLayout.setVisibility(View.GONE);//如果不存在广告，直接隐藏
                        }
                    } catch (Exception ex) {

                    }
                    mPullRefreshScrollView.onRefreshComplete();
                }
                break;
                // Runs after an ad click is reported. ShowJiFen is constructed only when a user
                // record is found, any failure there is swallowed, and ADGoTo then opens the last
                // tapped ad.
                case 1002://积分功能
                    //广告在首页点击调用,如果需要此功能，可考虑一下是否调用此方法
                    try {
                        if (Assistant.getUserInfoByOrm(getActivity()) != null) {
                            ShowJiFen j = new ShowJiFen(getActivity(), "100202", "100202", "1", Assistant.getUserInfoByOrm(getActivity()));
                        }
                    } catch (Exception ex) {
                    }
                    ADGoTo(ADFor, ADName, LinkTo, LinkUrl, ChID);
                    break;
                // Rebinds the banner from the cached ad rows.
                case 1003:
                    bindADCacheData();
                    break;
                // Unknown codes only end the refresh spinner.
                default:
                    mPullRefreshScrollView.onRefreshComplete();
                    break;
            }
        }
    };
    /**
     * These fields are set by initADView. adImageURL and adTitle are parallel arrays, rebuilt each
     * time the banner is bound.
     */
    private MyAdGallery adgallery;
    private LinearLayout ovalLayout;
    private String adImageURL[];
    private String adTitle[];
    private TextView txtADTitle;
    private RelativeLayout adLayout;
    private View adView;

    /**
     * OnRefreshListener2 gives separate callbacks for pulling down and pulling up. Both guard on
     * downup and then set state before calling getData.
     */
    private PullToRefreshBase.OnRefreshListener2<ScrollView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), 10000);
            // 显示最后更新的时间
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
            mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
            mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
            // A pull while downup is true starts no request.
            if (downup == false) {
                // When offline, sends 2333 so the spinner ends with a toast instead of running a
                // request.
                if (Assistant.IsContectInterNet(getActivity(), false)) {
                    // state must be set before getData, which branches on it.
                    state = "down";
                    downup = true;
                    getData();
                    more_text_id.setVisibility(View.GONE);
                    // Turns pull-up back on after an end-of-data reply has limited the widget to
                    // pull-down.
                    mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    handler.sendEmptyMessage(2333);
                }
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), 10000);
            mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
            mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
            mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
            if (downup == false) {
                if (Assistant.IsContectInterNet(getActivity(), false)) {
                    downup = true;
                    state = "up";
                    getData();
                } else {
                    handler.sendEmptyMessage(2333);
                }
            }
        }
    };

    /**
     * Fills listData from the cached table and sets countGetDataNum to its size, so 15 cached rows
     * make the first page-up send dtop "15". A missing table or an empty result calls getData
     * instead.
     */
    public void getCacheData() {//本地缓存
        RuntimeExceptionDao<IndexListModel, String> IndexListMode = index_list_mode;
        if (IndexListMode.isTableExists()) {
            //如果表存在  进行获取数据
            List<IndexListModel> queryForAll = IndexListMode.queryForAll();
            listData.clear();
            if (queryForAll != null && queryForAll.size() > 0) {
                countGetDataNum = queryForAll.size();
                listData.addAll(queryForAll);
                adapter.notifyDataSetChanged();
            } else {
                getData();
            }
        } else {
            getData();
        }
    }

    /**
     * Builds the banner from the cached ADModel rows with ADTypeID "4", like case 1000 but without
     * deleting anything. When no such rows exist, the ad list is requested from the server.
     */
    public void bindADCacheData() {
        //处理广告界面
        try {
            ArrayList<ADModel> alADData = new ArrayList<ADModel>();
            // Declared final so the click listener below can capture it. Tap index curIndex then
            // maps to the same row that built slide curIndex.
            final ArrayList<ADModel> tempCacheData = new ArrayList<ADModel>();
            ArrayList<ADModel> adCacheData = (ArrayList<ADModel>) getHelper().get_ad_list().queryForEq("ADTypeID", "4");//4是首页广告
            if(adCacheData.size()>0){
                tempCacheData.addAll(adCacheData);
                initADView();
                adLayout.setVisibility(View.VISIBLE);
                adImageURL = new String[tempCacheData.size()];
                adTitle = new String[tempCacheData.size()];
                for (int i = 0; i < tempCacheData.size(); i++) {
                    adImageURL[i] = tempCacheData.get(i).getImgUrl();
                    adTitle[i] = tempCacheData.get(i).getADName();
                }
                adgallery.start(getActivity(), adImageURL, new int[]{}, 3000, ovalLayout, R.drawable.dot_focused, R.drawable.dot_normal, txtADTitle, adTitle);
                //获取图片的点击事件
                adgallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {
                    @Override
                    public void onItemClick(int curIndex) {
                        ADFor = tempCacheData.get(curIndex).getADFor();
                        ADName = tempCacheData.get(curIndex).getADName();
                        LinkTo = tempCacheData.get(curIndex).getLinkTo();
                        LinkUrl = tempCacheData.get(curIndex).getLinkUrl();
                        ChID = tempCacheData.get(curIndex).getChID();
                        getADClickResult(tempCacheData.get(curIndex).getID(), tempCacheData.get(curIndex).getADName());
                    }
                });
            }else {
                getDataByADType();//获取广告信息
            }
        } catch (Exception ex) {
        }
        // Ends the refresh spinner whatever path was taken above.
        mPullRefreshScrollView.onRefreshComplete();
    }

    /**
     * Opens the screen for a tapped ad. ADFor picks news (1), goods (2) or activity (3), and
     * LinkTo "1" picks one item while any other value picks a list or channel. A non-numeric
     * ADFor, a LinkUrl with fewer than two parts, or any other ADFor value throws inside the try,
     * and nothing opens.
     */
    public void ADGoTo(String ADFor, String ADName, String LinkTo, String LinkUrl, String ChID) {
        Intent intent = null;
        try {
            switch (Integer.parseInt(ADFor)) {
                case 1: //新闻
                    if (LinkTo.equals("1")) {//关联内容
                        // For a linked news item, LinkUrl holds "type,GUID". For example,
                        // "12,abcd" sends ResourceType "12" and ID "abcd".
                        String[] LinkUrls = LinkUrl.split(",");
                        String strTempID = LinkUrls[0];
                        String strTempGUID = LinkUrls[1];
                        intent = new Intent(getActivity(), NewsDetailActivity.class);
                        intent.putExtra("ID", strTempGUID);
                        intent.putExtra("ResourceType", strTempID);
                    } else { //栏目
                        Bundle mBundle = new Bundle();
                        mBundle.putString("lanmuid", ChID);
                        intent = new Intent(getActivity(), NewsActivityTab.class);
                        intent.putExtra("lanmuChID", ChID);
                    }
                    break;
                case 2: //商品
                    if (LinkTo.equals("1")) {
                        intent = new Intent(getActivity(), GoodsDetailActivity.class);
                        // For a linked goods item, the second part of LinkUrl is the goods ID. For
                        // a goods list, the two parts are the type and the type name.
                        String[] LinkUrls = LinkUrl.split(",");
                        String strTempID = LinkUrls[0];
                        String strTempGoodsID = LinkUrls[1];
                        intent.putExtra("goodsId", strTempGoodsID);
                    } else {
                        String[] LinkUrls = LinkUrl.split(",");
                        String GoodsType = LinkUrls[0];
                        String GoodsTypeName = LinkUrls[1];
                        intent = new Intent(getActivity(), GoodsListActivity.class);
                        intent.putExtra("GoodsType", GoodsType);    //带参数跳转
                        intent.putExtra("GoodsTypeName", GoodsTypeName);
                    }
                    break;
                case 3: //活动
                    if (LinkTo.equals("1")) {//关联内容
                        // For a linked activity, LinkUrl is the page URL itself, and the ad name
                        // becomes the title.
                        intent = new Intent(getActivity(), ActiveWebView.class);
                        intent.putExtra("Title", ADName);
                        intent.putExtra("PageUrl", LinkUrl);
                    } else { //栏目
                        intent = new Intent(getActivity(), ActiveActivity.class);
                    }
                    break;
            }
            startActivity(intent);
        } catch (Exception ex) {
        }
    }

}
