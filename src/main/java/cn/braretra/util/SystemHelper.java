/*
 * Detects whether this app's process is in the foreground and, if not, brings the app's task to
 * the front. setTopApp asks isRunningForeground first and returns at once when it is true;
 * otherwise it scans the running tasks.
 */
package cn.braretra.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 关于系统处理类
 */
public class SystemHelper {

	public SystemHelper() {
	}
	
	/**
	 * 将当前应用切换到前台
	 */
	public static void setTopApp(Context context) {
		if (isRunningForeground(context)) {
			return;
		}
		// 获取ActivityManager
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// 获得当前运行的task
		List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(100);
		// At most 100 running tasks are scanned, and the first one whose top activity belongs to
		// this package is moved to the front. If none matches, nothing happens.
		for (ActivityManager.RunningTaskInfo rti : taskList) {
			// 找到当前应用的task，并启动task的栈顶activity，达到程序切换到前台
			if (rti.topActivity.getPackageName().equals(context.getPackageName())) {
				activityManager.moveTaskToFront(rti.id, 0);
				return;
			}
		}
	}

	/**
	 * 检查应用是否在前端运行
	 * 
	 * @return 如果在前端，返回true，否则，返回false
	 */
	public static boolean isRunningForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// 获得当前运行的进程
		List<ActivityManager.RunningAppProcessInfo> procList = am
				.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo appProcess : procList) {
			// 判断进程是否在前台，且是否为本程序的进程
			if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				// Matching the application's process name means that another foreground process of
				// the same app does not count.
				if (appProcess.processName.equals(context.getApplicationInfo().processName)) {
					return true;
				}
			}
		}
		return false;
	}

}
