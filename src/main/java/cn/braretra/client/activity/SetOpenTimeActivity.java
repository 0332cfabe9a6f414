/*
 * Edits the shop's opening-time ranges stored in the SQLite table opentime. initData reads every
 * row, ordered by id, into datas. OpenTimeAdapter shows one row per range plus a trailing row
 * whose icon adds a range. Adding opens a time-range picker and inserts the range only when the
 * end is later than the start; a range row's icon deletes that row by id. After each insert or
 * delete, the table is read again and the list refreshed. The done button opens a picker whose
 * confirmed range only becomes the button's label.
 */
package cn.braretra.client.activity;

import android.content.ContentValues;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.braretra.client.db.OpenTimeOpenHelper;
import cn.braretra.client.model.OpenTime;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.TimeRangePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SetOpenTimeActivity extends BaseFragmentActivity implements View.OnClickListener {

    private Button exit,done;
    private ListView lv_time;
    private OpenTimeAdapter adapter;
    private OpenTimeOpenHelper opthelper;

    /**
     * initData replaces this with a new list, and the adapter reads the field on each call, so it
     * sees the newest list.
     */
    List<OpenTime> datas=new ArrayList<OpenTime>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside the window does not finish the activity.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.set_open_time_activity);
        initData();
        init();
    }

    /**
     * Rebuilds datas from the table with columns found by name, and closes the cursor and database
     * before returning. Each call creates a new helper, which is kept in opthelper.
     */
    private void initData() {
        opthelper = new OpenTimeOpenHelper(this);
        SQLiteDatabase db = opthelper.getReadableDatabase();
        List<OpenTime> ots = new ArrayList<OpenTime>();
        Cursor c = db.rawQuery("select * from opentime order by id asc;", null);
        while (c.moveToNext()) {
            OpenTime ot=new OpenTime();
            ot.setId(c.getString(c.getColumnIndex("id")));
            ot.setStartTime(c.getString(c.getColumnIndex("startTime")));
            ot.setEndTime(c.getString(c.getColumnIndex("endTime")));
            ots.add(ot);
        }
        c.close();
        datas=ots;
        db.close();
    }

    @Override
    public void setScreenConfig() {
        if (DiSettings.guest_self_help_vertical) {
            setRequestedOrientation(DiSettings.request_orientation);
        } else if (DiSettings.reverse_landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void init() {
        exit=(Button)findViewById(R.id.exit);
        done=(Button)findViewById(R.id.done);

        exit.setOnClickListener(this);
        done.setOnClickListener(this);

        lv_time=(ListView)findViewById(R.id.lv_time);
        adapter=new OpenTimeAdapter();
        lv_time.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.exit:
                finish();
                break;
            case R.id.done:

                // The picker opens with a preset range; confirming only relabels the done button,
                // and cancelling does nothing.
                TimeRangePickerDialog timeRangePickerDialog = new TimeRangePickerDialog(this, "00:11 - 08:22", new TimeRangePickerDialog.ConfirmAction() {
                    @Override
                    public void onRightClick(String range, String startTime, String endTime) {
                        done.setText(range);
                    }

                    @Override
                    public void onLeftClick() {

                    }
                });
                timeRangePickerDialog.show();

                break;
        }
    }


    class OpenTimeAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            // One extra row at the end acts as the add button, so an empty table still shows one
            // row.
            return datas.size()+1;
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder h;
            if(convertView==null){
                h=new Holder();
                convertView=LayoutInflater.from(SetOpenTimeActivity.this).inflate(R.layout.item_open_time,null);
                h.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
                h.iv_bt=(ImageView)convertView.findViewById(R.id.iv_bt);
                convertView.setTag(h);
            }else{
                h=(Holder)convertView.getTag();
            }

            // The position equal to datas.size() is the trailing add row; every lower position is
            // a stored range.
            if(position==datas.size()){
                h.tv_time.setText("");
                h.iv_bt.setImageResource(R.drawable.icon_add_opentime);
            }else{
                String timeStr = datas.get(position).getStartTime()+" - "+datas.get(position).getEndTime();
                h.tv_time.setText(timeStr);
                h.iv_bt.setImageResource(R.drawable.icon_remove_opentime);
            }

            // The click reads the position from the tag rather than from a captured variable, so a
            // recycled view uses the position bound most recently.
            h.iv_bt.setTag(position);
            h.iv_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p= (int) v.getTag();
                    // Position p equal to the list size is the add row; any other p deletes that
                    // range by its id.
                    if(datas.size()==p){
                        addTime();
                    }else{
                        String id = datas.get(p).getId();
                        RemoveTime(id);
                    }
                }
            });
            return convertView;
        }

        class Holder{
            TextView tv_time;
            ImageView iv_bt;
        }
    }

    private void addTime() {
        TimeRangePickerDialog timeRangePickerDialog = new TimeRangePickerDialog(this, "08:00 - 17:00", new TimeRangePickerDialog.ConfirmAction() {
            @Override
            public void onRightClick(String range, String startTime, String endTime) {

                // Both times parse onto the same day, so after compares only the time of day. For
                // example 08:00–17:00 is saved, but 17:00–08:00 and 08:00–08:00 are rejected
                // because after is strict, and so is any range crossing midnight. A parse failure
                // is printed and nothing is saved.
                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

                try {
                    Date time1 = dateFormat.parse(startTime);
                    Date time2 = dateFormat.parse(endTime);
                    if(time2.after(time1)) {
                        saveTime(startTime,endTime);
                    }else{
                        ToastUtils.showFailure(SetOpenTimeActivity.this,"开始时间不能大于结束时间");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onLeftClick() {

            }
        });
        timeRangePickerDialog.show();
    }

    /**
     * Inserts startTime and endTime with no id value, then reloads datas and refreshes the list so
     * the new range appears before the add row.
     */
    protected void saveTime(String startTime, String endTime) {
        opthelper = new OpenTimeOpenHelper(this);
        SQLiteDatabase db = opthelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("startTime", startTime);
        values.put("endTime",endTime);
        db.insert("opentime", null, values);
        db.close();
        initData();
        adapter.notifyDataSetChanged();
    }

    /**
     * Deletes by id through a bound parameter, then reloads datas and refreshes the list.
     */
    protected void RemoveTime(String id) {
        opthelper = new OpenTimeOpenHelper(this);
        SQLiteDatabase db = opthelper.getReadableDatabase();
        db.delete("opentime","id=?", new String[]{id});
        db.close();
        initData();
        adapter.notifyDataSetChanged();
    }
}
