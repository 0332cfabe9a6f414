/*
 * Shows the menu items whose self code matches a chosen item and returns the one the user taps.
 * Its input is either a single Menux or a queue in "menuxs2". Each opening takes the first queued
 * entry, lists its matches from MenuxCatxOpenHelper and drops it from the queue. onItemClick hands
 * the tapped item to jieshu, which returns it with the opened Menux and the remaining queue under
 * result code 34. The title and row names follow the menu language preference, and the back key is
 * ignored.
 */
package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DinnerlistActivity extends BaseFragmentActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private Button btn;
    private TextView txt;
    private List<Map<String, Object>> mData;
    private ListView listview;
    private MenuxCatxOpenHelper mDb;
    private Order morder;
    private Menux menux;
    private int opt = 0;

    private Bundle bundle;

    private static final String TAG =
        null;

    /**
     * Read once when the instance is built; it chooses the title language, while the row names
     * re-read the preference on each bind.
     */
    boolean yuy =
        ("1".equals(DiApplication.getPrefMenuLang())) ? true : false;

    /**
     * Rows shown by MyAdapter; it stays empty when no branch below fills it, which gives an empty
     * list.
     */
    private ArrayList<Menux> menuxs = new ArrayList<Menux>();

    /**
     * Queue of entries still to list; whatever remains after onCreate goes back in the result.
     */
    private ArrayList<Menux> menuxs2 = new ArrayList<Menux>();

    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // When checkScreenNeedOrient returns true, onCreate stops before any layout, listener or
        // data is set up.
        if(checkScreenNeedOrient()) return;

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dinner_list_box);
        mDb = new MenuxCatxOpenHelper(getApplicationContext());
        listview = (ListView) findViewById(R.id.dinner_list);
        Intent intent = getIntent();
        bundle = intent.getExtras();
        menux = (Menux) bundle.getParcelable("menux");
        menuxs2 = bundle.getParcelableArrayList("menuxs2");
        // A non-empty incoming queue wins over the item's own selectv. For a queue [A, B, C], A's
        // matches are listed and [B, C] is returned on a tap.
        if (menuxs2 != null && menuxs2.size() > 0) {
            menuxs = mDb.findLikeSelfCode(menuxs2.get(0).getSelfcode(),
                                          menuxs2.get(0).getSelectv());
            menuxs2.remove(0);
        } else if (menux.getSelectv() == 3) {
            menuxs2 = mDb.findLikeSelfCodeSetDin(menux.getSelfcode(),
                                                  menux.getSelectv());
            if (menuxs2 != null && menuxs2.size() > 0) {
                menuxs =
                        mDb.findLikeSelfCode(menuxs2.get(0).getSelfcode(), menuxs2.get(0).getSelectv());
                menuxs2.remove(0);
            }
        } else if (menux.getSelectv() == 1) {
            String mainselfcode = new String(menux.getSelfcode());
            int mainselectv = menux.getSelectv();
            menuxs = mDb.findLikeSelfCodeMainSetDin(menux.getSelfcode(), menux.getSelectv());
            if (menuxs.size() < 1)
                menuxs = mDb.findLikeSelfCode(mainselfcode, mainselectv);
        } else {
            menuxs = mDb.findLikeSelfCode(menux.getSelfcode(), menux.getSelectv());
        }

        for (int i = 0; i < menuxs.size(); i++) {
            Log.v("menuxs", menuxs.get(i).toString());
        }
        txt = (TextView) findViewById(R.id.dinner_list_title);
        // The Order built from the item supplies the title's Chinese and English names.
        morder = Order.fromMenux(menux, true);
        btn = (Button) findViewById(R.id.dinner_list_box_cancel);


        btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DiApplication.getInstance(getApplicationContext()).playClickSound();
                    finish();
                }
            });

        listview.setOnScrollListener(this);
        listview.setOnItemClickListener(this);

        // With the preference "1", the English name is used unless it is null or empty, in which
        // case the Chinese one is used.
        if (yuy) {
                if (morder.getDesen() != null && !morder.getDesen().toString().equals("")) {
                    txt.setText(morder.getDesen());
                } else {
                    txt.setText(morder.getDesch());
                }
            } else {
                // In the Chinese menu mode the English name is used only when the Chinese name is empty.
                if (!morder.getDesch().toString().equals("")) {
                    txt.setText(morder.getDesch());
                } else {
                    txt.setText(morder.getDesen());
                }
            }
        opt = morder.getOptn();
        mData = getData();
        MyAdapter adapter = new MyAdapter(this);
        Log.v("dinneractivity", "new  myadapter");
        listview.setAdapter(adapter);
        Log.v("dinneractivity", "setadapter");
    }

    protected void onStart() {
        Log.i(TAG, "start...");
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "on resume");
    }

    protected void onRestart() {
        Log.i(TAG, "onRestart...");
        super.onRestart();
    }

    protected void onPause() {
        Log.i(TAG, "onPause...");
        super.onPause();
    }

    protected void onStop() {
        Log.d(TAG, "stop...");
        super.onStop();
    }

    protected void onDestroy() {
        super.onDestroy();
        if (mDb != null) {
            mDb.close();
        }
    }

    private static String guolv(String str) {
        String newStr = "";
        String[] str1 = str.split("");
        String[] str2 = { "(", ")", "," };
        for (int i = 0; i < str1.length; i++) {
            for (int j = 0; j < 3; j++) {
                str1[i] = str1[i].replace(str2[j], "");
            }
        }
        for (int i = 0; i < str1.length; i++) {
            newStr += str1[i];
        }
        return newStr;
    }

    //*/ 获取数据代码... /*/
    private List<Map<String, Object>> getData() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("cname", "00");
        map.put("ename", "111");
        map.put("price", "2222");
        list.add(map);

        map = new HashMap<String, Object>();
        map.put("cname", "000");
        map.put("ename", "111");
        map.put("price", "2222");
        list.add(map);
        return list;
    }

    public void showInfo() {
        new AlertDialog.Builder(this).setTitle("我的listview").setMessage("介绍...")
            .setPositiveButton("OK",
                               new DialogInterface.OnClickListener() {
                                   public void onClick(DialogInterface dialog,
                                                       int which) {
                                   }
                               }).show();
    }

    /**
     * Called only from onItemClick with the tapped item. menuxback is set only while the queue
     * still has entries; oldmenux and selectv always describe the opened item, and menux describes
     * the tapped one.
     */
    private void jieshu(Menux mmenux) {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        Log.v("dinner_out", mmenux.toString());
        if (menuxs2 != null && menuxs2.size() > 0) {
            bundle.putParcelable("menuxback", menux);
        }
        bundle.putInt("selectv", menux.getSelectv());
        bundle.putParcelable("menux", mmenux);
        bundle.putParcelableArrayList("menuxs2", menuxs2);
        bundle.putParcelable("oldmenux", menux);
        data.putExtras(bundle);
        // super.onBackPressed is needed because this class's onBackPressed does nothing; setResult
        // runs first so that the result reaches the caller.
        setResult(34, data);
        super.onBackPressed();
    }

    //只能通过确定和gifhins退出 不能back
    //listapdaper节点
    public class MyAdapter extends BaseAdapter {

        private final LayoutInflater mInflater; 

        public MyAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        /**
         * The row count tracks menuxs; getItem and getItemId return placeholders, so clicks index
         * menuxs by position instead.
         */
        public int getCount() {
            return menuxs.size();
        }

        public Object getItem(int i) { 
            return null;
        }

        public long getItemId(int i) {
            return 0; 
        }

        public View getView(int i, View view, ViewGroup viewgroup) {
            ViewHolder holder;
            // The ViewHolder stored as the tag lets a recycled row skip the findViewById lookups.
            if (view == null) {
                holder = new ViewHolder();
                //获取组件
                view = mInflater.inflate(R.layout.dinner_list_item, null);
                holder.name = (TextView) view.findViewById(R.id.dinner_list_title);
                holder.price = (TextView) view.findViewById(R.id.dinner_list_info);
                view.setTag(holder);

            }else{// 否则就从holder中取出缓存的组件
                holder = (ViewHolder)view.getTag();
            }
            //绑定数据
                Menux menuxtmp = menuxs.get(i);
                String tempcd = menuxtmp.prefCh();
                // The row name language follows a pref value of "1", as the title does.
                if ("1".equals(DiApplication.getPrefMenuLang())) {
                        tempcd = menuxtmp.prefEn();
                    } else {
                        tempcd = menuxtmp.prefCh();
                    }

                holder.name.setText(tempcd);
                // A zero price hides the price text with INVISIBLE, which keeps its space in the
                // row.
                if(menuxtmp.getPrice()==0) {
                        holder.price.setVisibility(View.INVISIBLE);
                    } else {
                        holder.price.setVisibility(View.VISIBLE);
                        holder.price.setText(String.valueOf(menuxtmp.getPrice()));
                    }

            // The background is reset on every bind, whether the row is recycled or new.
            view.setBackgroundResource(R.drawable.order_button);
            return view; 
        }


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DiApplication.getInstance(getApplicationContext()).playClickSound();
        // The position indexes menuxs directly, matching the rows MyAdapter drew.
        jieshu(menuxs.get(position));
    }

    public final class ViewHolder{
        public TextView name;
        public ImageView img;
        public TextView price;
        public Button viewBtn;
    }

    /**
     * Swallowing back leaves two exits: the cancel button, which finishes with no result set, and
     * a row tap.
     */
    @Override
    public void onBackPressed() {
        return;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
    
    
}
