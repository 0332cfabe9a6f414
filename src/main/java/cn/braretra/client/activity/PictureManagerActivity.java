/*
 * Shows a grid of the .jpg, .jpeg and .png files in one of two external-storage folders, chosen by
 * two tab buttons, and lets the user tick pictures and delete the ticked files. The datas list is
 * the shared state: refreshPictures rebuilds it from the folder in imagePath, GridViewAdapter
 * draws and toggles its entries, and showTipDialog reads its checked flags before deleting.
 * setLayout sets imagePath and then calls refreshPictures, so a tab switch always rescans.
 * initViews must run before setLayout, because refreshPictures calls notifyDataSetChanged on the
 * adapter that initViews creates.
 */
package cn.braretra.client.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureManagerActivity extends BaseFragmentActivity implements View.OnClickListener {

    private Button btn_all_pic;
    private Button btn_bg;
    private Button back;
    private GridView gv_main;
    private Button delete;
    private TextView tv_tip;
    /**
     * Entries for the current folder only; cleared and refilled on each rescan, so checked flags
     * do not survive a tab switch or a delete.
     */
    private List<Picture> datas = new ArrayList<>();
    /**
     * Screen metrics read in onCreate; getView uses heightPixels to size each grid row.
     */
    DisplayMetrics dm;
    private View line1;
    private View line2;
    WindowManager wm;
    private GridViewAdapter adapter;
    /**
     * Folder that refreshPictures scans; setLayout overwrites it on every tab change.
     */
    String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_picture_manager_layout);
        // 获取屏幕密度（方法1）
        wm = (WindowManager) PictureManagerActivity.this.getSystemService(PictureManagerActivity.this.WINDOW_SERVICE);
        dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        imagePath = Environment.getExternalStorageDirectory() + "/Download/waitab/menupic/";
        // Views and the adapter must exist before setLayout, which touches them all and triggers
        // the first scan.
        initViews();
        setListener();
        // Starts on the all-pictures tab, which also sets imagePath to the menupic folder.
        setLayout(false);
    }

    private void initViews() {
        btn_all_pic = findViewById(R.id.btn_all_pic);
        btn_bg = findViewById(R.id.btn_bg);
        back = findViewById(R.id.back);
        delete = findViewById(R.id.delete);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        tv_tip = findViewById(R.id.tv_tip);
        gv_main = findViewById(R.id.gv_main);
        adapter = new GridViewAdapter();
        gv_main.setAdapter(adapter);
    }

    private void setListener() {
        btn_all_pic.setOnClickListener(this);
        btn_bg.setOnClickListener(this);
        back.setOnClickListener(this);
        delete.setOnClickListener(this);
    }

    /**
     * Checks run in order and the first match wins: the moby payment flag comes first, then guest
     * self-help vertical, then reverse landscape, with plain landscape as the fallback.
     */
    @Override
    public void setScreenConfig() {
        if (DiSettings.pay_way_moby && DiSettings.moby_orientation_portrait) {
            setRequestedOrientation(DiSettings.request_orientation);
        } else if (DiSettings.pay_way_moby && !DiSettings.moby_orientation_portrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (DiSettings.guest_self_help_vertical) {
            setRequestedOrientation(DiSettings.request_orientation);
        } else if (DiSettings.reverse_landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * true selects the background tab and false the all-pictures tab; the active tab gets a
     * visible underline, 25sp bold opaque white text, and the other gets 22sp normal grey text.
     */
    private void setLayout(boolean b) {
        if (b) {
            line1.setVisibility(View.INVISIBLE);
            line2.setVisibility(View.VISIBLE);
            btn_bg.setTextSize(25);
            btn_bg.setTextColor(0xffffffff);
            btn_bg.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            btn_all_pic.setTextSize(22);
            btn_all_pic.setTextColor(0xffa9a9a9);
            btn_all_pic.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            imagePath = Environment.getExternalStorageDirectory() + "/waitab_bg/";
        } else {
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.INVISIBLE);
            btn_all_pic.setTextSize(25);
            btn_all_pic.setTextColor(0xffffffff);
            btn_all_pic.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            btn_bg.setTextSize(22);
            btn_bg.setTextColor(0xffa9a9a9);
            btn_bg.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            imagePath = Environment.getExternalStorageDirectory() + "/Download/waitab/menupic/";
        }
        refreshPictures();
    }

    /**
     * A missing folder clears the list and shows the tip. An existing folder hides the tip, and if
     * listFiles returns null the old list stays as it was. Otherwise the list is rebuilt and the
     * tip comes back if no file matched. Any exception during the scan is ignored.
     */
    private void refreshPictures() {
        try {
            File file = new File(imagePath);
            if (!file.exists()) {
                datas.clear();
                adapter.notifyDataSetChanged();
                tv_tip.setVisibility(View.VISIBLE);
                gv_main.setVisibility(View.GONE);
                return;
            } else {
                tv_tip.setVisibility(View.GONE);
                gv_main.setVisibility(View.VISIBLE);
                if (file.isDirectory()) {
                    if (file.listFiles() == null) {
                        return;
                    }
                    datas.clear();
                    for (File f : file.listFiles()) {
                        String absolutePath = f.getAbsolutePath();
                        // The suffix match is case-sensitive, so a file named a.JPG or b.PNG is
                        // left out of the list.
                        if (absolutePath.endsWith(".jpg") || absolutePath.endsWith(".jpeg")
                                || absolutePath.endsWith(".png")) {
                            Picture picture = new Picture();
                            picture.setPath(absolutePath);
                            picture.setName(f.getName());
                            datas.add(picture);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The grid is shown before the scan, so an empty result has to switch it back
                    // to the tip.
                    if (datas.size() == 0) {
                        tv_tip.setVisibility(View.VISIBLE);
                        gv_main.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_all_pic:
                setLayout(false);
                break;
            case R.id.btn_bg:
                setLayout(true);
                break;
            case R.id.delete:
                showTipDialog();
                break;
        }
    }

    /**
     * Deletes the file behind every checked entry, skipping paths that are no longer regular
     * files, then rescans so the grid drops the deleted pictures.
     */
    private void showTipDialog() {
        for (Picture picture : datas) {
            if (picture.isChecked()) {
                File file = new File(picture.getPath());
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
        refreshPictures();
    }

    class Picture {
        String name;
        String path;
        boolean isChecked = false;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }

    /**
     * Reads datas directly, so every change to that list must be followed by notifyDataSetChanged.
     */
    public class GridViewAdapter extends BaseAdapter {

        private Holder holder = null;

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ResourceType")
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A recycled view already carries its Holder in its tag, so only new views are
            // inflated and looked up.
            if (view != null) {
                holder = (Holder) view.getTag();
            } else {
                view = View.inflate(PictureManagerActivity.this, R.layout.gridview_item, null);
                // Row height is a tenth of the screen height; for example, a 1080-pixel-tall
                // screen gives rows 108 pixels high.
                view.setLayoutParams(
                        new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (dm.heightPixels * 0.1)));
                holder = new Holder();
                holder.iv_pic = view.findViewById(R.id.iv_pic);
                holder.iv_selected = view.findViewById(R.id.iv_selected);
                view.setTag(holder);
            }

            Glide.with(PictureManagerActivity.this).load(datas.get(position).getPath()).into(holder.iv_pic);
            // Checked entries show the overlay icon and a 2-pixel inset around the picture;
            // unchecked entries reset both, because a recycled view may still show the state of
            // another row.
            if (datas.get(position).isChecked()) {
                holder.iv_selected.setVisibility(View.VISIBLE);
                holder.iv_pic.setPadding(2, 2, 2, 2);
            } else {
                holder.iv_selected.setVisibility(View.GONE);
                holder.iv_pic.setPadding(0, 0, 0, 0);
            }
            // The listener is set again on every bind, so a recycled view always toggles the
            // position it currently shows.
            holder.iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (datas.get(position).isChecked()) {
                        datas.get(position).setChecked(false);
                    } else {
                        datas.get(position).setChecked(true);
                    }
                    // Redraws the whole grid so the toggled row's overlay and padding update.
                    notifyDataSetChanged();
                }
            });
        return view;
        }

        class Holder {
            ImageView iv_pic;
            ImageView iv_selected;
        }
    }
}
