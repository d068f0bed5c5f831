/*
 * Shows the business items of one channel in a pull-to-refresh list and opens an item's detail
 * screen on tap. load(false) fetches the newest page and load(true) asks for more, passing the
 * current list size. Both post their reply to the same handler, which reads the up flag set by the
 * last load to choose between replacing and appending. setLanmuID must be called before the view
 * is created, because the first load runs inside onCreateView and sends lanmuID as the channel.
 */
package com.evnedor.jingangshanfabu.activity.shangxun;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.evnedor.base.BaoLiaoAPI;
import com.evnedor.base.BaseFragment;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.adapter.baoliao.BaoliaoAdapter;
import com.evnedor.jingangshanfabu.db.biaoliao.BaoliaoModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/** The business items of one channel: the newest on open and pull-down, more on pull-up. */
public class AllShXunFragment extends BaseFragment {
	private String lanmuID;
	private List<BaoliaoModel> list = new ArrayList<BaoliaoModel>();
	private BaoliaoAdapter adapter;
	private PullToRefreshListView lv;
	/**
	 * Set by every load; true means the reply is appended to list, false means it replaces list.
	 */
	private boolean up = false;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The refresh indicator is stopped on every reply, success or failure, so a failed
			// request does not leave the list spinning.
			lv.onRefreshComplete();
			if (msg.what == 1) {
				if (!up)
					list.clear();
				// The payload is a one-element list under "list" whose first element is the item
				// list itself.
				list.addAll((List) msg.getData().getParcelableArrayList("list").get(0));
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(lv.getContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
			}
		}
	};

	public void setLanmuID(String lanmuID) {
		this.lanmuID = lanmuID;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		lv = (PullToRefreshListView) inflater.inflate(R.layout.shxun_list, container, false);
		adapter = new BaoliaoAdapter(getActivity(), list);
		lv.setAdapter(adapter);
		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				load(false);
			}

			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				load(true);
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), ShXunDetailActivity.class);
				intent.putExtra("ID", ((BaoliaoModel) parent.getItemAtPosition(position)).getID());
				startActivity(intent);
			}
		});
		// The first fetch goes through the replace path, so the list starts from the newest items.
		load(false);
		return lv;
	}

	private void load(boolean more) {
		up = more;
		// For more, the current count goes as a string, e.g. "20" once two pages of 10 are shown;
		// the newest-page request sends no count.
		if (more)
			get_all_shxun(getActivity(), BaoLiaoAPI.API_BAOLIAO_ALL_SHXUN_UP_URL, "10", list.size() + "", "56", lanmuID, "1", new Messenger(handler));
		else
			get_all_shxun_down(getActivity(), BaoLiaoAPI.API_BAOLIAO_ALL_SHXUN_DOWN_URL, "10", "56", lanmuID, "1", new Messenger(handler));
	}
}
