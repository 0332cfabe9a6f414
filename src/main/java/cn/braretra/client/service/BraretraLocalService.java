/*
 * Android bound service that, on creation, loads category lists and menu item lists from SQLite
 * into two in-memory maps and then hands itself out through a binder. onCreate fills the maps
 * through initCacheWithSQlite and only then raises isInitCacheDone. LocalBinder.getService waits
 * on that flag, so a client receives the service only after the cache is built. Later lookups read
 * only the maps and never query the database.
 */
package cn.braretra.client.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Menux;
import cn.braretra.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class BraretraLocalService extends Service {
	private static final String TAG = "LocalService";
	/**
	 * Each menu type here gets its own category list at startup; a type not in this array has no
	 * cache entry, and its lookups return null.
	 */
	public static final String[] MENU_TYPES = { "A", "B", "C", "D", "F", "G" };
	private final IBinder mBinder = new LocalBinder();
	private final Map<String, List<Menux>> cachedMenuxMap = new HashMap<String, List<Menux>>();
	private final Map<String, List<Catx>> cachedCatxMap = new HashMap<String, List<Catx>>();
	/**
	 * Cleared at the start of onCreate and set once the cache is built; getService reads it from
	 * the binding thread.
	 */
	private final AtomicBoolean isInitCacheDone = new AtomicBoolean(false);
	
	private MenuxCatxOpenHelper db;

	/**
	 * 用于生成IBinder, 供外部调用
	 */
	public class LocalBinder extends Binder {
		public BraretraLocalService getService() {
			// Polls every 100 ms; an interrupt is printed and the wait goes on.
			while (!isInitCacheDone.get()) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return BraretraLocalService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.i(TAG, "onBind...");
		return mBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		isInitCacheDone.set(false);
		db = new MenuxCatxOpenHelper(getApplicationContext()); 
		Log.d(TAG,"init cache with sqlite");
		initCacheWithSQlite();
		isInitCacheDone.set(true);
		Log.i(TAG, "create...");
	}

	private void initCacheWithSQlite() {
		for (String menuType : MENU_TYPES) {
			List<Catx> catxs = db.findCatxByMenutype(menuType);
			cachedCatxMap.put(menuType, catxs);
			for (Catx catx : catxs) {
				// Menu items are keyed by type and group joined with "#", so type "A" and group
				// "3" give "A#3"; getCachedMenuxs builds the same key.
				String key = menuType + "#" + catx.getGroupx();
				cachedMenuxMap.put(key, db.findByMenutypeGroupx(catx.getMenutype(), catx.getGroupx()));
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (db != null){
			db.close();
		}
		Log.i(TAG, "destroy...");
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Log.d(TAG, "lowmemory...");
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		Log.i(TAG, "rebind...");
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.i(TAG, "start...");
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.i(TAG, "unbind...");
		return super.onUnbind(intent);
	}

	/**
	 * Returns the list cached for menuType, or null for a type outside MENU_TYPES.
	 */
	public List<Catx> getCachedCatxs(String menuType) {
		return cachedCatxMap.get(menuType);
	}

	public List<Menux> getCachedMenuxs(String menuType, String group) {
		return cachedMenuxMap.get(menuType + "#" + group);
	}
}
