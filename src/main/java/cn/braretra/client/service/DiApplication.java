/*
 * Process-wide holder for app state: preferences from SharedPreferences, a SoundPool of raw audio
 * resources, the login and current order, and floor and table caches filled from the server or
 * from SQLite. getInstance must run once with a Context before sounds are played or
 * context-dependent helpers are used, since it stores mContext and builds the SoundPool. Table
 * data flows from FloorDao and TableDao, or from FloorTableOpenHelper, into cachedFloors,
 * cachedTables and statusMap, where readers look it up by "floorid#tableid" keys. A daemon Timer
 * or quickRefreshTableStatusTask refreshes these caches. Nearly all state is static, so every
 * caller shares it.
 */
package cn.braretra.client.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.SparseIntArray;

import cn.braretra.client.dao.FloorDao;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.db.FloorTableOpenHelper;
import cn.braretra.client.model.Floor;
import cn.braretra.client.model.Login;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Table;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DiApplication {

	// 全局静态缓存
	private static final Map<String, Table> cachedTables = new HashMap<String, Table>();
	/**
	 * Keyed by "#" plus the table id alone; getOrders and saveOrders leave floorid out of the key.
	 */
	private static final Map<String, List<Order>> cachedOrders = new HashMap<String, List<Order>>();
	// 当前主订单信息缓存
	private static Order cachedCurrentOrder = new Order();

	public static Order getCachedCurrentOrder() {
		return cachedCurrentOrder;
	}

	public static void setCachedCurrentOrder(Order currentOrderInfo) {
		DiApplication.cachedCurrentOrder = currentOrderInfo;
	}

	private static final List<Floor> cachedFloors = new ArrayList<Floor>(5);
	/**
	 * Per floor id, true once that floor's tables are in cachedTables; a missing entry reads as
	 * false in canUseTableInFloor.
	 */
	private static final Map<String, Boolean> statusMap = new HashMap<String, Boolean>(5);

	private static Context mContext;

	private static String softVersion; // 软件版本
	/**
	 * "1" puts English names first in the prefMenuName and prefOrderName helpers; any other value
	 * puts Chinese first.
	 */
	private static String prefMenuLang = "1"; // 首选的菜单语言，1:英
	private static String prefAppLang = "en"; // 首选的app语言

	private static int prefFontSize = 20; // 首选的menu字体大小
	private static boolean isWifiEnable = false; // wifi是否可用
	private static boolean useClickSound = true; // 点击按钮是否有声音

	private static SoundPool mSoundPool;
	private static AudioManager mAudioManager;
	private static SparseIntArray mSoundPoolMap;

	private static Login login = null; // 用户信息，若已登录

	private static DiApplication instance = new DiApplication();

	private boolean connected = false;

	private DiApplication() {
		// singleton
	}

	/**
	 * Only the first call initialises; later calls ignore their context and return the same
	 * instance, with sounds and settings already loaded.
	 */
	public synchronized static DiApplication getInstance(Context context) {
		if (mContext == null) {
			mContext = context;
			instance.initSound(context);
			instance.initSettings();
		}
		return instance;
	}

	private void initSettings() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		useClickSound = prefs.getBoolean("pref_use_sound_effect", false);
		prefAppLang = prefs.getString("pref_app_languages", "en");
		prefMenuLang = prefs.getString("pref_menu_languages", "1");
		// The font size is stored as a string preference, so a non-numeric value makes
		// Integer.valueOf throw NumberFormatException here.
		prefFontSize = Integer.valueOf(prefs.getString("pref_menu_font_size", "20"));
	}

	public void setInitTableFinish(boolean isInitTableFinish) {
		DiApplication.isInitTableFinish = isInitTableFinish;
	}

	private static boolean isInitTableFinish = false;

	public boolean isInitTableFinish() {
		return isInitTableFinish;
	}

	public void setUseClickSound(boolean useClickSound) {
		DiApplication.useClickSound = useClickSound;
	}

	public boolean isUseClickSound() {
		return useClickSound;
	}

	/**
	 * Populate the SoundPool
	 */
	@SuppressWarnings("deprecation")
	public void initSound(Context context) {
		// At most 4 sounds play at once, all on the music stream.
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		mSoundPoolMap = new SparseIntArray();
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Each raw resource id also serves as its own key in mSoundPoolMap, so callers play a
		// sound by passing its R.raw id.
		loadSounds(R.raw.shake, // 摇一摇声音
				R.raw.tweet, // 点击tweet声音
				R.raw.here, // 「請問使用哪種服務?」-- 內用
				R.raw.here_man, // 內用(男)
				R.raw.here_woman, // 內用(女)
				R.raw.togo, // 外帶
				R.raw.togo_man, // 外带(男)
				R.raw.togo_woman, // 外帶(女)
				R.raw.delivery, // 外送
				R.raw.delivery_man, // 外送(男)
				R.raw.delivery_woman, // 外送(女)
				R.raw.err, // 錯誤提醒
				R.raw.ks, // 鍵盤按壓聲
				R.raw.kit, // 廚房送印聲
				R.raw.remind_order, R.raw.remind_order_ch, // order reminder
				R.raw.select_table, R.raw.select_table_ch, // open order instruction
				R.raw.instruction1, R.raw.instruction2, R.raw.instruction3, R.raw.instruction4,
				R.raw.instruction_ch1, R.raw.instruction_ch2, R.raw.instruction_ch3, R.raw.instruction_ch4,
				R.raw.confirm_ord_ch, R.raw.confirm_ord_en, R.raw.remind_ctn_ch, R.raw.insert_card_en,
				R.raw.insert_card_ch, R.raw.order_not_complete, R.raw.order_not_complete_en, R.raw.thank_you,
				R.raw.thank_you_t, R.raw.thank_you_ch, R.raw.thank_you_t_ch, R.raw.dine_in2019, R.raw.togo2019,
				R.raw.delivery2019, R.raw.pay_fail_ch, R.raw.pay_fail_en, R.raw.pay_thank_ch, R.raw.pay_thank_en,
				R.raw.welcome_to_hokee_ch, R.raw.select_table_viet, R.raw.instruction_ch1_viet,
				R.raw.remind_order_viet, R.raw.order_not_complete_viet, R.raw.instruction_ch2_viet,
				R.raw.instruction_ch3_viet, R.raw.instruction_ch4_viet, R.raw.help_en_0709, R.raw.help_ch_0709, // HELP COME HERE
				R.raw.ding, R.raw.sorry_network_unstable_en, R.raw.sorry_network_unstable_ch, R.raw.please_insert_ch,
				R.raw.please_insert_en, R.raw.apple_pay, R.raw.pay_fail_en_ch,R.raw.hellonormal);
	}

	/**
	 * Populate the SoundPool
	 */
	@SuppressWarnings("deprecation")
	public void addSound(int index, int SoundID) {
		// SoundPool.load returns a sound id and loads in the background at priority 1; a play
		// requested before loading finishes can be silent.
		mSoundPoolMap.put(index, mSoundPool.load(mContext, SoundID, 1));
	}

	public void playClickSound() {
		playSound(R.raw.tweet);
	}

	public void playClickSound0930() {
		playSound(R.raw.shake);
	}

	public void playErrSound() {
		// Plays only when the KVD sound setting is on, whatever useClickSound holds.
		playKVDSound(R.raw.err);
	}

	public void playSound(int index) {
		playSound(index, 0);
	}

	public void playKVDSound(int index) {
		playKVDSound(index, 0);
	}

	/**
	 * Play a given sound in the soundPool
	 */
	public void playSoundByIndex(final int index) {
		// Plays on a new thread and skips the useClickSound check that playSound makes.
		new Thread(new Runnable() {
			@Override
			public void run() {
				float streamVolumeCurrent = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				float streamVolumeMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				// Volume is the current music volume as a fraction of its maximum; 6 of 15 gives
				// 0.4 on both channels.
				float volume = streamVolumeCurrent / streamVolumeMax;
				mSoundPool.play(mSoundPoolMap.get(index), volume, volume, 10, 0, 1f);
			}
		}).start();
	}

	/**
	 * Play a given sound in the soundPool
	 */
	public void playSound(final int index, final int type) {
		// type is passed as SoundPool's loop count: 0 plays once, and -1 loops until stopped.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Checked when the thread runs, so a change to useClickSound made just after the
				// call still takes effect.
				if (!useClickSound) {
					return;
				}
				float streamVolumeCurrent = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				float streamVolumeMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				float volume = streamVolumeCurrent / streamVolumeMax;
				mSoundPool.play(mSoundPoolMap.get(index), volume, volume, 10, type, 1f);
			}
		}).start();
	}

	/**
	 * Plays the English order reminder whatever useClickSound and the KVD setting hold.
	 */
	public void playRemindSound() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				float streamVolumeCurrent = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				float streamVolumeMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				float volume = streamVolumeCurrent / streamVolumeMax;
				mSoundPool.play(mSoundPoolMap.get(R.raw.remind_order), volume, volume, 10, 0, 1f);
			}
		}).start();
	}

	/**
	 * Play a given sound in the soundPool
	 */
	public void playKVDSound(final int index, final int type) {
		// Checked before any thread starts; when the setting is off, nothing plays.
		if (!DiSettings.set_kvd_use_sound_effect) {
			return;
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				float streamVolumeCurrent = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				float streamVolumeMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				float volume = streamVolumeCurrent / streamVolumeMax;
				mSoundPool.play(mSoundPoolMap.get(index), volume, volume, 10, type, 1f);
			}
		}).start();
	}

	// 循环播放
	public void playLooopedSound(int index) {
		// Loops only while useClickSound is true, since playSound returns early otherwise.
		playSound(index, -1);
	}

	public void loadSounds(int... soundids) {
		for (int soundid : soundids) {
			addSound(soundid, soundid);
		}
	}

	/**
	 * Stop a sound
	 */
	public void stopSound(int index) {
		mSoundPool.stop(mSoundPoolMap.get(index));
	}

	/**
	 * Deallocate resources
	 */
	public void cleanup() {
		// Afterwards mSoundPool is null, so play and stop calls throw NullPointerException until
		// initSound runs again.
		mSoundPool.release();
		mSoundPool = null;
		mSoundPoolMap.clear();
		mAudioManager.unloadSoundEffects();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Any active, available network counts, Wi-Fi or mobile; isWifiEnable is set true here but
		// is not reset to false when no network is found.
		if (info != null && info.isAvailable()) {
			isWifiEnable = true;
		} else {
			return false;
		}
		@SuppressWarnings("unused")
		String name = info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
		return true;
	}

	private static boolean isConnectToServer = false;

	public static void setWifiEnable(boolean isWifiEnable) {
		DiApplication.isWifiEnable = isWifiEnable;
	}

	public static boolean isWifiEnable() {
		return isWifiEnable;
	}

	public static void setConnectToServer(boolean isConnectToServer) {
		DiApplication.isConnectToServer = isConnectToServer;
	}

	public static boolean isConnectToServer() {
		return isConnectToServer;
	}

	public static void setLogin(Login login) {
		// A null login is replaced by a blank Login with empty strings and limitright 0, and
		// getLogin fills the same blank lazily, so getLogin never returns null.
		if (login == null) {
			DiApplication.login = new Login();
			DiApplication.login.userid = "";
			DiApplication.login.username = "";
			DiApplication.login.password = "";
			DiApplication.login.limitright = 0;
		} else {
			DiApplication.login = login;
		}
	}

	public static Login getLogin() {
		if (login == null) {
			login = new Login();
			login.userid = "";
			login.username = "";
			login.password = "";
			login.limitright = 0;
		}
		return login;
	}

	public static void setSoftVersion(String softVersion) {
		DiApplication.softVersion = softVersion;
	}

	public static String getSoftVersion() {
		return DiApplication.softVersion;
	}

	public static void setPrefMenuLang(String prefMenuLang) {
		DiApplication.prefMenuLang = prefMenuLang;
	}

	public static String getPrefMenuLang() {
		return prefMenuLang;
	}

	public static void setPrefAppLang(String prefAppLang) {
		DiApplication.prefAppLang = prefAppLang;
		// Of these setters, only the app language is also saved through DiSettings; the others
		// change memory only.
		if (mContext != null) {
			DiSettings.savePrefAppLang(mContext, prefAppLang);
		}
	}

	public static String getPrefAppLang() {
		return prefAppLang;
	}

	public static void setPrefFontSize(int prefFontSize) {
		DiApplication.prefFontSize = prefFontSize;
	}

	public static int getPrefFontSize() {
		return prefFontSize;
	}

	public static String prefMenuName(Menux menu) {
		// Takes the English name first when prefMenuLang is "1" (otherwise the Chinese one), with
		// the other language as the ifNull fallback. Commas then become spaces, a space goes
		// before each "(", runs of 4, 3 and 2 spaces shrink in that order, and the ends are
		// trimmed; "Beef,Noodle(L)" becomes "Beef Noodle (L)".
		return ("1".equals(prefMenuLang) ? StringUtils.ifNull(menu.prefEn(), menu.prefCh()) : StringUtils.ifNull(menu.prefCh(), menu.prefEn()))
				.replace(",", " ").replace("(", " (").replace("    ", " ").replace("   ", " ").replace("  ", " ")
				.trim();
	}

	public static String prefMenuName2(Menux menu) {
		return ("1".equals(prefMenuLang) ? StringUtils.ifNull(menu.getDesen(), menu.getDesch())
				: StringUtils.ifNull(menu.getDesch(), menu.getDesen())).replace(",", " ").replace("(", " (").replace("    ", " ")
						.replace("   ", " ").replace("  ", " ").trim();
	}

	/**
	 * Opposite order to prefMenuName2: with prefMenuLang "1", the Chinese description is tried
	 * first.
	 */
	public static String prefMenuName3(Menux menu) {
		return ("1".equals(prefMenuLang) ? StringUtils.ifNull(menu.getDesch(), menu.getDesen())
				: StringUtils.ifNull(menu.getDesen(), menu.getDesch())).replace(",", " ").replace("(", " (").replace("    ", " ")
						.replace("   ", " ").replace("  ", " ").trim();
	}

	public static String prefOrderName(Order oder) {
		if ("1".equals(prefMenuLang)) {
			return oder.prefEn();
		} else {
			return oder.prefCh();
		}
	}

	/**
	 * Without a sticker the English name is returned; with one, the menu language preference
	 * decides.
	 */
	public static String prefOrderName(Order oder, boolean printsticker) {
		if (!printsticker) {
			return oder.prefEn();
		} else {
			if ("1".equals(prefMenuLang)) {
				return oder.prefEn();
			} else {
				return oder.prefCh();
			}
		}
	}

	public static String prefOrderTwoName(Order oder) {
		// Side effect: sets DiSettings.set_langs to true on every call.
		DiSettings.set_langs = true;
		// TextUtils.equals treats two nulls as equal. When the names differ, both are returned on
		// two lines, English first.
		if (!TextUtils.equals(oder.prefEn(), oder.prefCh())) {
			return oder.prefEn() + "\n" + oder.prefCh();
		} else {
			if ("1".equals(prefMenuLang)) {
				return oder.prefEn();
			} else {
				return oder.prefCh();
			}
		}
	}

	public static String prefOrderTwoName2(Order oder) {
		DiSettings.set_langs = true;

		if (oder.prefEn() != oder.prefCh()) {
			if (!oder.prefEn().equals(oder.prefCh())) {
				return oder.prefEn() + "\n" + oder.prefCh();
			} else {
				return oder.prefEn();
			}
		} else {
			if ("1".equals(prefMenuLang)) {
				return oder.prefEn();
			} else {
				return oder.prefCh();
			}
		}
	}

	public static String prefSauceName(Order oder) {
		// The sauce text is built with the stored context before it is read, so getInstance must
		// have run first.
		oder.SauceToString(mContext);
		if ("1".equals(prefMenuLang)) {
			return oder.prefEnSauce();
		} else {
			return oder.prefChSauce();
		}
	}

	public static String prefSauceName(Order oder, boolean printsticker) {
		oder.SauceToString(mContext);
		// Here a sticker selects English and no sticker selects Chinese, regardless of
		// prefMenuLang.
		if (printsticker) {
			return oder.prefEnSauce();
		} else {
			return oder.prefChSauce();
		}
	}

	public static String prefSauceName(Menux menu, boolean printsticker) {
		if (printsticker) {
			return menu.prefEnSauce();
		} else {
			return menu.prefChSauce();
		}
	}

	// 楼层桌子相关
	public static boolean hasFloor() {
		return cachedFloors.size() > 0 ? true : false;
	}

	public static boolean canUseTableInFloor(String floorid) {
		Boolean tmp = statusMap.get(floorid);
		return (tmp == null ? false : tmp);
	}

	public static List<Table> getTablesByFloorId(String floorid) {
		// Returns null, not an empty list, while the floor is not marked usable.
		if (!canUseTableInFloor(floorid)) {
			return null;
		}
		List<Table> result = new ArrayList<Table>(100);
		synchronized (cachedTables) {
			for (Map.Entry<String, Table> entry : cachedTables.entrySet()) {
				// The "#" in the prefix stops floor "1" from matching keys of floor "10", such as
				// "10#3".
				if (entry.getKey().startsWith(floorid + "#")) {
					result.add(entry.getValue());
				}
			}
		}
		return result;
	}

	private static Timer timer = null; // 自动同步的timer

	public static void startSyncTableStauts(int period) {
		clearTableStatusCache();
		TimerTask task = new TableStatusSyncTimerTask();
		timer = new Timer(true);
		// First run after 100 ms, then every period seconds, so period 30 gives 30000 ms;
		// Timer(true) runs on a daemon thread.
		timer.scheduleAtFixedRate(task, 100, period * 1000);
	}

	public static void stopSyncTableStatus() {
		if (timer != null) {
			timer.cancel();
		}
	}

	private static class TableStatusSyncTimerTask extends TimerTask {
		@Override
		public void run() {
			// Setting needRefreshAllTableStatus to false pauses refreshes without cancelling the
			// timer.
			if (needRefreshAllTableStatus) {
				setRefreshTableStatus();
			}
		}
	}

	public static void forceClearAllTableStatusCache() {
		List<Table> result = new ArrayList<Table>(100);
		synchronized (cachedTables) {
			for (Map.Entry<String, Table> entry : cachedTables.entrySet()) {
				String key = entry.getKey();
				Table table = cachedTables.get(key);
				// Blanks each cached table's status in place; isprinted is left as it is.
				table.setTablestatus("");
				cachedTables.put(key, table);
			}
		}
	}

	public static void clearTableStatusCache() {
		synchronized (cachedFloors) {
			cachedFloors.clear();
		}
		synchronized (cachedTables) {
			cachedTables.clear();
		}
	}

	public static void setRefreshTableStatus() {
		List<Floor> floors = null;
		// Both caches are emptied before the fetch so that setFloors, which skips when floors
		// already exist, accepts the new list. If fetching floors throws, the method returns with
		// both caches empty.
		try {
			floors = cachedFloors;
			synchronized (floors) {
				floors.clear();
			}
			synchronized (cachedTables) {
				cachedTables.clear();
			}
			setFloors(FloorDao.findAll());
		} catch (Exception e1) {
			e1.printStackTrace();
			return;
		}
		// The floors lock is held through every per-floor network call, so other threads
		// synchronizing on cachedFloors wait for the whole refresh.
		synchronized (floors) {
			for (Floor floor : floors) {
				try {
					List<Table> tables = TableDao.findByFloorId(floor.id);
					if (tables.size() == 0) {
						statusMap.put(floor.id, false);
					}
					synchronized (cachedTables) {
						for (Table table : tables) {
							String key = floor.id + "#" + table.getTabid();
							cachedTables.put(key, table);
						}
					}
					statusMap.put(floor.id, true);
					Log.i("DiApplication", " finish update table in floor:" + floor.id);
				} catch (TcpException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void initOfflineTableStatus(Context context) throws TcpException {
		FloorTableOpenHelper helper = new FloorTableOpenHelper(context);
		try {
			List<Floor> floors = FloorDao.findAll();
			// setFloors keeps an existing list, so when floors are already cached, those rather
			// than the fresh list are written to SQLite.
			setFloors(floors);
			helper.clearFloors();
			helper.addFloors(cachedFloors);
			helper.clearTables();
			for (Floor floor : cachedFloors) {
				List<Table> tables = TableDao.findByFloorId(floor.id);
				helper.addTables(tables);
				// The floor is marked unusable while its tables load, then usable once they are in
				// cachedTables.
				statusMap.put(floor.id, false);
				synchronized (cachedTables) {
					for (Table table : tables) {
						String key = floor.id + "#" + table.getTabid();
						cachedTables.put(key, table);
					}
				}
				statusMap.put(floor.id, true);
			}
			Log.i("tag", "finish init offline floor table data.");
		} catch (Exception e) {
			e.printStackTrace();
			// Only a TcpException reaches the caller; other exceptions are printed and swallowed,
			// and the helper is closed in every case.
			if (e instanceof TcpException) {
				throw (TcpException) e;
			}
		} finally {
			helper.close();
		}
	}

	/**
	 * Rebuilds the floor and table caches from the SQLite copy that initOfflineTableStatus writes,
	 * with no network call.
	 */
	public static void tryInitOfflineTableStatusFromSQLite(Context context) {
		FloorTableOpenHelper helper = new FloorTableOpenHelper(context);
		try {
			List<Floor> floors = helper.findFloor();
			setFloors(floors);
			for (Floor floor : cachedFloors) {
				List<Table> tables = helper.findTableByFloorid(floor.id);
				statusMap.put(floor.id, false);
				synchronized (cachedTables) {
					for (Table table : tables) {
						String key = floor.id + "#" + table.getTabid();
						cachedTables.put(key, table);
					}
				}
				statusMap.put(floor.id, true);
			}
		} finally {
			helper.close();
		}
	}

	public synchronized static void setFloors(List<Floor> floors) {
		// Does nothing when floors are already cached; a caller that wants to replace them must
		// clear cachedFloors first.
		if (hasFloor()) {
			return;
		}
		synchronized (cachedFloors) {
			cachedFloors.addAll(floors);
		}
	}

	public static Table getTableByFloorIdTableId(String floorid, String tableid) {
		synchronized (cachedTables) {
			return cachedTables.get(floorid + "#" + tableid);
		}
	}

	/**
	 * 设置桌子状态
	 * 
	 * @param floorid
	 * @param tableid
	 * @param tablestatus
	 */
	public static void setTableByFloorIdTableId(String floorid, String tableid, String tablestatus) {
		String key = floorid + "#" + tableid;
		synchronized (cachedTables) {
			Table table = cachedTables.get(key);
			if (table == null) {
				return;
			}
			Log.i("TAG", Thread.currentThread() + "table:" + table + "," + System.currentTimeMillis());
			table.setTablestatus(tablestatus);
			// Clearing the status also resets the printed flag to "0".
			if (StringUtils.isEmpty(tablestatus)) {
				table.setIsprinted("0");
			}
			cachedTables.put(key, table);
		}
	}

	/**
	 * 设置桌子是否要打单
	 * 
	 * @param floorid
	 * @param tableid
	 * @param isPrint
	 */
	public static void setTableByFloorIdTableId(String floorid, String tableid, int isPrint) {
		String key = floorid + "#" + tableid;
		synchronized (cachedTables) {
			Table table = cachedTables.get(key);
			if (table == null) {
				return;
			}
			// Marks the table printed with "1" whatever isPrint holds.
			table.setIsprinted("1");
			cachedTables.put(key, table);
		}
	}

	public static List<Floor> getFloors() {
		// Returns the cached list itself, which the refresh code also modifies.
		return cachedFloors;
	}

	public static List<Order> getOrders(String floorid, String tableid) {
		return cachedOrders.get("#" + tableid);
	}

	public static void saveOrders(String floorid, String tableid, List<Order> orders) {
		cachedOrders.put("#" + tableid, orders);
	}

	/**
	 * Read by the sync timer on each tick.
	 */
	public static boolean needRefreshAllTableStatus = true;

	// 更新所有的桌子状态
	public static class quickRefreshTableStatusTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			// Refreshes from the server, then fetches again and saves the result to SQLite for
			// offline use; this relies on mContext being set by getInstance.
			setRefreshTableStatus();
			try {
				initOfflineTableStatus(mContext);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
		}
	}

}
