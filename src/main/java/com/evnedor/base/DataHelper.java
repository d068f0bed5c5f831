/*
 * Keeps the app's local SQLite cache through OrmLite and hands out one RuntimeExceptionDao per
 * cached model class. TABLES drives both setup and teardown: onCreate creates one table per listed
 * class, and onUpgrade drops every listed table and then calls onCreate again. A version bump
 * therefore discards all cached rows instead of migrating them. Each getter asks the helper for
 * the DAO of a single class, with String as its id type.
 */
package com.evnedor.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evnedor.jingangshanfabu.activity.newspapers.NewsPageBean;
import com.evnedor.jingangshanfabu.ad.ADModel;
import com.evnedor.jingangshanfabu.db.UpdateVersionModel;
import com.evnedor.jingangshanfabu.db.biaoliao.BaoliaoModel;
import com.evnedor.jingangshanfabu.db.convenience.ConvenienceModel;
import com.evnedor.jingangshanfabu.db.goods.GoodsAreaListModel;
import com.evnedor.jingangshanfabu.db.news.UserChannelModel;
import com.evnedor.jingangshanfabu.db.news.UserCollects;
import com.evnedor.jingangshanfabu.db.news.UserInfoModel;
import com.evnedor.jingangshanfabu.db.wenzheng.WenZhengModel;
import com.evnedor.jingangshanfabu.index.IndexListModel;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/** 本地缓存数据库 */
public class DataHelper extends OrmLiteSqliteOpenHelper {
	/**
	 * Name of the database file the open helper creates in the app's private storage.
	 */
	private static final String DATABASE_NAME = "jingangshanfabu.db";
	/**
	 * Raising this number makes the helper call onUpgrade on installs that already have the
	 * database, which empties every cached table.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * Every persisted model must appear here, because no table is created for a class left out.
	 * The order is the order in which tables are created and dropped.
	 */
	private static final Class<?>[] TABLES = { ADModel.class, BaoliaoModel.class, UserCollects.class,
			ConvenienceModel.class, GoodsAreaListModel.class, IndexListModel.class, NewsPageBean.class,
			UpdateVersionModel.class, UserChannelModel.class, UserInfoModel.class, WenZhengModel.class };

	public DataHelper(Context context) {
		// A null cursor factory makes SQLite use its default cursors.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		// onCreate cannot throw a checked SQLException, so it is rethrown unchecked. The first
		// failing table stops creation of the tables after it.
		try {
			for (Class<?> table : TABLES) {
				TableUtils.createTable(connectionSource, table);
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			for (Class<?> table : TABLES) {
				// The final true ignores errors such as a table that does not exist, so one absent
				// table does not stop the others from being dropped.
				TableUtils.dropTable(connectionSource, table, true);
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		// Rebuilds the now empty schema from TABLES.
		onCreate(db, connectionSource);
	}

	/**
	 * All getters below follow this pattern. RuntimeExceptionDao rethrows SQLExceptions as
	 * unchecked exceptions, so callers need no try/catch.
	 */
	public RuntimeExceptionDao<ADModel, String> get_ad_list() {
		return getRuntimeExceptionDao(ADModel.class);
	}

	public RuntimeExceptionDao<BaoliaoModel, String> get_baoliao_model() {
		return getRuntimeExceptionDao(BaoliaoModel.class);
	}

	public RuntimeExceptionDao<UserCollects, String> get_collects() {
		return getRuntimeExceptionDao(UserCollects.class);
	}

	public RuntimeExceptionDao<ConvenienceModel, String> get_convenience_list() {
		return getRuntimeExceptionDao(ConvenienceModel.class);
	}

	public RuntimeExceptionDao<GoodsAreaListModel, String> get_goods_area_list() {
		return getRuntimeExceptionDao(GoodsAreaListModel.class);
	}

	public RuntimeExceptionDao<IndexListModel, String> get_index_list_mode() {
		return getRuntimeExceptionDao(IndexListModel.class);
	}

	public RuntimeExceptionDao<NewsPageBean, String> get_newspagelist() {
		return getRuntimeExceptionDao(NewsPageBean.class);
	}

	public RuntimeExceptionDao<UpdateVersionModel, String> get_UpdateVersion() {
		return getRuntimeExceptionDao(UpdateVersionModel.class);
	}

	public RuntimeExceptionDao<UserChannelModel, String> get_user_channe() {
		return getRuntimeExceptionDao(UserChannelModel.class);
	}

	public RuntimeExceptionDao<UserInfoModel, String> get_user_mode() {
		return getRuntimeExceptionDao(UserInfoModel.class);
	}

	public RuntimeExceptionDao<WenZhengModel, String> get_wenzheng_list() {
		return getRuntimeExceptionDao(WenZhengModel.class);
	}
}
