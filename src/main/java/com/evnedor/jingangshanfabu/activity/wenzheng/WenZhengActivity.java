/*
 * Shows a pull-to-refresh list of question items above an ad carousel, filling both from a local
 * ORMLite cache first and then from network replies. onCreate binds the views, loads cached items
 * into wzListModel and starts a fetch; each pull calls getData, whose reply comes back as a
 * Message to handler through a Messenger. handler is the single dispatch point: list replies
 * replace or extend wzListModel, ad replies choose between reloading ads and binding cached ones,
 * and message 1002 follows a tapped ad. The downup flag and state string are shared by the pull
 * listener, getData and handler, so a pull is ignored while an earlier pull's request is pending.
 */
package com.evnedor.jingangshanfabu.activity.wenzheng;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.ADAPI;
import com.evnedor.base.BaseActivity;
import com.evnedor.base.DataHelper;
import com.evnedor.base.WenZhengAPI;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.ad.ADModel;
import com.evnedor.jingangshanfabu.ad.MyAdGallery;
import com.evnedor.jingangshanfabu.adapter.wenzheng.WenZhengAdapter;
import com.evnedor.jingangshanfabu.db.news.UserInfoModel;
import com.evnedor.jingangshanfabu.db.wenzheng.WenZhengModel;
import com.evnedor.jingangshanfabu.setting.LoginActivity;
import com.evnedor.jingangshanfabu.view.MyListView;
import com.evnedor.util.Assistant;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WenZhengActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Rebuilt over the same wzListModel on cache load and on each down reply; up replies only
     * notify it.
     */
    private WenZhengAdapter adapter;
    TextView txtQuestion;
    TextView txtProgressSelect;
    TextView txtAreaSelect;

    private MyAdGallery adgallery;
    private String[] adImageURL;
    private String[] adTitle;
    MyListView lvWenZheng;
    private MyListView lvAD;
    private DataHelper dbHelper;
    private UserInfoModel user;
    /**
     * Static, so the count is kept across instances of this activity; it is the number of loaded
     * items and becomes the offset of the next up-pull.
     */
    private static int countGetDataNum = 0;
    private RuntimeExceptionDao<WenZhengModel, String> wzCacheList;
    private List<WenZhengModel> wzListModel;
    private PullToRefreshScrollView mPullRefreshScrollView;
    /**
     * True while a pull request is pending; both pull callbacks skip new requests while it is set,
     * and handler clears it on any reply numbered under 1000.
     */
    private boolean downup = false;
    /**
     * "down" or "up", read by getData to pick the endpoint; the initial empty value makes the
     * first fetch a down fetch.
     */
    private String state = "";
    private RelativeLayout adLayout;
    SharedPreferences sp;

    private LinearLayout ovalLayout;
    /**
     * LinkTo and LinkUrl are written by an ad tap and read by message 1002 in handler.
     */
    String LinkTo = "";
    String LinkUrl = "";
    private TextView txtADTitle;
    private View adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wenzheng);
        lvWenZheng = (MyListView) findViewById(R.id.lvWenZheng);
        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);

        mPullRefreshScrollView.setOnRefreshListener(mOnRefreshListener);

        // The adapter wraps this very list object, so handler's clear and addAll calls show up
        // after notifyDataSetChanged without rebinding.
        wzListModel = new ArrayList<WenZhengModel>();
        adapter = new WenZhengAdapter(this, wzListModel);
        lvWenZheng.setAdapter(adapter);

        ImageButton imgBack = (ImageButton) findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);

        txtQuestion = (TextView) findViewById(R.id.txtQuestion);
        txtQuestion.setOnClickListener(this);

        txtProgressSelect = (TextView) findViewById(R.id.txtProgressSelect);
        txtProgressSelect.setOnClickListener(this);
        txtAreaSelect = (TextView) findViewById(R.id.txtAreaSelect);
        txtAreaSelect.setOnClickListener(this);

        // Seeds RANDOMNUM with "-1" when it is missing or empty, so after this point the key
        // always holds a non-empty value.
        sp = getSharedPreferences("SP", MODE_PRIVATE);
        if (sp.getString("RANDOMNUM", "").length() < 1) {
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("RANDOMNUM", "-1");
            edit.commit();
        }

        // The DAO must be set before getCacheData runs, because getCacheData reads it.
        wzCacheList = getHelper().get_wenzheng_list();
        getCacheData();

        // initADView hides the ad block first; the reply to getADViewFlag later decides whether it
        // is shown.
        initADView();
        getADViewFlag();

        lvWenZheng.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(WenZhengActivity.this, WenZhengDetailActivity.class);
                // The position indexes wzListModel directly, which matches the adapter built over
                // that list.
                intent.putExtra("ID", wzListModel.get(position).getID());
                startActivity(intent);
            }
        });

    }

    /**
     * OnRefreshListener2 separates a pull down, which reloads the first page, from a pull up,
     * which loads the next page.
     */
    private PullToRefreshBase.OnRefreshListener2 mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            String label = DateUtils.formatDateTime(WenZhengActivity.this, System.currentTimeMillis(), 10000);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
            mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
            mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
            // Skipped while downup is set, so a second pull cannot start a request until handler
            // has seen the first reply.
            if (!downup) {
                if (Assistant.IsContectInterNet(WenZhengActivity.this, false)) {
                    state = "down";
                    downup = true;
                    getData();
                } else {
                    // Offline: message 0 carries no obj, so handler only ends the refresh
                    // animation without a toast.
                    handler.sendEmptyMessage(0);
                }
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {

            String label = DateUtils.formatDateTime(WenZhengActivity.this, System.currentTimeMillis(), 10000);

            mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
            mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
            mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
            if (!downup) {
                if (Assistant.IsContectInterNet(WenZhengActivity.this, false)) {
                    downup = true;
                    state = "up";
                    getData();
                } else {
                    handler.sendEmptyMessage(0);
                }
            }
        }
    };

    /**
     * Picks the endpoint from state: "up" sends countGetDataNum as the offset, so with 20 items
     * loaded dtop is "20" and the next 10 are asked for; any other state asks for the first 10
     * with no offset. Both replies arrive on handler under WENZHENG_LIST_UP_API or
     * WENZHENG_LIST_DOWN_API.
     */
    public void getData() {
        String URL = "";
        String top = "";
        String dtop = "";
        String StID = "";
        String sign = "";
        // Any value other than "up", including the initial empty one, takes the down branch.
        if (state.equals("up")) {
            URL = "http://news-api.example/Interface/PoliticsAPI.ashx?action=GetPoliticsListShangLa";
            state = "up";
            top = "10";
            // offset: number of items already loaded
            dtop = countGetDataNum + "";
            StID = "56";
            sign = "1";
            getWenZhengListByUp(WenZhengActivity.this, URL, top, dtop, StID, sign, new Messenger(handler));
        } else {
            state = "down";
            URL = "http://news-api.example/Interface/PoliticsAPI.ashx?action=GetPoliticsListXiaLa";
            top = "10";
            dtop = "";
            StID = "56";
            sign = "1";
            getWenZhengListByDown(WenZhengActivity.this, URL, top, StID, sign, new Messenger(handler));
        }
    }

    /**
     * Shows cached rows at once, then fetches fresh data if the device is online.
     */
    public void getCacheData() {
        if (wzCacheList != null && wzCacheList.isTableExists()) {
            List<WenZhengModel> queryForAll = wzCacheList.queryForAll();
            // Sorting needs WenZhengModel to be Comparable, so the shown order follows its
            // compareTo.
            Collections.sort(queryForAll);
            wzListModel.clear();
            if (queryForAll != null && queryForAll.size() > 0) {
                // Seeds the offset from the cache, e.g. 15 cached rows make the next up-pull start
                // at 15 until a down reply resets it.
                countGetDataNum = queryForAll.size();
                wzListModel.addAll(queryForAll);
                adapter = new WenZhengAdapter(WenZhengActivity.this, wzListModel);
                lvWenZheng.setAdapter(adapter);
            }

        }

        // This fetch does not set downup, and state is still "" on first run, so it is a down
        // fetch.
        if (Assistant.IsContectInterNet2(WenZhengActivity.this)) {
            getData();
        }
    }

    public void initADView() {
        adLayout = (RelativeLayout) findViewById(R.id.ad_rela);

        adgallery = (MyAdGallery) findViewById(R.id.adgallery);
        ovalLayout = (LinearLayout) findViewById(R.id.ovalLayout);
        txtADTitle = (TextView) findViewById(R.id.adtitle);
        RelativeLayout rlAD = (RelativeLayout) findViewById(R.id.rlAD);

        // The ad block starts hidden; only the AD_LIST_API case or bindADCacheData, when cached ad
        // rows exist, makes it visible.
        rlAD.setVisibility(View.GONE);
    }

    /**
     * Asks the server for its current ad marker; the reply is handled in the AD_COMPARE_API case,
     * which calls getDataByADType or bindADCacheData.
     */
    public void getADViewFlag() {
        String URL = "http://news-api.example/interface/CompareAPI.ashx?action=CompareData";
        String StID = "";
        String ChID = "";
        String ADType = "";
        String sign = "";
        StID = "56";
        ChID = "0";
        ADType = "5";
        sign = "1";
        get_ad_compare(WenZhengActivity.this, URL, StID, ChID, ADType, sign, new Messenger(handler));
    }

    /**
     * Called only after the ad marker has changed; the reply lands in the AD_LIST_API case of
     * handler.
     */
    public void getDataByADType() {
        String URL = "http://news-api.example/Interface/ADsAPI.ashx?action=ListAd";
        String StID = "";
        String Chid = "";
        String ADType = "";
        String sign = "";
        String ADFor = "";
        String IsIndexAD = "";

        StID = "56";
        Chid = "0";
        ADType = "2";
        sign = "1";
        ADFor = "5";
        IsIndexAD = "False";
        get_ad_list(WenZhengActivity.this, URL, StID, Chid, ADType, ADFor, IsIndexAD, sign, new Messenger(handler));
    }

    /**
     * Created as a field initializer on the main thread, so handleMessage runs there and may touch
     * views directly.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // A list reply (not an ad one, 1000 and up) clears the busy flag before dispatch, so the
            // next pull is allowed to start a request.
            if (msg.what < 1000)
                downup = false;

            switch (msg.what) {
                // Sent by the offline pull path, and possibly with error text in obj, which is
                // shown as a toast.
                case 0:
                    if (msg.obj != null) {
                        Toast.makeText(WenZhengActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    }
                    mPullRefreshScrollView.onRefreshComplete();
                    break;
                case WenZhengAPI.WENZHENG_LIST_DOWN_API:
                    // A reply whose obj equals the "no more data" text carries no items; otherwise
                    // the bundle's "list" holds the item list as its first element.
                    if (!msg.obj.toString().equals("暂无更多数据")) {

                        if (wzListModel != null && wzListModel.size() > 0) {
                            // A down reply replaces the whole list, so old items are cleared
                            // first.
                            wzListModel.clear();
                        }
                        Bundle data = msg.getData();
                        ArrayList<WenZhengModel> getListData = (ArrayList<WenZhengModel>) data.getParcelableArrayList("list").get(0);
                        ArrayList<WenZhengModel> indexCacheData = new ArrayList<WenZhengModel>();
                        indexCacheData.addAll(getListData);
                        if (indexCacheData.size() > 0) {
                            // Resets the offset to the page just received, e.g. 10 items make the
                            // next up-pull send dtop "10".
                            countGetDataNum = indexCacheData.size();
                            wzListModel.addAll(indexCacheData);
                            adapter = new WenZhengAdapter(WenZhengActivity.this, wzListModel);
                            lvWenZheng.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(WenZhengActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
                    }
                    mPullRefreshScrollView.onRefreshComplete();
                    break;
                case WenZhengAPI.WENZHENG_LIST_UP_API:
                    if (!msg.obj.toString().equals("暂无更多数据")) {
                        Bundle data = msg.getData();
                        ArrayList<WenZhengModel> getListData = (ArrayList<WenZhengModel>) data.getParcelableArrayList("list").get(0);
                        if (getListData.size() > 0) {
                            // Worked example: 10 loaded plus 10 received gives an offset of 20 for
                            // the next up-pull.
                            countGetDataNum = countGetDataNum + getListData.size();
                            wzListModel.addAll(getListData);
                            // Notifying the existing adapter is enough because it holds
                            // wzListModel.
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(WenZhengActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
                    }
                    mPullRefreshScrollView.onRefreshComplete();
                    break;
                case ADAPI.AD_COMPARE_API:
                    // reload ads only when the server's ad marker has changed, else use the cache
                    try {
                        // Any exception while reading the reply is swallowed, leaving the ad area
                        // as it was.
                        Bundle data = msg.getData();
                        // The first element of the list is the server's ad marker string.
                        ArrayList<String> adData = (ArrayList<String>) data.getParcelableArrayList("list").get(0);
                        String strRandomNum = "";
                        if (!msg.obj.toString().equals("暂无更多数据")) {
                            // The stored marker defaults to "none", so the first run normally
                            // differs from the server value and triggers a full ad fetch.
                            strRandomNum = sp.getString("SPGRANDOMNUM", "none");
                            if (!adData.get(0).toString().equals(strRandomNum)) {
                                strRandomNum = adData.get(0).toString();

                                SharedPreferences.Editor edit = sp.edit();
                                edit.putString("SPGRANDOMNUM", strRandomNum);
                                edit.commit();
                                getDataByADType();
                            } else {
                                bindADCacheData();
                            }
                        }
                    } catch (Exception ex) {
                    }
                    break;
                // When the ad request fails, ads are shown from the local cache instead.
                case ADAPI.AD_GET_ERROR:
                    bindADCacheData();
                    break;
                case ADAPI.AD_LIST_API: {
                    try {
                        if (!msg.obj.toString().equals("暂无更多数据")) {
                            ArrayList<ADModel> indexCacheData = new ArrayList<ADModel>();
                            ArrayList<ADModel> alADCacheData = new ArrayList<ADModel>();
                            RuntimeExceptionDao<ADModel, String> adList = getHelper().get_ad_list();
                            // A reply text of "清空" deletes the stored rows with ADTypeID "2"
                            // before the carousel is built from the cached ADTypeID "5" rows.
                            if (msg.obj.toString().equals("清空")) {
                                List<ADModel> listAD = adList.queryForEq("ADTypeID", "2");
                                adList.delete(listAD);
                            }
                            List<ADModel> tempADCacheData = adList.queryForEq("ADTypeID", "5");
                            if (tempADCacheData.size() > 0) {
                                RelativeLayout rlAD = (RelativeLayout) findViewById(R.id.rlAD);
                                rlAD.setVisibility(View.VISIBLE);
                                alADCacheData.clear();
                                alADCacheData.addAll(tempADCacheData);

                                // The URL and title arrays are parallel to alADCacheData, so index
                                // i in each refers to the same row, and the tap listener reads the
                                // row at the same index.
                                adImageURL = new String[alADCacheData.size()];
                                adTitle = new String[alADCacheData.size()];
                                for (int i = 0; i < alADCacheData.size(); i++) {
                                    adImageURL[i] = alADCacheData.get(i).getImgUrl();
                                    adTitle[i] = alADCacheData.get(i).getADName();
                                }
                                adgallery.start(WenZhengActivity.this.getApplicationContext(), adImageURL, new int[]{}, 3000,
                                        ovalLayout, R.drawable.dot_focused, R.drawable.dot_normal, txtADTitle, adTitle);
                                // A tap records LinkTo and LinkUrl for the tapped index, and
                                // message 1002 opens the page.
                                adgallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {
                                    @Override
                                    public void onItemClick(int curIndex) {
                                        LinkTo = alADCacheData.get(curIndex).getLinkTo();
                                        LinkUrl = alADCacheData.get(curIndex).getLinkUrl();
                                        handler.sendEmptyMessage(1002);
                                    }
                                });
                            } else {
                                RelativeLayout rlAD = (RelativeLayout) findViewById(R.id.rlAD);
                                rlAD.setVisibility(View.GONE);
                            }
                        } else {
                            // A "no more data" reply hides the whole outer ad layout, not only
                            // rlAD.
                            adLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                    }
                    break;
                }
                case 1002: {
                    try {
                        // Only LinkTo "1" acts; LinkUrl is split on commas and its second part is
                        // the goods ID, e.g. "x,42" sends goodsId "42". A value without a comma
                        // throws and the exception is swallowed, so nothing opens.
                        if (LinkTo.equals("1")) {
                            String[] LinkUrls = LinkUrl.split(",");
                            String linkName = LinkUrls[0];
                            String GoodsID = LinkUrls[1];
                            Intent intent = new Intent(WenZhengActivity.this, WenZhengDetailActivity.class);
                            intent.putExtra("goodsId", GoodsID);
                            startActivity(intent);
                        }
                    } catch (Exception ex) {

                    }
                    break;
                }
            }
        }
    };

    /**
     * Builds the carousel from cached rows with ADTypeID "5" without any network call, using the
     * same steps as the AD_LIST_API case; with no rows it empties rlAD instead of hiding it, and
     * any exception shows a toast.
     */
    public void bindADCacheData() {
        try {
            ArrayList<ADModel> indexCacheData = new ArrayList<ADModel>();
            // Declared final because the anonymous tap listener below reads it after this method
            // returns.
            final ArrayList<ADModel> CacheData = new ArrayList<ADModel>();
            RuntimeExceptionDao<ADModel, String> adList = getHelper().get_ad_list();
            List<ADModel> tempADCacheData = adList.queryForEq("ADTypeID", "5");
            if (tempADCacheData.size() > 0) {
                RelativeLayout rlAD = (RelativeLayout) findViewById(R.id.rlAD);
                rlAD.setVisibility(View.VISIBLE);
                CacheData.clear();
                CacheData.addAll(tempADCacheData);

                adImageURL = new String[CacheData.size()];
                adTitle = new String[CacheData.size()];
                for (int i = 0; i < CacheData.size(); i++) {
                    adImageURL[i] = CacheData.get(i).getImgUrl();
                    adTitle[i] = CacheData.get(i).getADName();
                }
                adgallery.start(WenZhengActivity.this, adImageURL, new int[]{}, 3000, ovalLayout,
                        R.drawable.dot_focused, R.drawable.dot_normal, txtADTitle, adTitle);
                // The tap listener stores the row's link fields and posts 1002, so the jump is
                // handled by the same code as the AD_LIST_API carousel.
                adgallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {
                    @Override
                    public void onItemClick(int curIndex) {
                        LinkTo = CacheData.get(curIndex).getLinkTo();
                        LinkUrl = CacheData.get(curIndex).getLinkUrl();
                        handler.sendEmptyMessage(1002);
                    }
                });

            } else {
                RelativeLayout rlAD = (RelativeLayout) findViewById(R.id.rlAD);
                rlAD.removeAllViews();
            }

        } catch (Exception ex) {
            Toast.makeText(WenZhengActivity.this, "绑定出错。", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.txtQuestion:
                try {
                    // A stored user whose GUID is longer than one character may ask a question;
                    // otherwise, or if the lookup throws, the login screen opens and this activity
                    // finishes.
                    user = Assistant.getUserInfoByOrm(WenZhengActivity.this);
                    if (user.getUserGUID().length() > 1) {
                        Intent i = new Intent(WenZhengActivity.this, AskQuestionActivity.class);
                        startActivity(i);
                    } else {
                        Toast.makeText(WenZhengActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(WenZhengActivity.this, LoginActivity.class);
                        startActivity(i);
                        finish();
                    }
                } catch (Exception ex) {
                    Toast.makeText(WenZhengActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(WenZhengActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                }
                break;
            case R.id.txtProgressSelect:
                // Opens the progress screen without extras; this activity stays on the back stack.
                Intent i = new Intent(WenZhengActivity.this, WenZhengProgressActivity.class);
                startActivity(i);
                break;
            case R.id.txtAreaSelect:
                Intent area = new Intent(WenZhengActivity.this, ProvinceAreaActivity.class);
                // ProvinceAreaActivity receives a fixed "localsearch" extra.
                area.putExtra("localsearch", "aaa");
                startActivity(area);
                break;
        }
    }

    /**
     * Opens the ORMLite helper through OpenHelperManager on first use and returns the same
     * instance afterwards; dataHelper is the field inherited from BaseActivity.
     */
    @Override
    public DataHelper getHelper() {
        if (dataHelper == null) {
            dataHelper = OpenHelperManager.getHelper(WenZhengActivity.this, DataHelper.class);
        }
        return dataHelper;
    }

}
