/*
 * Builds file-system paths for downloads, images, logs and receipt images under a "waitab" folder
 * in the public Downloads directory when external storage is mounted, and falls back to fixed
 * paths under /mnt/media or /waitab otherwise. The constructor fills the shared static mLocPath
 * once. The other methods do not read mLocPath; each re-checks the storage state on every call and
 * works out its path again. Some methods create the directory before returning it and others only
 * return the path string. When no fallback applies, the methods that take a Context show a failure
 * toast and return an empty string, and returnLogPath returns an empty string without a toast.
 */
package cn.braretra.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class ReturnDownloadPath {
    /**
     * Process-wide base folder set by the constructor, so every later instance reuses the first
     * value. Its form depends on the storage state at that moment: it ends in "/waitab/" with a
     * trailing slash when storage is mounted, but "/mnt/media/waitab" has no trailing slash, so
     * callers that append names must allow for both.
     */
    public static String mLocPath = "";
    public ReturnDownloadPath(){
        String localPath;
        // Only the first construction computes a path. Later constructions skip this block while
        // StringUtils.isEmpty reports mLocPath as non-empty.
        if(StringUtils.isEmpty(mLocPath)){
            String model = android.os.Build.MODEL;
            boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
            if (sdCardExist)
            {
                localPath = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/waitab/";
                mLocPath = localPath;
            }else {
                // The model test matches "bntv250a" in any case or any name that contains "nook"
                // once lowercased, so "NOOK HD" matches. Here both branches end with the same
                // /mnt/media/waitab folder, which is created if it is absent.
                if (model.equalsIgnoreCase("bntv250a") || model.equalsIgnoreCase("nook") || model.toLowerCase().contains("nook")) {
                    File file = new File("/mnt/media/waitab");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    localPath = "/mnt/media/waitab";
                } else {
                    localPath = "/mnt/media/waitab";
                    File file = new File("/mnt/media/waitab");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                }
                mLocPath = localPath;
            }
        }
    }

    /**
     * 返回下载路径
     * */
    public String returnSaveDownloadPath(Context context){
        String localPath;
        String model = android.os.Build.MODEL;
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (sdCardExist)
        {
            // For example, a storage root of "/storage/emulated/0" and a package of
            // "com.example.app" give "/storage/emulated/0/Android/data/com.example.app", with no
            // trailing separator.
            String path = Environment.getExternalStorageDirectory().getPath();
            localPath = path + File.separator + "Android/data/" + context.getPackageName() ;
        }else {

            if (model.equalsIgnoreCase("bntv250a") || model.equalsIgnoreCase("nook") || model.toLowerCase().contains("nook")) {
                File file = new File("/mnt/media/waitab");
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The caller gets "/mnt/media/" back, while the directory created is its "waitab"
                // child.
                localPath = "/mnt/media/";
            } else {
                localPath = "/mnt/media/";
                File file = new File("/mnt/media/waitab");
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
        }
        return localPath;
    }

    /**
     * 返回图片下载路径
     * */
    public String returnPicDownloadPath(Context context){
        String localPath;
        String model = android.os.Build.MODEL;
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (sdCardExist)
        {
            // This mounted-storage path is returned without creating the directory, so the caller
            // must create it before writing.
            localPath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/waitab/menupic";
        }else if(model.equalsIgnoreCase("bntv250a") || model.equalsIgnoreCase("nook") || model.toLowerCase().contains("nook")){
            File file = new File("/mnt/media/waitab/menupic");
            if (!file.exists()){
                file.mkdirs();
            }
            localPath = "/mnt/media/waitab/menupic";
        }else{
            // Models that match neither condition get an empty string, and callers must check for
            // it before building file names.
            ToastUtils.showFailure(context, "SDcard cannot use!");
            localPath = "";
        }
        return localPath;
    }

    /**
     * 返回券图片下载路径
     * */
    public String returnZrcardtxDownloadPath(Context context){
        String localPath;
        String model = android.os.Build.MODEL;
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (sdCardExist)
        {
            // As with the menu-picture path, the directory is not created when storage is mounted.
            localPath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/waitab/zrcardtx";
        }else if(model.equalsIgnoreCase("bntv250a") || model.equalsIgnoreCase("nook") || model.toLowerCase().contains("nook")){
            File file = new File("/mnt/media/waitab/zrcardtx");
            if (!file.exists()){
                file.mkdirs();
            }
            localPath = "/mnt/media/waitab/zrcardtx";
        }else{
            ToastUtils.showFailure(context, "SDcard cannot use!");
            localPath = "";
        }
        return localPath;
    }


    /**
     * 返回小票打印图片
     * */
    public String returnCitizenLablePath(Context context){
        String localPath;
        String model = android.os.Build.MODEL;
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (sdCardExist)
        {
            // This path keeps a trailing slash in both branches, so a file name can be appended
            // directly.
            localPath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/waitab/citizenLable/";
        }else if(model.equalsIgnoreCase("bntv250a") || model.equalsIgnoreCase("nook") || model.toLowerCase().contains("nook")){
            File file = new File("/mnt/media/waitab/citizenLable/");
            if (!file.exists()){
                file.mkdirs();
            }
            localPath = "/mnt/media/waitab/citizenLable/";
        }else{
            ToastUtils.showFailure(context, "SDcard cannot use!");
            localPath = "";
        }
        return localPath;
    }



    /**
     * 返回菜单下载时发生异常的图片路径
     * */
    public String returnMenuPicLogPath(Context context){
        String localPath;
        String model = android.os.Build.MODEL;
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (sdCardExist)
        {
            // Unlike the picture paths above, the log folders are created in the mounted branch as
            // well.
            localPath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/waitab/piclog/";
            File file = new File(localPath);
            if (!file.exists()){
                file.mkdirs();
            }
        }else if(model.equalsIgnoreCase("bntv250a") || model.equalsIgnoreCase("nook") || model.toLowerCase().contains("nook")){
            // The nook fallback here is an absolute path at the file-system root, not under
            // /mnt/media.
            File file = new File("/waitab/piclog/");
            if (!file.exists()){
                file.mkdirs();
            }
            localPath = "/waitab/piclog/";
        }else{
            ToastUtils.showFailure(context, "SDcard cannot use!");
            localPath = "";
        }
        return localPath;
    }



    /**
     * 返回日志路径
     * */
    public String returnLogPath(){
        String localPath ;
        String model = Build.MODEL;
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (sdCardExist)
        {
            localPath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/waitab/log/";
            File file = new File(localPath);
            if (!file.exists()){
                file.mkdirs();
            }
        }else if(model.equalsIgnoreCase("bntv250a") || model.equalsIgnoreCase("nook") || model.toLowerCase().contains("nook")){
            File file = new File("/waitab/log/");
            if (!file.exists()){
                file.mkdirs();
            }
            localPath = "/waitab/log/";
        }else{
            localPath = "";
        }
        return localPath;
    }
}
