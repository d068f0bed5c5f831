/*
 * Runs the version check on a new thread: the reply's first Version entry has its two Base64
 * fields decoded, is mapped by Gson into the model, replaces every stored row and becomes the
 * static model that getVersionModel returns. The handler message is always sent, after success or
 * after any exception, so a caller always hears back.
 */
package com.evnedor.util;

import android.content.Context;
import android.os.Handler;

import com.evnedor.base.AppUploadAPI;
import com.evnedor.base.DataHelper;
import com.evnedor.jingangshanfabu.db.UpdateVersionModel;
import com.google.gson.Gson;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import org.json.JSONObject;

/**
 * 版本更新检查: asks the server's version on a worker thread, keeps it as the one UpdateVersionModel
 * row and posts what 100 with a Boolean to the handler: true when the server's version is newer
 * than this app's versionName (false also when the check failed).
 */
public class AppUploadUtil {
	/**
	 * Static, so the last result outlives this instance; it stays null until a check gets past
	 * parsing and storing.
	 */
	private static UpdateVersionModel versionModel;
	private Context context;
	private Handler handler;

	public AppUploadUtil(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/** The version read by the last check. */
	public static UpdateVersionModel getVersionModel() {
		return versionModel;
	}

	public void updateVersion() {
		new Thread() {
			@Override
			public void run() {
				boolean newer = false;
				try {
					String jsonstr = HttpUtils_2.GetJsonStrByURL(AppUploadAPI.API_UPDATE_VERSION_URL);
					// Only element 0 is read; an empty array, or a null reply from a failed GET,
					// throws here and ends in the catch with newer still false.
					JSONObject o = new JSONObject(jsonstr).getJSONArray("Version").getJSONObject(0);
					o.put("VersionNo", DecodeStringUtil.DecodeBase64ToUTF8(o.getString("VersionNo")));
					o.put("DownLoadUrl", DecodeStringUtil.DecodeBase64ToUTF8(o.getString("DownLoadUrl")));
					UpdateVersionModel model = new Gson().fromJson(o.toString(), UpdateVersionModel.class);
					RuntimeExceptionDao<UpdateVersionModel, String> dao = OpenHelperManager
							.getHelper(context, DataHelper.class).get_UpdateVersion();
					// Deleting every row before create keeps at most one stored version.
					dao.delete(dao.queryForAll());
					dao.create(model);
					versionModel = model;
					String local = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
					// Compares as floats, so "1.10" reads as 1.1 and is not newer than "1.9"; a
					// name with two dots such as "1.2.3" throws and leaves newer false.
					newer = Float.parseFloat(model.getVersionNo()) > Float.parseFloat(local);
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.obtainMessage(100, Boolean.valueOf(newer)).sendToTarget();
			}
		}.start();
	}
}
