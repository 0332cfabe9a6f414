/*
 * Reports whether external storage is mounted, by comparing Environment's external storage state
 * with MEDIA_MOUNTED.
 */
package cn.braretra.util;

import android.os.Environment;

public class StorageUtils {
    /**
     * 判断是否有SD卡
     *
     * @return true=是sd卡，false=不能sd卡
     */
    public static boolean isStorageMounted() {
        if ((Environment.MEDIA_MOUNTED).equals(Environment
                .getExternalStorageState())) {//获得储存状态
            return true;
        }
        return false;
    }
}
