/*
 * Lets the user keep a list of numbers to filter, stored as one comma-separated string in
 * DiSettings.pul_filter. initData splits that string into datas, and FilterAdapter shows one row
 * per entry plus a trailing add row. Adding through a dialog and removing through a row's button
 * both rewrite the stored string with saveData. They then rebuild datas with initData and refresh
 * the adapter, so the stored string, not the list, decides what is shown. Exit and done only close
 * the screen, because each edit is already saved when it happens.
 */
package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.keyboard.KeyBoardDialogUtils;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SetPickUpListFilterActivity extends BaseFragmentActivity implements View.OnClickListener {
    private Button exit;

    private Button done;
    FilterAdapter adapter;
    List<String> datas = new ArrayList<String>();

    private ListView lv_time;
    private KeyBoardDialogUtils keyBoardDialogUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 无标题栏设置
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the window do not close this screen.
        setFinishOnTouchOutside(false);

        keyBoardDialogUtils = new KeyBoardDialogUtils(this);
        setContentView(R.layout.set_pick_up_list_filter_activity);
        // initData runs before init so the adapter's first layout already sees the stored entries.
        initData();
        init();
    }

    /**
     * Builds a fresh list and swaps it into the field, dropping empty pieces; for example
     * "123,,456" yields [123, 456]. The adapter reads the field on every call, so the swap is
     * picked up by notifyDataSetChanged.
     */
    private void initData() {
        List<String> datas = new ArrayList<>();
        try {
            if (!StringUtils.isEmpty(DiSettings.pul_filter)) {
                String[] split = DiSettings.pul_filter.split(",");

                for (String s : split) {
                    if (!StringUtils.isEmpty(s))
                        datas.add(s);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.datas = datas;
    }

    @Override
    public void setScreenConfig() {
        if (DiSettings.guest_self_help_vertical)
            this.setRequestedOrientation(DiSettings.request_orientation);
        else {
            if (DiSettings.reverse_landscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    private void init() {
        exit = (Button) findViewById(R.id.exit);
        done = (Button) findViewById(R.id.done);
        exit.setOnClickListener(this);
        done.setOnClickListener(this);

        lv_time = (ListView) findViewById(R.id.lv_time);
        adapter = new FilterAdapter();
        lv_time.setAdapter(adapter);
    }

    public void hidekeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    /**
     * The entered text is appended unchanged, and duplicates are allowed. An empty entry is saved,
     * but the reload drops it: with datas [a], saving "" stores "a," and initData gives back [a].
     * Text containing a comma comes back as two entries.
     */
    private void addNewTel() {
        final EditText editText = new EditText(this);
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(this);
        inputDialog.setTitle("需要过滤的号码:").setView(editText);
        inputDialog.setNegativeButton(com.zenvevo.olapaysdk.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                hidekeyboard(editText);
                dialog.dismiss();
            }
        });
        inputDialog.setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                hidekeyboard(editText);
                String s = editText.getText().toString();
                dialog.dismiss();
                datas.add(s);
                saveData(datas);
                initData();
                adapter.notifyDataSetChanged();
            }
        });
        inputDialog.setCancelable(false);
        inputDialog.show();
        // Opens the custom keyboard for the field once the dialog is up; the touch listener below
        // reopens it on every press, and returning false lets the EditText still handle the touch
        // itself.
        keyBoardDialogUtils.show(editText);
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keyBoardDialogUtils.show(editText);
                }
                return false;
            }
        });
    }

    /**
     * Drops every entry equal to tel, so duplicates of one number are all removed at once.
     */
    private void removeNewTel(String tel) {
        List<String> temp = new ArrayList<>();

        for (String s : datas) {
            if (s.equals(tel))
                continue;
            temp.add(s);
        }
        saveData(temp);
        initData();
        adapter.notifyDataSetChanged();
    }

    /**
     * Joins entries with commas; the single-item branch gives the same result the loop would. An
     * empty list stores "", which initData reads back as no entries. The in-memory field and the
     * persisted value are both updated.
     */
    private void saveData(List<String> datas) {
        String str = "";
        if (datas.size() == 1) {
            str = datas.get(0);
        } else {
            for (int i = 0; i < datas.size(); i++) {
                if (i == 0)
                    str += datas.get(i);
                else
                    str += ("," + datas.get(i));
            }
        }
        DiSettings.pul_filter = str;
        DiSettings.putString("pul_filter", str);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit:
            case R.id.done:
                finish();
                break;

        }
    }

    /**
     * Reports one row more than datas holds; the last position is the add row, and all others map
     * to datas by index.
     */
    class FilterAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datas.size() + 1;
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
            Holder holder;
            if (convertView == null) {
                holder = new Holder();

                convertView = LayoutInflater.from(SetPickUpListFilterActivity.this).inflate(R.layout.item_open_time,
                        null);

                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

                holder.iv_bt = (ImageView) convertView.findViewById(R.id.iv_bt);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // The row at index datas.size() is the add row, shown with empty text and the add
            // icon.
            if (position == datas.size()) {
                holder.tv_time.setText("");
                holder.iv_bt.setImageResource(R.drawable.icon_add_opentime);
            } else {
                final String time = datas.get(position);
                holder.tv_time.setText(time);
                holder.iv_bt.setImageResource(R.drawable.icon_remove_opentime);
            }
            // The bound position rides on the button's tag and is compared with the current datas
            // size at click time to choose between adding and removing.
            holder.iv_bt.setTag(position);
            holder.iv_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    if (index == datas.size()) {
                        addNewTel();
                    } else {
                        final String tel = datas.get(index);
                        removeNewTel(tel);
                    }
                }
            });
            return convertView;
        }

        class Holder {
            TextView tv_time;
            ImageView iv_bt;
        }

    }

}
