package cn.braretra.client.waitab10anvs;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.recyclerview.widget.RecyclerView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.InformationDao;
import cn.braretra.client.dao.MenuxDao;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.LabelInfo;
import cn.braretra.client.model.Menux;
import cn.braretra.client.service.BasicCallResult;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.ProgressValue;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.BitMapUtils2;
import cn.braretra.util.Log;
import cn.braretra.util.ReturnDownloadPath;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

import pub.devrel.easypermissions.EasyPermissions;

public class BrareTraClientActivity extends BaseFragmentActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private Drawable drawable;
    private Bitmap bm;
    private ViewFlipper viewFlipper;
    private TextView resName;

    private Button ok;
    private int b = -1;
    private ImageLoader forThumbnail;
    private DisplayImageOptions options;
    private String ip_ = "192.168.1.103";
    private int Port_;
    private String UniCode_ = "utf-8";
    private String username_ = "pos";
    private String Passwrod_ = "YOUR_FTP_PASSWORD";
    /**
     * true lets the download loop continue; false makes it skip the remaining pictures.
     */
    boolean run_falg = true; //   download or cancel
    private FTPFile[] fs;
    private RequestFileInfo2 requestFileInfo2;
    private OutputStream os;
    private ReturnDownloadPath downloadPath = new ReturnDownloadPath();
    private int mNoTouchTime = 0;
    private ProgressDialog mProgressDialog;

    /**
     * Carries the local target folder that downloaded pictures and .txt files are written under.
     */
    public class RequestFileInfo2 {
        public String fileParentUrl;
        public String saveFilePath;
    }

    public class MyGalleryAdapter extends RecyclerView.Adapter<MyGalleryAdapter.MyViewHolder> {

        private Context context;
        private List<Menux> mData;
        private Double tmp_qty = 0.0;
        private Display display = getWindowManager().getDefaultDisplay();
        private int screenWidth = display.getWidth();
        private int screenHeight = display.getHeight();
        private boolean customImg = false;
        private onRecyclerViewItemClickListener itemClickListener = null;

        //  自定义view的点击事件接口
        public void setOnItemClickListener(onRecyclerViewItemClickListener onItemClickListener) {
            this.itemClickListener = onItemClickListener;
        }


        public MyGalleryAdapter(Context context, List<Menux> list) {
            super();
            this.context = context;
            this.mData = list;

        }


        @Override
        public MyGalleryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(BrareTraClientActivity.this).inflate(R.layout.mygallery_item_layout, parent,
                    false);
            MyGalleryAdapter.MyViewHolder vh = new MyGalleryAdapter.MyViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(MyGalleryAdapter.MyViewHolder holder, int position) {


            //设置数据

            holder.price.setVisibility(View.GONE);
            holder.guest_self_help_image_item_title.setVisibility(View.GONE);
            holder.back.setVisibility(View.GONE);
            holder.btn_sub.setVisibility(View.GONE);
            holder.btn_add.setVisibility(View.GONE);
            holder.qty_txt.setVisibility(View.GONE);


            // A tap on the page flips back, resets the no-touch counter and frees the loader's
            // memory cache.
            holder.layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    viewFlipper.showPrevious();
                    mNoTouchTime = 0;
                    forThumbnail.clearMemoryCache();
                }
            });

            // The layout position is captured once, at bind time, as i; the image click listener
            // reports that index.
            final int i = holder.getLayoutPosition();
            Menux menux = mData.get(i);

            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Shows the placeholder first, so a recycled holder does not keep the previous item's
            // picture while the new one loads.
            holder.image.setImageResource(R.drawable.no_img_4_such_groupx);
            // Each item is sized to the full screen, so one dish fills the view.
            holder.layout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));


            String path = null;
            try {
                path = BitMapUtils2.buildBitmapString(menux);
                holder.image.setTag(path);
            } catch (IOException e) {
                e.printStackTrace();
            }
            forThumbnail.displayImage("file://" + path, holder.image, options);
            holder.dishName.setText(menux.getDesen() + "  " + menux.getDesch());
            holder.resName.setText(DiSettings.getInfo("company"));
            // The image click listener is attached only if a listener was set before binding.
            if (itemClickListener != null) {
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        itemClickListener.onItemClick(holder.image, i);
                    }
                });

            }
            holder.back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            String deschStr = "Touch the picture area to start ordering" + "\n" + "点击图片区域开始点菜";
            holder.allPriceTextView.setText(deschStr);
            holder.allPriceTextView.setTextSize(20);
            // read the item description from its local text file
            String pictypeTxt = "";


            pictypeTxt = menux.getPicnameTxt();
            // The description file shares the picture's name, lowercased, with ".jpg" replaced by
            // ".txt".
            pictypeTxt = pictypeTxt.toLowerCase().replace(".jpg", ".txt");

            String info_string = "";


            String saveFileName = downloadPath.returnPicDownloadPath(getApplicationContext()) + "/" + pictypeTxt;
            info_string = StringUtils.readFileSdcard(saveFileName);
            if (!DiSettings.guest_bigpic_show_dinatouch_info) {
                holder.logo.setVisibility(View.INVISIBLE);
            } else {
                holder.logo.setVisibility(View.VISIBLE);
            }
            if (!customImg) {
                holder.logo.setBackgroundResource(R.drawable.erweima);
                // Text shorter than 2 characters, including an empty read, falls back to the
                // default info text.
                if (info_string.length() < 2) {
                    holder.info.setText(getString_info());
                } else
                    holder.info.setText(info_string);
            } else {
                holder.logo.setImageBitmap(bm);
                info_string = "\n   " + DiSettings.getInfo("company") + "\n   " + DiSettings.getInfo("address") + "\n   " + DiSettings.getInfo("phone") + "\n   ";

                holder.info.setText(info_string);
            }
        }

        @Override
        public int getItemCount() {

            return mData.size();

        }

        private String getString_info() {
            String info = "";

            // When the info setting is off, the text is built from the company, address, phone and
            // message settings; when it is on, a fixed sample description is used.
            if (!DiSettings.guest_bigpic_show_dinatouch_info) {
                info = "   " + DiSettings.getInfo("company") + "\n   " +
                        DiSettings.getInfo("address") + "\n   " +
                        DiSettings.getInfo("phone") + "\n   " +
                        DiSettings.getInfo("message") + "\n";
            } else
                info = "This is the sample item description. It will make customer mouth watering. \n Please contact Example Systems (555)010-0199 for a free demo. \n 請致電 (555)010-0199 查詢或者掃描下面的微信二維碼.";

            return info;
        }

        /**
         * ViewHolder的类，用于缓存控件
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView resName;
            TextView dishName;
            ImageView image;
            TextView allPriceTextView;
            Button back;
            LinearLayout layout;
            TextView guest_self_help_image_item_title;
            TextView price;
            TextView qty_txt;
            ImageButton btn_sub;
            ImageButton btn_add;
            TextView info;
            ImageView logo;

            public MyViewHolder(View itemView) {
                super(itemView);
                resName = (TextView) itemView.findViewById(R.id.resName);
                dishName = (TextView) itemView.findViewById(R.id.dishName);
                allPriceTextView = (TextView) itemView.findViewById(R.id.guest_self_help_text_allprice3);
                image = (ImageView) itemView.findViewById(R.id.img);
                back = (Button) itemView.findViewById(R.id.back);
                layout = (LinearLayout) itemView.findViewById(R.id.layout);

                guest_self_help_image_item_title = (TextView) itemView.findViewById(R.id.guest_self_help_image_item_title);
                price = (TextView) itemView.findViewById(R.id.guest_self_help_image_price);
                qty_txt = (TextView) itemView.findViewById(R.id.guest_self_help_image_qty_txt);
                btn_sub = (ImageButton) itemView.findViewById(R.id.guest_self_help_image_qty_sub);
                btn_add = (ImageButton) itemView.findViewById(R.id.guest_self_help_image_qty_add);

                info = (TextView) itemView.findViewById(R.id.guest_self_help_image_info);
                logo = (ImageView) itemView.findViewById(R.id.logo);

            }
        }

    }

    //  自定义recyclerView的点击事件接口
    public interface onRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }


    private class GetRemoteMyRegInfoTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // Builds the expected registration string from the upper-cased Android ID, falling
            // back to "UNKNOWN" if that fails.
            String localInfo = "";

            String androidid = DiSettings.ANDROID_ID.toUpperCase();

            try {
                localInfo = StringUtils.GetAndroidRegInfo(androidid);
            } catch (Exception e) {
                e.printStackTrace();
                localInfo = "UNKNOWN";
            }
            String localRegInfo = "";
            try {
                localRegInfo = DbService.getLocalMyRegInfo();
            } catch (TcpException e) {
                e.printStackTrace();
            }
            try {
                // The server is queried only when the stored registration info is empty or differs
                // from the locally built value. TcpExceptions are only logged, and whatever value
                // is held is returned.
                if ("".equalsIgnoreCase(localRegInfo) || !localInfo.equals(localRegInfo)) {
                    localRegInfo = DbService.getRemoteMyRegInfo();
                }
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return localRegInfo;

        }

        @Override
        protected void onPostExecute(String result) {
            Log.i("tag", "reg result:" + result);
            // An empty result is ignored; only non-empty info is checked.
            if (!StringUtils.isEmpty(result)) {

                if (StringUtils.isEmpty(result)) {
                    return;
                } else {
                    checkInputRegCode(result);
                }
            }
        }
    }

    private class UpdateLabelTask extends AsyncTask<List<LabelInfo>, Void, Boolean> {
        @Override
        protected Boolean doInBackground(List<LabelInfo>... params) {
            // Labels are updated in order and stop at the first TcpException. Labels updated
            // before the failure stay updated.
            for (LabelInfo info : params[0]) {
                try {
                    InformationDao.updateLabelName(
                            info.getLabelname(),
                            info.getLabelen(),
                            info.getLabelch()
                    );
                } catch (TcpException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                ToastUtils.showSuccess(BrareTraClientActivity.this, R.string.pl_reconnect);
            } else {
                ToastUtils.showFailure(BrareTraClientActivity.this, R.string.msg_network_not_active);
            }
        }
    }


    private class UpdateGuQingTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                List<Menux> menuxes = new ArrayList<Menux>();
                menuxes = MenuxDao.findMenuQty("50");
                MenuxCatxOpenHelper catxmenuxOpenHelper = new MenuxCatxOpenHelper(BrareTraClientActivity.this.getApplicationContext());
                try {
                    // Local quantities are written only for a non-empty result. The helper is
                    // closed even if the update throws.
                    if (menuxes.size() > 0) {
                        catxmenuxOpenHelper.updateMenuxQty(menuxes);
                    }
                } finally {
                    catxmenuxOpenHelper.close();
                }

            } catch (TcpException e) {
                e.printStackTrace();
            }
            // A TcpException is only logged, and the task still reports true, so the guest screen
            // always opens afterwards.
            return true;

        }


        @Override
        protected void onPostExecute(Boolean result) {
            toGuestSelfHelpActivity();
        }
    }

    private class DownlaodMenuUpdateTask2 extends AsyncTask<RequestFileInfo2, ProgressValue, BasicCallResult> {


        @Override
        protected synchronized BasicCallResult doInBackground(RequestFileInfo2... params) {
            // The paths below are read from the requestFileInfo2 field, not from this parameter.
            RequestFileInfo2 info = params[0];
            //    -------------------------------------------------------    get menu pic items
            ProgressValue value = new ProgressValue(0, getString(R.string.msg_fetching_menu));
            publishProgress(value);
            FTPClient ftpClient;
            List remoteMenuList = new ArrayList<String>();
            ftpClient = new FTPClient();
            try {
                ftpClient.connect(ip_, Port_);
                ftpClient.login(username_, Passwrod_);
                // Passive mode makes the client open the data connections itself.
                ftpClient.enterLocalPassiveMode();
                // Binary mode keeps image bytes from being altered by line-ending translation.
                ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
                ftpClient.setDefaultTimeout(20000);
                ftpClient.setSoTimeout(20000);
                ftpClient.setDataTimeout(20000);
                int reply = ftpClient.getReplyCode();
                // The reply checked is the last one received after login and setup. A non-positive
                // reply disconnects and ends the task as failed.
                if (!FTPReply.isPositiveCompletion(reply)) {
                    ftpClient.disconnect();
                    return new BasicCallResult("Can not get menu data! ", false /* not ok */);
                }
                ftpClient.changeWorkingDirectory("/menupic");
                fs = ftpClient.listFiles();
                for (FTPFile file : fs) {
                    String aa = file.getName();
                    remoteMenuList.add(aa);

                }
            } catch (SocketException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A null list means no menu data is available, and the task reports failure with that
            // message.
            List<Menux> remoteMenuxes = updateMenux();
            if (remoteMenuxes == null) {
                dismissDialog(16);
                String msg = getString(R.string.can_not_menu_data);
                return new BasicCallResult(msg, false /* not ok */);
            }

            int totalItemCount = 0;
            int updateCount = 0;
            int uPdatebigPictureCount = 0;
            long startTime = System.currentTimeMillis();
            int totalPictureCount = 0;
            for (Menux menux : remoteMenuxes) {
                // The counter advances before the cancel and empty-name checks, so skipped items
                // still count toward the "n/total" position.
                final int currentItemCount = ++totalItemCount;
                // run_falg is re-read for every item. Once it is false, the remaining pictures are
                // skipped, but the .txt loop and the logout below still run.
                boolean flag = run_falg;
                if (!flag) continue;

                String remotePictureFileName = menux.getPicname();
                if (!StringUtils.isNotEmpty(remotePictureFileName))
                    continue;
                String localPictureFileName = "";
                try {
                    // Re-decodes the UTF-8 bytes of the menu name in the FTP control encoding, so
                    // it compares equal to the names returned by listFiles. indexOf needs an
                    // exact, case-sensitive match.
                    String changeString = new String(remotePictureFileName.getBytes("utf-8"), ftpClient.getControlEncoding());
                    //get menupix name by remote menu
                    int isExit = remoteMenuList.indexOf(changeString);
                    if (isExit >= 0) {
                        localPictureFileName = ((String) remoteMenuList.get(isExit)).trim();
                        changeString = new String((localPictureFileName.getBytes(ftpClient.getControlEncoding())), UniCode_);
                    }
                    //下载menupix
                    String pictypeTxt = menux.getMenutype() + menux.getGroupx();
                    String localPicturePath = requestFileInfo2.saveFilePath + "/" + pictypeTxt + "/" + remotePictureFileName;
                    File file = new File(localPicturePath);
                    // The path is built from menu fields (type, group, picture name). A name with
                    // ".." segments or an absolute part can resolve outside saveFilePath, so such
                    // items are skipped before any folder or file is created.
                    if (!isInsideFolder(requestFileInfo2.saveFilePath, file)) {
                        continue;
                    }
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    try {
                        // Opening the stream creates the file, or truncates an existing one,
                        // before the transfer starts.
                        os = new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    try {
                        ftpClient.retrieveFile(localPictureFileName, os);
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (localPictureFileName.length() > 0) {
                        // Only items whose picture name was found on the server reach here.
                        // uPdatebigPictureCount then becomes the full menu size, and
                        // totalPictureCount grows by that size per match. For example, with 40
                        // items and 3 matches, it is 120.
                        totalPictureCount += remoteMenuxes.size();
                        uPdatebigPictureCount = remoteMenuxes.size();
                        ++updateCount;
                        String msg2 = getString(R.string.msg_download_menuimage);
                        localPictureFileName = new String((localPictureFileName.getBytes(ftpClient.getControlEncoding())), UniCode_);
                        localPictureFileName = msg2 + "  " + localPictureFileName;
                    } else {
                        String err = getString(R.string.msg_download_menuimage);
                        String err2 = getString(R.string.msg_image_not_find);
                        localPictureFileName = err + "  " + err2;
                    }
                    // deltime is in milliseconds and percent is elapsed seconds. For example, 1500
                    // ms shows "1.5 S", and 120 / 1500 gives the 0.08 rate figure.
                    float deltime = System.currentTimeMillis() - startTime;
                    float percent = deltime / 1000F;
                    Float kappy = totalPictureCount * 1.0F / deltime;
                    String msg = String.format("%s\n%d/%d\t\t%.2fKb/S\t\t%.1f S ", localPictureFileName, currentItemCount, uPdatebigPictureCount, kappy, percent);
                    value.message = msg;
                    // For example, item 10 of a 40-item menu gives (10 / 40) * 100 = 25.
                    value.progress = (int) (((float) currentItemCount / uPdatebigPictureCount) * 100);
                    publishProgress(value);
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            } // finishing download menu pictures

            // This loop runs over every menu item even after cancellation or failed picture
            // downloads.
            for (Menux menux : remoteMenuxes) {
                String remotePictureFileName = menux.getPicnameTxt();
                // The whole name is lowercased before ".jpg" is swapped for ".txt", so "Dish.JPG"
                // becomes "dish.txt". A name without ".jpg" keeps its own extension, lowercased.
                remotePictureFileName = remotePictureFileName.toLowerCase().replace(".jpg", ".txt");


                String pictypeTxt = menux.getMenutype() + menux.getGroupx();
                String localPicturePath = requestFileInfo2.saveFilePath + "/" + pictypeTxt + "/" + remotePictureFileName;
                File file = new File(localPicturePath);
                // Same containment rule as for pictures; the .txt path is built from the same menu
                // fields.
                if (!isInsideFolder(requestFileInfo2.saveFilePath, file)) {
                    continue;
                }
                FileOutputStream fos = null;

                try {
                    // Overwrites any existing file. The content written is the .txt file name
                    // itself, in the platform default charset. Write errors are only logged, and
                    // the loop continues.
                    fos = new FileOutputStream(file);

                    fos.write(remotePictureFileName.getBytes());
                    fos.close();


                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }


            }

            try {
                ftpClient.logout();
            } catch (IOException e) {
                e.printStackTrace();
            }
            BasicCallResult result = new BasicCallResult("download finish!", true /* ok */);
            // Both counts travel as strings and are parsed back with Integer.parseInt in
            // onPostExecute.
            result.data = uPdatebigPictureCount + "";
            result.data2 = updateCount + "";
            return result;
        }

        @Override
        protected void onPostExecute(BasicCallResult result) {
            // Resets the cancel flag so the next download starts enabled.
            run_falg = true;
            if (result.ok) {
                mProgressDialog.setMessage(getString(R.string.msg_download_image_success));
                String msg = getString(R.string.msg_download_finish, result.data + "", result.data2 + "");
                // The toast appears only when the menu count exceeds the number of pictures found.
                // For example, "40" vs "35" shows it. When nothing matched, data stays "0" and no
                // toast appears.
                if (Integer.parseInt(result.data) > Integer.parseInt(result.data2)) {

                    ToastUtils.showLong(getApplicationContext(), msg);
                }
            } else {
                dismissDialog(16);
                ToastUtils.showFailure(getApplicationContext(), result.message);
            }

            // The download request flag is cleared whether the task succeeded or failed.
            DiSettings.putBoolean("download_menu_image", false);
            dismissDialog(16);
        }

        @Override
        protected void onProgressUpdate(ProgressValue... values) {
            mProgressDialog.setProgress(values[0].progress);
            mProgressDialog.setMessage(values[0].message);
        }

        /**
         * Accepts a file only when its canonical path starts with the canonical base folder plus a
         * trailing separator. The separator keeps a sibling such as "/pics2" from passing as
         * inside "/pics". Any IOException while resolving either path counts as outside.
         */
        private boolean isInsideFolder(String baseFolder, File file) {
            try {
                String basePath = new File(baseFolder + "/").getCanonicalPath();
                if (!basePath.endsWith(File.separator)) {
                    basePath += File.separator;
                }
                return file.getCanonicalPath().startsWith(basePath);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
    }
}
