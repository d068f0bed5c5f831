/*
 * Update shows a confirm dialog, and its positive button starts download. Download shows a
 * non-cancelable progress dialog and streams the file on a worker thread. The worker reports only
 * through handler messages: 1 with a percent in arg1 per chunk, then 2 on success or 0 on any
 * exception. The handler dismisses the dialog on 2 or 0. It then either opens the saved package
 * with the system installer or shows a failure toast.
 */
package com.evnedor.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnedor.jingangshanfabu.db.UpdateVersionModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新: asks the user, downloads the new package with a progress dialog and hands it to the
 * installer.
 */
public class UpdateManager {
	private Context context;
	private UpdateVersionModel model;
	private ProgressDialog progress;
	private File file;

	public UpdateManager(Context context, UpdateVersionModel model) {
		this.context = context;
		this.model = model;
	}

	/** The first argument is a resource id of an earlier build, which names nothing now; it is not used. */
	public void Update(String resId, final String url) {
		new AlertDialog.Builder(context).setTitle("软件版本更新")
				.setMessage("发现新版本" + model.getVersionNo() + "，是否下载更新？")
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						download(url);
					}
				}).setNegativeButton("以后再说", null).show();
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object, so the
	 * manager must be built on a thread with one, normally the main thread.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				progress.setProgress(msg.arg1);
				return;
			}
			progress.dismiss();
			if (msg.what == 2) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else {
				Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	private void download(final String url) {
		progress = new ProgressDialog(context);
		progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progress.setMessage("正在下载");
		progress.setCancelable(false);
		progress.show();
		// Named after the text following the last '/', inside the app's external files directory;
		// it is set before the thread starts so the handler can read it later.
		file = new File(context.getExternalFilesDir(null), url.substring(url.lastIndexOf('/') + 1));
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					int length = conn.getContentLength();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					byte[] b = new byte[4096];
					int n, count = 0;
					while ((n = in.read(b)) != -1) {
						out.write(b, 0, n);
						count += n;
						// The percent is count*100/length: 1,000,000 of 2,000,000 bytes gives 50,
						// and an unknown length of -1 reports 0.
						handler.obtainMessage(1, length > 0 ? count * 100 / length : 0, 0).sendToTarget();
					}
					out.close();
					in.close();
					handler.sendEmptyMessage(2);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				}
			}
		}.start();
	}
}
