/*
 * Shows the mix-and-match combinations stored in table_mixmatch, with one list row per
 * combination, and opens a dialog to create or edit one. onCreate builds the views and then starts
 * getMixmDataTask, which runs the query off the main thread. On the main thread, trimDatas groups
 * the flat rows by mixid into mDatas, and MixAdapter renders each group through getMsg. The New
 * button passes null to addOrEditDia, and each row's edit icon passes that row's group; the dialog
 * lists the group's member rows in a two-column grid. Separately, every key-down character is
 * collected into barcode until Enter clears it.
 */
package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.braretra.client.dao.MenuxDao;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.MixM;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SetMixMatchActivity extends BaseFragmentActivity implements View.OnClickListener {

    Button btn_new, btn_back;
    ListView lv_rule;
    MixAdapter adapter;
    MixItemAdapter madapter;
    MenuxCatxOpenHelper mDb;
    boolean yuy=true;
    /**
     * Grouped entries, one per mixid, backing MixAdapter; it is refilled in place with clear and
     * addAll, so the adapter keeps reading the same list object.
     */
    List<MixM> mDatas = new ArrayList<MixM>();

    @Override
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        try {
            View decorView = getWindow().getDecorView();
            // Hides both the navigation and status bars; IMMERSIVE_STICKY lets a swipe show the
            // bars briefly before they hide again by themselves.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        } catch (Exception e) {
        }
    }

    @Override
    public void setScreenConfig() {
        // The vertical self-help setting wins over both landscape options; reverse_landscape
        // allows sensor landscape, which may face either way, and otherwise landscape is fixed.
        if(DiSettings.guest_self_help_vertical){
            setRequestedOrientation(DiSettings.request_orientation);
        } else if (DiSettings.reverse_landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android refuses window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.set_mix_match_activity);
        mDb = new MenuxCatxOpenHelper(this);
        // Defaults to true when the launching intent has no "yuy" extra.
        yuy = getIntent().getBooleanExtra("yuy", true);

        initViews();
        // initViews has to run first, since onPostExecute calls adapter.notifyDataSetChanged and
        // adapter is created there.
        new getMixmDataTask().execute();
    }

    private void initViews() {
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        btn_new = (Button) findViewById(R.id.btn_new);
        btn_new.setOnClickListener(this);
        lv_rule = (ListView) findViewById(R.id.lv_rule);
        adapter = new MixAdapter();
        lv_rule.setAdapter(adapter);
    }

    /**
     * 收集按键字符作为条码，回车时清空
     **/
    String barcode = "";

    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {

        if (ev.getAction() == KeyEvent.ACTION_DOWN) {
            Log.i("test", "dispatchKeyEvent: " + ev.toString());
            // getUnicodeChar returns 0 for keys with no character, such as Shift, so those presses
            // add a NUL char to barcode.
            char pressedKey = (char) ev.getUnicodeChar();
            barcode += pressedKey;
        }
        // Enter itself was already appended above, so the logged string ends with Enter's
        // character before it is cleared.
        if (ev.getAction() == KeyEvent.ACTION_DOWN && ev.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            Log.i("test", barcode);
            StringUtils.isEmpty(barcode);
            barcode = "";
        }
        // The event is always passed on, so collecting barcode never swallows normal key handling.
        return super.dispatchKeyEvent(ev);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_new:
                addOrEditDia(null);
                break;
        }
    }

    /**
     * With mm null the dialog is in create mode with empty fields; otherwise it is filled from mm.
     * The grid gets a new list holding mm's member references, so changes to that list do not
     * touch mm.getMs().
     */
    private void addOrEditDia(final MixM mm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
        final View view = getLayoutInflater().inflate(R.layout.set_mix_dialog, null);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        // Neither the back key nor a touch outside closes the dialog; only the two buttons dismiss
        // it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView remindMessage = (TextView) view.findViewById(R.id.remind0);
        Button btn_Cancel = (Button) view.findViewById(R.id.btn_Cancel);
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);

        EditText et_name = (EditText) view.findViewById(R.id.et_name);
        EditText et_qty = (EditText) view.findViewById(R.id.et_qty);
        EditText et_price = (EditText) view.findViewById(R.id.et_price);

        // 组合选择列表
        RecyclerView rcv = (RecyclerView) view.findViewById(R.id.rcv);
        GridLayoutManager manager = new GridLayoutManager(this, 2);

        List<MixM> datas=new ArrayList<MixM>();
        if(mm!=null){
            if(mm.getMs()!=null){
                datas.addAll(mm.getMs());
            }
        }

        // The field is replaced each time a dialog opens, so it always points to the grid adapter
        // of the most recent dialog.
        madapter=new MixItemAdapter(datas);
        rcv.setLayoutManager(manager);
        rcv.setAdapter(madapter);


        if(mm==null){
            remindMessage.setText("新建组合");
        }else{
            remindMessage.setText("编辑组合");
            et_name.setText(mm.getMixtitle());
            et_qty.setText(mm.getQty());
            et_price.setText(mm.getPrice());
        }

        btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds the multi-line row text: the name, then the members' descriptions, then the quantity
     * and the price. The price is converted with txtToNum and formatted with the "#0.00" pattern.
     * mm.getMs() must be non-null, which holds for every entry that trimDatas creates.
     */
    public String getMsg(MixM mm) {
        StringBuffer sb = new StringBuffer();
        sb.append("组合名: " + mm.getMixtitle());
        sb.append("\n组合项: ");
        for (int i = 0; i < mm.getMs().size(); i++) {
            MixM tempM = mm.getMs().get(i);
            // No separator is added after the last member, so members A, B and C give "A、 B、 C".
            if (i == mm.getMs().size() - 1) {
                sb.append(tempM.getDesen());
            } else {
                sb.append(tempM.getDesen() + "、 ");
            }
        }
        sb.append("\n");
        sb.append("数量: " + mm.getQty());
        sb.append("\n");
        sb.append("价格: $" + StringUtils.formatv("#0.00", StringUtils.txtToNum(mm.getPrice())));
        return sb.toString();
    }

    /**
     * Groups flat rows by mixid, keeping the order in which each id first appears. The first row
     * of an id supplies the header fields, copied into a new MixM, and every row, the first
     * included, goes into that header's ms list. Example: rows (1,a), (1,b), (2,c) give two
     * entries, mix 1 with [a, b] and mix 2 with [c]. getMix searches linearly, so grouping works
     * even when rows of one id are not adjacent.
     */
    public List<MixM> trimDatas(List<MixM> datas) {
        List<MixM> mmlist = new ArrayList<MixM>();
        for (MixM mm : datas) {
            MixM hm = getMix(mmlist, mm.getMixid());
            if (hm == null) {
                MixM mtemp = new MixM();
                mtemp.setBarcode(mm.getBarcode());
                mtemp.setDesen(mm.getDesen());
                mtemp.setMixguid(mm.getMixguid());
                mtemp.setMixid(mm.getMixid());
                mtemp.setMixtitle(mm.getMixtitle());
                mtemp.setPrice(mm.getPrice());
                mtemp.setQty(mm.getQty());
                mtemp.setUnitprice(mm.getUnitprice());
                List<MixM> ms = new ArrayList<MixM>();
                // The row that created the header is also its first member, so the member list
                // holds every row of the combination.
                ms.add(mm);
                mtemp.setMs(ms);
                mmlist.add(mtemp);
            } else {
                List<MixM> hms = hm.getMs();
                hms.add(mm);
                hm.setMs(hms);
            }
        }
        return mmlist;
    }

    /**
     * Returns the first header whose mixid equals id, or null. equals is called on the stored
     * header's id, so each header needs a non-null mixid.
     */
    private MixM getMix(List<MixM> datas, String id) {
        for (MixM mm : datas) {
            if (mm.getMixid().equals(id)) {
                return mm;
            }
        }
        return null;
    }

    /**
     * Loads every combination row in the background, then groups the rows into mDatas on the main
     * thread. AsyncTask makes mms, written in doInBackground, visible to onPostExecute.
     */
    class getMixmDataTask extends AsyncTask<String, Void, Boolean> {

        List<MixM> mms;
        String barcode;

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // Any exception is printed and reported to onPostExecute as a failed load.
                mms = MenuxDao.findMixMbySql("SELECT * FROM table_mixmatch order by mixid asc");

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // The result is true when the query ran, and onPostExecute reads it.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // Checks for null before unboxing, so a missing result shows the failure toast instead
            // of throwing.
            if (success == null || !success) {
                Toast.makeText(SetMixMatchActivity.this, "加载组合失败", Toast.LENGTH_SHORT).show();
                return;
            }

            // A null or empty result still clears mDatas, so combinations already on screen
            // disappear rather than staying stale.
            if (mms != null && mms.size() > 0) {
                List<MixM> datas = trimDatas(mms);
                mDatas.clear();
                mDatas.addAll(datas);

            } else {
                mDatas.clear();
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Renders mDatas with a reused Holder per recycled row view, so findViewById runs only when a
     * view is first inflated.
     */
    class MixAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder h = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(SetMixMatchActivity.this).inflate(R.layout.mix_item, null);
                h = new Holder();
                h.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
                h.iv_edit = (ImageView) convertView.findViewById(R.id.iv_edit);
                h.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
                convertView.setTag(h);
            } else {
                h = (Holder) convertView.getTag();
            }
            MixM mm = mDatas.get(position);

            h.tv_msg.setText(getMsg(mm));
            // The bound group is stored on the icons, and the edit listener reads it back from the
            // tag, so a recycled row edits the group bound most recently rather than an older one.
            h.iv_edit.setTag(mm);
            h.iv_del.setTag(mm);

            // A new listener is set on every bind, replacing the previous one on the recycled
            // view.
            h.iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MixM m=(MixM)v.getTag();
                    addOrEditDia(m);
                }
            });


            return convertView;
        }

        class Holder {
            TextView tv_msg;
            ImageView iv_edit, iv_del;
        }
    }


    /**
     * Shows the member rows of one combination in the dialog's grid, one cell per member with its
     * description.
     */
    public class MixItemAdapter extends RecyclerView.Adapter<MixItemAdapter.MyViewHolder> {

        List<MixM> datas;

        public MixItemAdapter(List<MixM> datas) {
            this.datas = datas;
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int i) {
            // Uses the holder's layout position instead of the i parameter to pick the item.
            final int position = holder.getLayoutPosition();
            MixM my = datas.get(position);
            holder.tv_desen.setText(my.getDesen());
            holder.iv_del.setTag(my);
            holder.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Passing the parent with attachToRoot false applies the grid's layout params without
            // adding the view twice; RecyclerView attaches it itself.
            View convertView = LayoutInflater.from(SetMixMatchActivity.this).inflate(R.layout.mix_item2, viewGroup, false);
            MyViewHolder myViewHolder = new MyViewHolder(convertView);
            return myViewHolder;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout layout;
            TextView tv_desen;
            ImageView iv_del;

            public MyViewHolder(View itemView) {
                super(itemView);
                // This id is looked up through the Material library's R class, not the app's own
                // R.
                layout = (LinearLayout) itemView.findViewById(com.google.android.material.R.id.layout);
                tv_desen = (TextView) itemView.findViewById(R.id.tv_desen);
                iv_del = (ImageView) itemView.findViewById(R.id.iv_del);
            }
        }

    }


}
