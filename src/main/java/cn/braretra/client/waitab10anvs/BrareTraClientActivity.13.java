package cn.braretra.client.waitab10anvs;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.CatxDao;
import cn.braretra.client.dao.InformationDao;
import cn.braretra.client.dao.LoginDao;
import cn.braretra.client.dao.MenuxDao;
import cn.braretra.client.dao.ReasonDao;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Menux;
import cn.braretra.client.service.BasicCallResult;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.ProgressValue;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.Log;
import cn.braretra.util.ReturnDownloadPath;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class BrareTraClientActivity extends BaseFragmentActivity
        implements View.OnClickListener, EasyPermissions.PermissionCallbacks{

    /**
     * Downloads proceed only while this is true. A successful image download sets it back to true.
     */
    private boolean off = true;

    private boolean mForceDownload = false;
    private MenuxCatxOpenHelper mdb;
    private Button ok;
    private int b = -1;
    private ReturnDownloadPath downloadPath = new ReturnDownloadPath();
    private static DiApplication diApplication;
    private boolean connected = false;
    private ProgressDialog mProgressDialog;
    private Drawable drawable;
    private static String version = "";

    private class initRightDataTask  extends AsyncTask<Void, ProgressValue, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params){
            return null;
        }
        @Override
        protected void onPostExecute(Boolean result) {
        }
    }


    private class DownLoadMenuxCatxTask extends AsyncTask<Void, ProgressValue, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            Log.d("BrareTraClient", "start init table ...");
            ProgressValue init = new ProgressValue(40, getString(R.string.msg_init));

            MenuxCatxOpenHelper menuxCatxOpenHelper = null;
            InformationLoginOpenHelper informationLoginOpenHelper =null;
            try {
                menuxCatxOpenHelper = new MenuxCatxOpenHelper(BrareTraClientActivity.this.getApplicationContext());
                informationLoginOpenHelper = new InformationLoginOpenHelper(getApplicationContext());
//如果需要同步，则保存最新的Information
                if (DiSettings.isInformationNeedSync()) {
                     Information information = InformationDao.find(getApplicationContext());
                    DiSettings.saveInformation(getApplicationContext(),information);
                }
                publishProgress(init);
                Log.d("BrareTraClient", "information:" + Information.getInstance().toString());
                CatxDao.findbigcatst(getApplicationContext());

                ProgressValue category = new ProgressValue(40, getString(R.string.msg_fetching_category));
                // Clear before adding so the local categories match only what the server returns
                // now. The same applies to reasons below.
                menuxCatxOpenHelper.clearCatx();
                menuxCatxOpenHelper.addCatxs(CatxDao.findAll());
                publishProgress(category);

                menuxCatxOpenHelper.clearReason();
                menuxCatxOpenHelper.addReason(ReasonDao.findAll());

                informationLoginOpenHelper.addLogin(LoginDao.findAllLogin());

                long lastModifyTime = MenuxDao.lastModifyTime();
                int dbVersion_local = menuxCatxOpenHelper.getReadableDatabase().getVersion();
                // Only a local database version above the stored one counts as an upgrade. It is
                // persisted here and forces a full menu reload below.
                boolean dbVersion_up = DiSettings.DB_VERSION < dbVersion_local;
                if (dbVersion_up) {
                    DiSettings.DB_VERSION = dbVersion_local;
                    DiSettings.putInt("menux_db_version", dbVersion_local);
                }

                // The full menu download is skipped only if the server time is unchanged, no
                // forced download was requested and there was no upgrade. This return skips
                // setInitTableFinish.
                if (!DiSettings.isMenuxNeedSync(lastModifyTime) && !mForceDownload && !dbVersion_up ) {
                    publishProgress(new ProgressValue(100, getString(R.string.msg_menux_no_need_sync)));
                    return true;
                }
                DiSettings.setLastMenuxModifyTime(getApplicationContext(), lastModifyTime);
                // 先清空再存入menux
                menuxCatxOpenHelper.clearMenux();
                // 分段查找menux
                int start = 0;
                int count = 100;
                int count_menux = MenuxDao.findCount();

                // Number of 100-row pages used for the progress split. For example, 650 rows give
                // 7 pages and 30/7 = 4.2857 points per page. That is 4 whole points plus 0.2857
                // carried over.
                int errorSize = count_menux / count + 1;
                double rate = 30d / (double) errorSize;
                int rateInt = (int) Math.floor(rate);
                double rateflaot = rate - rateInt;
                double rateflaot_count = 0d;
                int menuxCountProgress = 70;
                ProgressValue menu = new ProgressValue(menuxCountProgress, getString(R.string.msg_fetching_menu));
                publishProgress(menu);
                Log.i("BrareTraClient", "query count:" + errorSize);
                // The loop always runs at least once, even when the count is 0. It ends once the
                // offset reaches the count; for 650 rows it stops after 7 pages at offset 700.
                for (; ;) {
                    List<Menux> pagingMenux = MenuxDao.paging(start, count);
                    publishProgress(menu);
                    start += count;
                    menuxCatxOpenHelper.addMenuxs(pagingMenux, getApplicationContext());
                    menu.message = getString(R.string.msg_menux_download_details, count_menux, start);
                    menuxCountProgress += rateInt;
                    rateflaot_count += rateflaot;
                    // The carried fraction adds one extra point each time it passes 1, so the bar
                    // climbs from 70 toward 100 without drifting far. With 650 rows the third page
                    // gets 5 points instead of 4.
                    if (rateflaot_count > 1) {
                        rateflaot_count -= 1;
                        menuxCountProgress += 1;
                    }
                    menu.progress = menuxCountProgress;
                    publishProgress(menu);

                    if (start >= count_menux) {
                        break;
                    }
                }

                Log.d("BrareTraClient", "end init table ...");
                diApplication.setInitTableFinish(true);
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            } finally {
                // The finally block closes both helpers on every path, including the early return
                // when no sync is needed.
                if (menuxCatxOpenHelper != null) {
                    menuxCatxOpenHelper.close();
                }
                if (informationLoginOpenHelper !=null) {
                    informationLoginOpenHelper.close();
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            removeFragmentDialog();

            if (!result) {
                ToastUtils.showFailure(getApplicationContext(), R.string.msg_network_err_please_try_again);
                return;
            }
            updateTitle();
              // Cleared only after a successful run.
              mForceDownload = false;

        }

        @Override
        protected void onProgressUpdate(ProgressValue... values) {
            updateProgressDialog(values[0]);
        }
    }

    private class DownlaodMenuUpdateTask extends AsyncTask<RequestFileInfo2, ProgressValue, BasicCallResult> {

        @Override
        protected BasicCallResult doInBackground(RequestFileInfo2... params) {
            Log.d("BrareTraClient", "start doInBackground!");
            RequestFileInfo2 fileInfo = params[0];
            ProgressValue progress = new ProgressValue(0, getString(R.string.msg_fetching_menu));
            publishProgress(progress);
            List<Menux> listMenux = updateMenux();
            if (listMenux == null) {
                dismissDialog(16);
                return new BasicCallResult("Can not get menu data! ", false);
            }
            File file = new File(fileInfo.saveFilePath);
            int errorSize = 0;
            // The save folder is wiped first, so images from an earlier download never survive
            // into this one.
            StringUtils.DeleteFolder(file.getPath());
            // 如果保存文件夹不存在,那么则创建该文件夹
            if (!file.exists()) {
                file.mkdirs();
            }

            int fileCount = listMenux.size();
            int downPer = 0;
            long startTime = System.currentTimeMillis();
            int fileSize = 0;
            for (Menux fileName : listMenux) {
                // When off is false, all remaining items are skipped and downPer no longer
                // advances.
                if (off == false) continue;
                downPer++;
                // Each menu item gets two passes. Pass 0 fetches the picture name. Pass 1 fetches
                // the lower-cased text name with ".jpg" changed to ".txt".
                for (int i = 0; i < 2; i++) {
//此处确定了文件对应的名字
                    try {
                        String menuname = "";
                        if (i == 0) {
                            menuname = fileName.getPicname();
                        } else {
                            menuname =  fileName.getPicnameTxt().toLowerCase().replace(".jpg", ".txt");
                        }
                        if (StringUtils.isNotEmpty(menuname)) {
                            // The name is URL-encoded as UTF-8, so spaces become '+'. Joining with
                            // File.separator gives '/' on Android.
                            URL u = new URL(fileInfo.fileParentUrl + File.separator + URLEncoder.encode(menuname, "UTF-8"));
                            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
                            conn.setConnectTimeout(20000);
                            if(conn == null){
                                new BasicCallResult("Can not get menu data! ", false);
                            }
                            if(conn.getResponseCode() == -1){
                                new BasicCallResult("Can not get menu data! ", false);
                            }
                            Log.i("BrareTraClient", "response code:" + conn.getResponseCode());
                            String progressMessage = "";
                            if (200 == conn.getResponseCode()) {
                                fileSize += conn.getContentLength();
                                progressMessage = getString(R.string.msg_download_menuimage) + "  " + menuname;
                                try {
                                    File pic = new File(fileInfo.saveFilePath + File.separator);
                                    if (!pic.exists()) {
                                        pic.mkdir();
                                    }
                                    File f = new File(pic, menuname);
                                    // A name that resolves outside the save folder is not written
                                    // and its status is left unchanged. This continue moves to the
                                    // next pass for the same menu item, not to the next item.
                                    if (!isInsideFolder(pic, f)) {
                                        continue;
                                    }
                                    // The status is marked true before any bytes are read, so a
                                    // stream error below still leaves it set.
                                    mdb.updatepicstatusbyMenuguid(fileName.getMenuguid(), true);
                                    InputStream in = conn.getInputStream();
                                    FileOutputStream fos = new FileOutputStream(f);
                                    byte[] bytes = new byte[1024];
                                    int c = -1;
                                    Log.d("BrareTraClient", "preper buffer!");
                                    while ((c = in.read(bytes)) > 0) {
                                        fos.write(bytes, 0, c);
                                        Log.d("BrareTraClient", "start fos.write!");
                                    }
                                    fos.flush();
                                    fos.close();
                                    // Despite its name, this counts files written successfully.
                                    // One item can add up to two.
                                    errorSize++;
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                    return new BasicCallResult("Wrong url! ", false);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    return new BasicCallResult(" " + e.getLocalizedMessage(), false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return new BasicCallResult(" " + getString(R.string.text_dialog_menupic_erre), false);
                                }
                            }
                            else {
                                // On a non-200 reply the picture is marked missing only if no
                                // local copy exists, so earlier downloads stay usable.
                                if (!StringUtils.picFileIsExists(fileName, getApplicationContext())) {
                                    mdb.updatepicstatusbyMenuguid(fileName.getMenuguid(), false);
                                }
                                progressMessage = getString(R.string.msg_download_menuimage) + "  " + getString(R.string.msg_image_not_find);
                            }
                            long endTime = System.currentTimeMillis();
                            float time = endTime - startTime;
                            // Bytes per millisecond is close to kilobytes per second; 512000 bytes
                            // in 2000 ms shows 256. getContentLength returns -1 when the length is
                            // unknown, which lowers the total. A zero elapsed time gives Infinity
                            // or NaN as a float rather than an exception.
                            float speed = 1.0f * fileSize / time;
                            progress.message = String.format("%s\n%d/%d\t\t%.2fKb/S\t\t%.1f S ", progressMessage, downPer, fileCount, speed, time / 1E3F);

                            // Percent is by menu item, not by byte. Item 3 of 8 gives 37.
                            progress.progress = (int) ((float) downPer / fileCount * 100);
                            publishProgress(progress);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        return new BasicCallResult("Can not get menu data! ", false);
                    }
                }
            }

            BasicCallResult result = new BasicCallResult("download finish!", true);
            result.data = fileCount + "";
            result.data2 = errorSize + "";
            return result;
        }

        @Override
        protected void onProgressUpdate(ProgressValue... values) {
            Log.d("BrareTraClient", values[0].toString());
            mProgressDialog.setProgress(values[0].progress);
            mProgressDialog.setMessage(values[0].message);
        }

        @Override
        protected void onPostExecute(BasicCallResult result) {
            if (result.ok) {
                Log.d("BrareTraClient", "download menu image success!");
                mProgressDialog.setMessage(getString(R.string.msg_download_image_success));
                // data is the number of menu items and data2 is the number of files written. The
                // toast appears only when fewer files than items were saved.
                if (Integer.parseInt(result.data) > Integer.parseInt(result.data2)) {
                    ToastUtils.showLong(getApplicationContext(), getString(R.string.msg_download_finish, result.data + "", result.data2 + ""));
                }
                off = true;
            } else {
                dismissDialog(16);
                Log.d("BrareTraClient", "download menu image failed!");
                ToastUtils.showFailure(getApplicationContext(), result.message);
            }
            // The flag is cleared whether the download succeeded or failed.
            DiSettings.putBoolean("download_menu_image", false);
            dismissDialog(16);
        }
    }


    public class downloadNetVersionTxtTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            String savePath = "";

                URL url = null;
                try {
                    url = new URL("http://updates.example/client/version.txt");

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                    Log.i("BrareTraClient", "response code:" + conn.getResponseCode());
                    if (200 == conn.getResponseCode()) {

                        InputStream in = conn.getInputStream();
                        String fileName = "version.txt";
                        savePath = Environment .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()  + File.separator + "waitab";
                        File file = new File(savePath);
                        if (!"".equals(savePath)) {
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                        } else {
                          return "";
                        }
                        File f = new File(savePath, fileName);
                        FileOutputStream fos = new FileOutputStream(f);
                        int c = -1;
                        // The byte-wise loop stops at end of stream and also at the first zero
                        // byte.
                        while ((c = in.read()) > 0) {
                            fos.write(c);
                        }
                        savePath = f.getAbsolutePath();
                        fos.flush();
                        fos.close();

                        return savePath;
                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return "";
                } catch (IOException e) {
                    e.printStackTrace();
                    return "";
                }

                // A non-200 reply ends here with an empty path, which onPostExecute treats as "no
                // new version file".
                return "";
        }
        @Override
        protected void onPostExecute(String path) {
            String version=getVersion(path);
            TextView versionTxt;
            ImageView imageView;
            initLocale();
            versionTxt = (TextView)findViewById(R.id.btn_update_check_txt);

            imageView = (ImageView)findViewById(R.id.btn_update_check);
            final String currentversion=getCurrentVersion();
            if(currentversion=="")return;

            if( currentversion.equals(version) ){
                versionTxt.setText(getString(R.string.check_update)+getString(R.string.current_version)+" "+currentversion+"/" +
                        getString(R.string.v_update) );
            } else{
                // Without a downloaded file, the new-version icon is not shown.
                if (StringUtils.isEmpty(path)) {return;}
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.update_new));
                versionTxt.setText(getString(R.string.check_update)+getString(R.string.current_version)+" "+currentversion+"/" +
                        getString(R.string.v_update));
            }


        }

    }

    class CheckDownloadOkTask extends AsyncTask<String,Void,Boolean>{

        @Override
        protected Boolean doInBackground(String... strings) {
            //检查文件是否已经下载完毕
            String FileName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Download";
            String zipFileName = "iServ.apk";
            File AIP = new File(FileName,zipFileName);
            // The backup copy is made only when the downloaded "iServ.apk" is already present in
            // Download.
            if(AIP.exists()){
                String savePath = downloadPath.returnSaveDownloadPath(BrareTraClientActivity.this)
                        + File.separator + "waitab备份";
                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                copyFile(AIP.getPath(), downloadPath.returnSaveDownloadPath(BrareTraClientActivity.this) + File.separator + "waitab备份" + "/");
            }
            return null;
        }
    }
    class ScanJobClockTask extends AsyncTask<Void,Void,Boolean>{
        String jobclock  = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Boolean doInBackground(Void... voids){
            // Without a connection nothing is requested, and jobclock stays empty, so
            // onPostExecute does nothing.
            if(!connected)return false;
            try {
                long scantime =  System.currentTimeMillis();
                // Seconds since the last job request. 1800 means the server is asked at most once
                // every 30 minutes.
                long re = (scantime - DiSettings.lastRequestJobFromTime) / 1000;
                if(re > 1800){
                    //每30分钟更新一次jobfrom jobclock
                    DbService.getServerJobFrom(getApplicationContext());
                    jobclock = DbService.getServerJobClock(getApplicationContext());
                    Log.i("test","jobclock");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return  false;
        }
        @Override
        protected void onPostExecute(Boolean booleans){
            super.onPostExecute(booleans);
            try {
//从服务器获取到jobclock为3，修联主机状态改为4。
                if (jobclock.equals("3")) {
                    new ChangeClockTask().execute();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    class ChangeClockTask extends AsyncTask<Void,Void,Void>{
        @Override
        protected Void doInBackground(Void... voids){
            try{
                DbService.chaneJobClock("update table_information set name='4' where code='jobclock';");
            }catch (TcpException f){
                f.printStackTrace();
            }
            return null;
        }
        @Override
        protected  void onPostExecute(Void voids){
            // The restart runs even if the update above threw a TcpException.
            restartApplication(getApplication());
        }
    }


    private class DownloadOfflineTableTask extends AsyncTask< Void, Void, Boolean>   {
        @Override
        protected Boolean doInBackground(Void... voids){
            try {
                DiApplication.initOfflineTableStatus(getApplicationContext());
                return true;
            }catch (Exception e){
                e.printStackTrace();

                return false;
            }
        }
        @Override
        protected void onPostExecute(Boolean succ){
            // Any exception while loading the offline table status ends up here as a short failure
            // toast.
            if(! succ)
                ToastUtils.showFailure(getApplicationContext(),"download floor data failured");
        }
    }

    /**
     * Canonical paths resolve ".." and symlinks before comparing. The trailing separator keeps a
     * sibling such as "/data/menu2/x.jpg" from passing as inside "/data/menu".
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }

    /**
     * fileParentUrl is the base URL for the image names, and saveFilePath is the folder that is
     * wiped and refilled.
     */
    public class RequestFileInfo2{
        public String fileParentUrl;
        public String saveFilePath;
    }
}
