package cn.braretra.client.waitab10anvs;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.CatxDao;
import cn.braretra.client.dao.HotSauceDao;
import cn.braretra.client.dao.InformationDao;
import cn.braretra.client.dao.LocationDao;
import cn.braretra.client.dao.MenuxDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Login;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Printer;
import cn.braretra.client.service.BasicCallResult;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.ProgressValue;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.BuildDate;
import cn.braretra.util.Log;
import cn.braretra.util.ReturnDownloadPath;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class BrareTraClientActivity extends BaseFragmentActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks

{
    private static DiApplication diApplication;

    private static String userid = "";

    private static String version="";

    private int b =-1;

    private Button btn_report;//销售报表

    private Button ok;	//确定按钮

    private Button cancel;      //取消按钮


    private boolean mForceDownload = false;

    private boolean tmpType = false;

    private ReturnDownloadPath downloadPath = new ReturnDownloadPath();

    /**
     * 每个线程初始化成功后initDataNum都会进行+1
     */
    private int initDataNum = 0;

    private int mNoTouchTime = 0;

    private DoBusinessOpenHelper dboh;

    /**
     * initialize the menux and catx table
     */
    private class initDownLoadDataTask extends AsyncTask<Void, ProgressValue, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            Log.d("BrareTraClient", "start init table ...");

            MenuxCatxOpenHelper menuxHelper = null;
            ProgressValue pv = new ProgressValue(0, getString(R.string.msg_init));
            try {
                menuxHelper = new MenuxCatxOpenHelper(getApplicationContext());
                new HotSauceDao();
                pv = new ProgressValue(0, getString(R.string.msg_fetching_category));
                Log.d("BrareTraClient", "information:" + Information.getInstance().toString());
                dboh=new DoBusinessOpenHelper(BrareTraClientActivity.this.getApplicationContext());
                dboh.delKvdOldList();
                long modifyTimeMS = MenuxDao.lastModifyTime();

                int dbVersion = menuxHelper.getReadableDatabase().getVersion();
                int oldDBVersion = DiSettings.DB_VERSION;
                boolean isUpdateDBVersion = oldDBVersion < dbVersion;
                if(isUpdateDBVersion) {
                    DiSettings.DB_VERSION = dbVersion;
                    DiSettings.putInt("menux_db_version", dbVersion);
                }
                //判断是否需要同步menu数据，如果需要才进行更新
                if (DiSettings.isMenuxNeedSync(modifyTimeMS) || mForceDownload || isUpdateDBVersion) {
                    DiSettings.setLastMenuxModifyTime(getApplicationContext(), modifyTimeMS);
                    menuxHelper.clearMenux();
                    CatxDao.findbigcatst(getApplicationContext());
                    // 加载单据打印机
                    if (BuildDate.DeviceType() == 15) {
                        int printpaper = 0;
                        if (DiSettings.prefAppLang.equalsIgnoreCase("zh_rCN")) {
                            printpaper = 1;
                        }else if(DiSettings.prefAppLang.equalsIgnoreCase("zh_rTW")){
                            printpaper = 2;
                        }else if(DiSettings.prefAppLang.equalsIgnoreCase("en")){
                            printpaper = 0;
                        }
                        InformationLoginOpenHelper mlogininfo = new InformationLoginOpenHelper(getApplication());
                        List<Printer> mp = mlogininfo.findPrinterList();
                        if (mp != null && mp.size() > 0) {
                            boolean r1r =  false;//R型打印机信息是否存在
                            boolean s3n =  false;//3号打印机信息是否存在
                            for (int i =0;i<mp.size();i++) {
                                if (mp.get(i).getNumber().equalsIgnoreCase("R")) {
                                    r1r = true;
                                }else if(mp.get(i).getNumber().equalsIgnoreCase("3")){
                                    s3n = true;
                                }
                            }
                            String mm = Build.MODEL;
                            if (!r1r) {
                                if (mm.equalsIgnoreCase("SU MID") || mm.equalsIgnoreCase("SU MID") || mm.toLowerCase().contains("su mid")) {
                                    mlogininfo.addPrinter("R","/dev/ttyS6","19200","","1",""+printpaper,"0","1","1","32","0","0");
                                }else{
                                    mlogininfo.addPrinter("R","/dev/ttyAMA1","115200","","2",""+printpaper,"0","1","1","40","0","0");
                                }
                            }
                            if (!s3n && !mm.equalsIgnoreCase("SU MID") && !mm.equalsIgnoreCase("SU MID") && !mm.toLowerCase().contains("su mid")) {
                                mlogininfo.addPrinter("3","/dev/ttyAMA2","19200","","1",""+printpaper,"0","1","1","40","0","0");
                            }

                        }else {
                            addInitPrinter(printpaper);
                        }
                        mlogininfo.close();
                    }
                    int count = MenuxDao.findCount();
                    int step = count / 100 + 1;

                    double prog_레=100.0/step;
                    double delta = prog_레 - Math.floor(prog_레);
                    prog_레 =  Math.floor(prog_레);

                    int offset = 0;
                    pv = new ProgressValue(0, getString(R.string.msg_fetching_menu));
                    publishProgress(pv);
                    Log.i("BrareTraClient", "query count:" + step);
                    List<Menux> mlist;
                    int cnt = 0;
                    double dd=0;
                    do {
                        Log.i("BrareTraClient", "begin paging menu time:" + System.currentTimeMillis());
                        mlist=MenuxDao.paging(offset, 100);
                        Log.i("BrareTraClient", "end paging menu time:" + System.currentTimeMillis());
                        publishProgress(pv);
                        offset += 100;
                        Log.i("BrareTraClient", "begin insert menu time:" + System.currentTimeMillis());
                        menuxHelper.addMenuxs(mlist, getApplicationContext());
                        Log.i("BrareTraClient", "end insert menu time:" + System.currentTimeMillis());
                        pv.message = getString(R.string.msg_menux_download_details, count, offset);
                        cnt+=prog_레;

                        dd+=delta;

                        if(dd>1)
                        {
                            cnt++;//计算进度是否能整除
                            dd=dd-1;
                        }

                        pv.progress = cnt;
                        publishProgress(pv);
                    } while (offset < count);

                    Log.d("BrareTraClient", "end init table ...");
                    diApplication.setInitTableFinish(true);
                } else {
                    publishProgress(new ProgressValue(100, getString(R.string.msg_menux_no_need_sync)));
                }

                return true;
            } catch (TcpException e) {
                e.printStackTrace();

            } finally {
                findStreet();
                if (menuxHelper != null) {
                    menuxHelper.close();
                }
                if(dboh!=null){
                    dboh.close();
                }
                dboh=null;
            }

            return false;
        }

        @Override
        protected void onProgressUpdate( final ProgressValue... values) {
            updateProgressDialog(values[0]);
        }


        @Override
        protected void onPostExecute(Boolean isSuccess) {
            DiSettings.putString("here_item_tax_use_menu_tax", DiSettings.getInfo("HereItemTaxUseMenuTax"));
            DiSettings.here_item_tax_use_menu_tax = DiSettings.getInfo("HereItemTaxUseMenuTax");

            removeFragmentDialog();

            if (!isSuccess) {
                ToastUtils.showFailure(getApplicationContext(), R.string.msg_network_err_please_try_again);
            }else{
                updateTitle();
                mForceDownload = false;

                if (!DiSettings.Auto_Connect_Server) {
                    DiSettings.putBoolean("show_payment_btn", true);
                    DiSettings.show_payment_btn = true;

                    DiSettings.putBoolean("show_report_btn", true);
                    DiSettings.show_report_btn = true;

                    if (DiSettings.show_report_btn) {
                        btn_report.setVisibility(View.VISIBLE);
                        btn_report.setClickable(true);
                        btn_report.setOnClickListener(BrareTraClientActivity.this);
                        btn_report.getBackground().setAlpha(255);
                    }
                }
            }

            if (DiSettings.set_screen_size_detection_v) {
                new ScreenInfo();
                ScreenInfo mScreenInfo = getScreenInfo();
                if (mScreenInfo.pxW < 800 || mScreenInfo.pxH < 480 || mScreenInfo.dpW < 800 || mScreenInfo.dpH < 480) {
                    Bundle screenBundle = new Bundle();
                    screenBundle.putDouble("size", size);
                    showFragmentDialog(45,screenBundle);
                }
            }

            CrashReport.setUserId(StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", DiSettings.getInfo("company")) + "(10a)");

            if(DiSettings.init_login==true) {
                if (StringUtils.isEmpty(DiApplication.getLogin().userid)) {
                    changeWaiter();
                }
            }
            // 线程初始化成功后+1
            ++initDataNum;

        }
    }

    /**
     * 初始化数据中的地点信息
     */
    class InitLocationTask extends AsyncTask<Void, Void, Boolean>{

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                LocationDao.loadServerLocatons();
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // 线程初始化成功后+1
            ++initDataNum;
        }
    }

    //获取更新版本号
    private class getVersionCodeTask extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... params) {
            String versionCode = "";
            try {
                versionCode = InformationDao.getVersionCode();

            } catch (TcpException e) {
                e.printStackTrace();
            }

            return versionCode;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if(!result.equals("")){
                try {
                    int s = compareVersion2(result);
                    if(s > 0){
                        //显示升级版本
                        showVersionDialog(result);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }

   //检测用户账号和密码是否正确，正确后开始登录后的操作
    private class LoginTask extends AsyncTask<String, Void, Login> {

        @Override
        protected Login doInBackground(String... params) {
            InformationLoginOpenHelper informationLoginOpenHelper = new InformationLoginOpenHelper(getApplicationContext());
            Login login = informationLoginOpenHelper.findByUsridPassword(params[0], StringUtils.getMD5String(params[1]));
            informationLoginOpenHelper.close();
            return login;
        }

        @Override
        protected void onPostExecute(Login result) {

            if(result == null) {
                ToastUtils.showFailure(getApplicationContext(), R.string.msg_wrong_useid_or_password);
            } else {
                Log.d("0000000000000", "1");
                if(!tmpType){
                    doAfterLogin(result);
                }else{
                    doAfterLogins(result);
                }

            }
        }
    }

    private class DownlaodUpdateTask extends AsyncTask<RequestFileInfo, ProgressValue, BasicCallResult>{

        ProgressDialog pb;
        boolean dContinue=true;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb = new ProgressDialog(BrareTraClientActivity.this);
            pb.setTitle(getResources().getString(R.string.title_wait));
            pb.setMessage(getResources().getString(R.string.title_download_update));
            pb.setMax(1000);
            pb.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

            pb.setButton(ProgressDialog.BUTTON_NEUTRAL, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    pb.dismiss();
                    dContinue=false;
                }
            });
            pb.setCancelable(false);
            pb.show();

        }

        @Override
        protected BasicCallResult doInBackground(RequestFileInfo... params) {
            BasicCallResult res=null;
            String finalFileName="";
            InputStream is=null;
            File file=null;
            RequestFileInfo rfi = params[0];
            try {

                URL url = new URL(rfi.fileUrl);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // 可以设置以下参数//
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setUseCaches(false);
                conn.setDoInput(true);
                conn.setDoOutput(true);

                // 连接服务器//
                conn.connect();
                int response = conn.getResponseCode();
                if (HttpURLConnection.HTTP_OK != response) {

                    URL url1 = replaceDownlaodUrl(rfi.fileUrl);

                    HttpURLConnection conn2 = (HttpURLConnection) url1.openConnection();
					response = conn2.getResponseCode();
                    if(HttpURLConnection.HTTP_OK != response){
                        res=new BasicCallResult("Can not connect to the update Server! ",false);
                        return res;
                    }else{
                        conn = conn2;
                    }
                }

                int totallen=conn.getContentLength();
                double totallen_m=StringUtils.bytes2M(totallen);
                is = conn.getInputStream();

                String path=rfi.saveFilePath+File.separator+"waitab";

                File filetemp = new File(path);
                deleteDir(filetemp);
                File file_dir=new File(path);
                if (!file_dir.exists()) {
                    file_dir.mkdirs();
                }

                file=new File(path,rfi.saveFileName);

                finalFileName=file.getAbsolutePath();
                FileOutputStream fos=new FileOutputStream(file);

                byte [] buff=new byte[1024];
                int fulen=0;
                int len=0;
                ProgressValue tmppv=new ProgressValue(0," downloading:");
                long startTm=System.currentTimeMillis();
                double speed=0;
                while ((len=is.read(buff))>0&&dContinue)
                {
                    fulen = fulen + len;
                    fos.write(buff, 0, len);
                    double downloaded=StringUtils.bytes2M(fulen);
                    long curMs=System.currentTimeMillis();
                    speed=1.0f*fulen/(curMs-startTm);

                    tmppv.message=String.format("%.2f M/%.2f M\t\t%.2fKb/S\t\t\t%.1f S ",downloaded,totallen_m,speed,(float)(curMs-startTm)/1000.0f);
                    tmppv.progress=(int)(1.0f*fulen/totallen*100);
                    publishProgress(tmppv);
                }

                fos.flush();

                fos.close();

            }catch (MalformedURLException e){
                e.printStackTrace();
                res=new BasicCallResult("Wrong url! ",false);
                return res;
            }catch (IOException ioe){
                ioe.printStackTrace();
                res=new BasicCallResult(" "+ioe.getLocalizedMessage(),false);
                return res;
            }catch (Exception se){
                se.printStackTrace();
                res = new BasicCallResult(" "+getString(R.string.text_dialog_menupic_erre) , false);
                return res;
            }
            if(dContinue){
                res = new BasicCallResult("download finish!" ,  true);
            }else{
                res = new BasicCallResult("download canceled!" ,  false);
                if(file!=null) {
                    file.delete();
                }
            }

            res.data=finalFileName;

            return res;
        }


        @Override
        protected void onProgressUpdate(ProgressValue pv[]) {
            pb.setProgress(pv[0].progress);

            pb.setMessage(pv[0].message);
        }

        @Override
        protected void onPostExecute(BasicCallResult bcr) {
            pb.dismiss();
            if(bcr.ok==true){
                installApk(bcr.data);
            }else{
                ToastUtils.showFailure(getApplicationContext(), ""+bcr.message);

            
            }
        }
    }

    class MyTouchListener implements View.OnTouchListener{

        float startX = 0;

        float startY = 0;

        float distanceX = 0;

        int orientation = 0;

        int nowItem = 0;


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    return true;
                case MotionEvent.ACTION_UP:
                    break;
            }
            return false;
        }
    };

    //下载楼层布局数据
    private class DownloadFloorDataTask extends AsyncTask<String, String, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            if(DiSettings.Auto_Connect_Server){
                DiApplication.setRefreshTableStatus();//客户端连接状态
                DiApplication.getFloors();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            mNoTouchTime = 0;
            Bundle bundle = new Bundle();
            bundle.putString("title","");
            bundle.putString("no_goto", "no_goto");
            showFragmentDialog(58, bundle);


            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }
    }

    private ProgressDialog mProgressDialog;

    public class RequestFileInfo{
        public String fileUrl;
        public String saveFilePath;
        public String saveFileName;

        public String versionFileUrl;
        public String saveVersionFileName;
    }

    class CopyAndCheckUpdate extends AsyncTask<String, Void, Boolean> {

        String donwload="";
        @Override
        protected Boolean doInBackground(String... params) {

            donwload=params[0];

            String copyPath=downloadPath.returnSaveDownloadPath(BrareTraClientActivity.this)+File.separator+"waitab";
            File oldFile= new File(copyPath,"waitab.apk");
            if(oldFile.exists()){
                File file_backup=new File (downloadPath.returnSaveDownloadPath(BrareTraClientActivity.this)+File.separator+"waitab备份");
                if (!file_backup.exists()) {
                    file_backup.mkdirs();
                }
                copyFile(oldFile.getPath(), downloadPath.returnSaveDownloadPath(BrareTraClientActivity.this)+File.separator+"waitab备份"+"/");

            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            checkUpdate(donwload);
        }
    }
}
