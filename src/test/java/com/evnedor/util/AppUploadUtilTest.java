/*
 * Checks the update flow. AppUploadUtil.updateVersion posts what 100 to the given handler, with
 * obj TRUE when the server's version 1.1 is newer than the installed version name and FALSE when
 * they match. A newer version is also stored in the UpdateVersion table and kept in
 * AppUploadUtil.getVersionModel(). UpdateManager then takes that model, downloads the package once
 * the dialog's positive button is pressed, and starts a view Intent for the installer.
 */
package com.evnedor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evnedor.Host;
import com.evnedor.base.DataHelper;
import com.evnedor.jingangshanfabu.db.UpdateVersionModel;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppUploadUtilTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void server() throws Exception {
		Host.server();
	}

	/** Lets the worker thread finish, delivering what it posts to the main thread. */
	private static void idleUntil(java.util.function.BooleanSupplier done) throws Exception {
		// Polls at most 200 times with 25 ms sleeps, about five seconds, and returns even if done
		// is still false. The caller's assertions then report the timeout.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** As IndexNewsActivity and SettingActivity check: new AppUploadUtil(this, handler).updateVersion(). */
	private Message check() throws Exception {
		final List<Message> got = new ArrayList<Message>();
		new AppUploadUtil(context, new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				// Message.obtain(msg) copies the message, because the Looper recycles msg once
				// handleMessage returns.
				got.add(Message.obtain(msg));
			}
		}).updateVersion();
		idleUntil(() -> !got.isEmpty());
		// Exactly one reply is expected; a second would mean updateVersion posted twice.
		assertEquals(1, got.size());
		assertEquals(100, got.get(0).what);
		return got.get(0);
	}

	@Test
	public void aNewerServerVersionIsStoredAndAnnounced() throws Exception {
		assertEquals(Boolean.TRUE, check().obj);
		List<UpdateVersionModel> rows = OpenHelperManager.getHelper(context, DataHelper.class).get_UpdateVersion().queryForAll();
		assertEquals(1, rows.size());
		assertEquals("1.1", rows.get(0).getVersionNo());
		assertEquals("http://service.example/Upload/App/jingangshanfabu_1.1.apk", AppUploadUtil.getVersionModel().getDownLoadUrl());
	}

	@Test
	public void theSameVersionAsTheAppIsNotNewer() throws Exception {
		// Setting the installed versionName to "1.1" makes it equal to the server's, so the check
		// answers FALSE.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "1.1";
		assertEquals(Boolean.FALSE, check().obj);
	}

	@Test
	public void consentDownloadsThePackageAndOpensTheInstaller() throws Exception {
		// check() runs first so that AppUploadUtil.getVersionModel() holds the server's version
		// before UpdateManager reads it.
		check();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new UpdateManager(activity, AppUploadUtil.getVersionModel()).Update("2131296347",
				AppUploadUtil.getVersionModel().getDownLoadUrl());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		final Intent[] started = new Intent[1];
		// The installer Intent appears only after the download thread finishes, hence the wait on
		// the main looper.
		idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertNotNull(started[0]);
		assertEquals(Intent.ACTION_VIEW, started[0].getAction());
		assertEquals("application/vnd.android.package-archive", started[0].getType());
		// The opened file must hold exactly the expected bytes, showing that the package was fully
		// written before the installer was started.
		assertEquals("android package stand-in: version 1.1 of 56",
				new String(Files.readAllBytes(new File(started[0].getData().getPath()).toPath()), "UTF-8"));
	}
}
