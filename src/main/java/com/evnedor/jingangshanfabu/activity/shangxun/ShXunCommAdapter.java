/*
 * Reuses the report comment adapter unchanged for business item comments: the constructor hands
 * the grouped comment lists and the reply Messenger straight to BaoliaoCommAdapter.
 */
package com.evnedor.jingangshanfabu.activity.shangxun;

import android.content.Context;
import android.os.Messenger;

import com.evnedor.jingangshanfabu.adapter.baoliao.BaoliaoCommAdapter;
import com.evnedor.jingangshanfabu.db.biaoliao.BaoLiaoCommModel;

import java.util.List;

/** The comments of a business item, shown and answered as a report's. */
public class ShXunCommAdapter extends BaoliaoCommAdapter {
	public ShXunCommAdapter(Context context, List<List<BaoLiaoCommModel>> list, Messenger messenger) {
		super(context, list, messenger);
	}
}
