/*
 * Shows the rows that Application.startTime records, for today and the six days before it, newest
 * first under one heading per day. It then deletes the rows up to the last one recorded seven days
 * ago. onCreate builds eight date strings, queryDatas prints each shown day and delOldData prunes
 * the table before the connection is closed.
 */
package cn.braretra.client.waitab10anvs;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.TextView;

import cn.braretra.client.db.StartTimeOpenHelper;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SelectStartTime extends Activity {
    private TextView lv_show;
    private final String TABLENAME = "starttime";
    private StartTimeOpenHelper startTimeOpenHelper;
    private SQLiteDatabase database;
    private ArrayList<String> days;
    private StringBuffer datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_start_time);
        lv_show = (TextView) findViewById(R.id.lv_show);
        startTimeOpenHelper = new StartTimeOpenHelper(this);
        database = startTimeOpenHelper.getReadableDatabase();
        getDays();
    }

    private void getDays() {
        // days[0] is today and days[1..7] are the seven days before it, so on the 10th the list
        // runs back to the 3rd; indexes 0 to 6 are shown and index 7 is only used for pruning.
        days = new ArrayList<String>();
        Date sysDate = new Date();// 当前时间
        days.add(StringUtils.dateTimeDateToStrTime1(sysDate));

        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            calendar.add(Calendar.DATE, -1);
            String strTime = StringUtils.dateTimeDateToStrTime1(calendar.getTime());
            days.add(strTime);
        }
        queryDatas();
    }

    private void delOldData() {
        // Takes the highest id stored for days[7] and deletes every row with an id up to it; when
        // that day has no rows, nothing is deleted.
        Cursor cursor = database.query(TABLENAME, null, "day=?", new String[]{days.get(7)}, null, null, "id DESC");
        if (cursor.getCount() == 0) {
            cursor.close();
            return;
        }
        cursor.moveToNext();

        int id = cursor.getInt(0);
        cursor.close();
        database.delete(TABLENAME, "id<=?", new String[]{"" + id});
    }

    private void queryDatas() {
        datas = new StringBuffer();
        for (int i = 0; i < 7; i++) {
            Cursor cursor = database.query(TABLENAME, null, "day=?", new String[]{days.get(i)}, null, null, "id DESC");
            if (cursor.getCount() == 0) {
                cursor.close();
                continue;
            }
            datas.append("日期： " + days.get(i) + "\n\n");
            while (cursor.moveToNext()) {
                String value = cursor.getString(2);
                String time = value.substring(10);
                datas.append("\t" + time + "\n");
            }
            cursor.close();
            datas.append("\n-------------------------------------------------------------\n");
        }
        // Must run before database.close() below, which ends the connection opened in onCreate.
        delOldData();
        database.close();

        lv_show.setText(datas);
    }
}
