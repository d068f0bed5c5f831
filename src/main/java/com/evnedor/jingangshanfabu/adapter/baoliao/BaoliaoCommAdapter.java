package com.evnedor.jingangshanfabu.adapter.baoliao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import java.util.List;
import android.os.Messenger;
import com.evnedor.jingangshanfabu.db.biaoliao.BaoLiaoCommModel;

// SKELETON: to be written
public class BaoliaoCommAdapter extends BaseAdapter {
	public BaoliaoCommAdapter(Context context, List<List<BaoLiaoCommModel>> list, Messenger messenger) {
	}

	public int getCount() {
		return 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
