/*
 * Shows two lists of order numbers fetched through KvdDao and lets staff announce a number by
 * text-to-speech or mark it done. onCreate inflates the layout, prepares the speech helper, binds
 * both adapters to the activity's own lists, starts a once-per-second Handler tick and fires the
 * first load. CheckBillIsFinishTask fetches both lists off the UI thread, copies them into the
 * shared lists in onPostExecute and notifies the adapters. UpdateBillIsFinishTask sends the done
 * update and always follows with a reload. The tick counts restTime down and triggers a reload at
 * zero, and onDestroy removes the tick and shuts down speech.
 */
package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.braretra.client.dao.KvdDao;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;
import cn.braretra.util.TTSUntil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class jiaohao extends BaseFragmentActivity implements View.OnClickListener {


    Button jiaohao_his_btn;
    Button back_btn;
    ListView finishListView;
    ListView jiaohaoHisListView;
    /**
     * Backs the main list view; JiaohaoAdapter holds this same instance, so refreshes must change
     * it in place with clear and addAll rather than reassign the field.
     */
    List<String> finishList = new ArrayList<String>();
    /**
     * Backs the history list view; it is filled from findNotFinishOrderinvoice and shared with
     * JiaohaoHisAdapter in the same way.
     */
    List<String> finishHisList = new ArrayList<String>();
    public JiaohaoAdapter JiaohaoAdapter;
    public JiaohaoHisAdapter JiaohaoHisAdapter;
    private Handler handler = new Handler();

    /**
     * Seconds left before the next reload; runnable2 lowers it each tick, and it is set back to 10
     * only when a load finishes.
     */
    private int restTime = 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jiaohao);
        // Set up with the application context so speakOut calls from the dialogs and row buttons
        // have an engine; it is released in onDestroy.
        TTSUntil.getInstance(getApplicationContext(), Locale.CHINA);
        init();
        // The first tick comes after one second, while the immediate load below runs alongside the
        // countdown.
        handler.postDelayed(runnable2,1 * 1000 );

		new CheckBillIsFinishTask().execute(new String[] {""});

    }

    public void init(){
        back_btn=(Button)findViewById(R.id.jiaohao_back);
        jiaohao_his_btn=(Button)findViewById(R.id.jiaohao_his_btn);
        finishListView=(ListView)findViewById(R.id.jiaohao_list);
        jiaohaoHisListView=(ListView)findViewById(R.id.jiaohao_his_list);
        // Each adapter gets the activity's list itself, which is what lets onPostExecute update
        // the rows by changing those lists.
        JiaohaoHisAdapter = new JiaohaoHisAdapter(getApplicationContext(), finishHisList);
        jiaohaoHisListView.setAdapter(JiaohaoHisAdapter);

        JiaohaoAdapter = new JiaohaoAdapter(getApplicationContext(), finishList);
        finishListView.setAdapter(JiaohaoAdapter);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        jiaohao_his_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // VISIBLE is 0, INVISIBLE 4 and GONE 8, so any hidden state shows the list and a
                // visible one hides it; GONE also frees its space in the layout.
                if (jiaohaoHisListView.getVisibility()>0){
                    jiaohaoHisListView.setVisibility(View.VISIBLE);
                }else {
                    jiaohaoHisListView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the callbacks stops the self-reposting tick; without this, runnable2 would keep
        // starting loads after the screen is gone.
        if (handler != null) {
            handler.removeCallbacks(runnable2);
        }
        TTSUntil.ttsDestroy();
        super.onDestroy();
    }
    /**
     * Offers three choices for one order number: 消号 marks it done and reloads, 叫号 announces its
     * last four characters, and 取消 closes. setCancelable(false) means only a button closes it.
     */
    private void inputTitleDialog(final String ordnumid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(jiaohao.this);
        builder.setCancelable(false);
        builder.setTitle("请选择")
                .setNegativeButton("消号",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        new UpdateBillIsFinishTask().execute(new String[] {ordnumid});

                    }
                });
        builder.setPositiveButton("叫号",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Needs ordnumid to have at least four characters or substring throws; for
                // "A1230057" it speaks 请0057号前来领取.
                TTSUntil.speakOut("请"+ordnumid.substring(ordnumid.length() - 4,
                        ordnumid.length())+"号前来领取");

            }
        });
        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        builder.show();
    }
    /**
     * Same as inputTitleDialog but without the 消号 choice, so it can only announce the number or
     * close.
     */
    private void inputTitleDialog2(final String ordnumid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(jiaohao.this);
        builder.setCancelable(false);
        builder.setTitle("请选择");
        builder.setPositiveButton("叫号",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                TTSUntil.speakOut("请"+ordnumid.substring(ordnumid.length() - 4,ordnumid.length())+
                        "号前来领取");
            }
        });
        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        builder.show();
    }
    // 刷新数据
    private final Runnable runnable2 = new Runnable() {
        // Runs on the UI thread because the Handler was created there. Trace: a finished load sets
        // restTime to 10, ten ticks take it down to 0, and the eleventh tick starts a reload, so a
        // refresh comes about eleven seconds after the previous one ends.
        @Override
        public void run() {
            if (restTime == 0) {
                new CheckBillIsFinishTask().execute(new String[]{""});
            } else {
                restTime--;
            }
            // Reposts itself every time; the chain ends only through removeCallbacks in onDestroy.
            handler.postDelayed(this, 1 * 1000);
        }
    };


    /**
     * Loads both order lists off the UI thread and keeps the results in fields, so onPostExecute
     * can copy them into the adapters' lists on the UI thread.
     */
    private class CheckBillIsFinishTask extends
            AsyncTask<String, Void, Boolean> {
        List<String> finishList2 = new ArrayList<String>();
        List<String> finishHisList2 = new ArrayList<>();

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // If a load fails, its list is set to null and that part of the screen keeps its
                // previous contents on the next post.
                finishList2 = KvdDao.findFinishOrderinvoice();
            } catch (Exception e) {
                finishList2 = null;
                e.printStackTrace();
            }

            try {
                finishHisList2 = KvdDao.findNotFinishOrderinvoice();
            } catch (Exception e) {
                finishHisList2 = null;
                e.printStackTrace();
            }

            // Always true; a failed load is passed to onPostExecute as a null list.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Copying in place keeps the adapters' list references valid; a null list from a
            // failed load is skipped, so its old rows stay.
            if (finishList2 != null) {
                finishList.clear();
                finishList.addAll(finishList2);
            }
            if (finishHisList2 != null) {
                finishHisList.clear();
                finishHisList.addAll(finishHisList2);
            }
            // One toast covers either failure, even though the other list may still have been
            // refreshed.
            if (finishList2 == null || finishHisList2 == null) {
                Toast.makeText(jiaohao.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
            JiaohaoAdapter.notifyDataSetChanged();
            JiaohaoHisAdapter.notifyDataSetChanged();
            // The countdown restarts here, not when the task starts, so reloads are spaced from
            // the end of the previous one.
            restTime = 10;

        }
    }
    /**
     * Marks one order done, then reloads in onPostExecute whether or not the update succeeded,
     * because a TcpException is only logged.
     */
    private class UpdateBillIsFinishTask extends
            AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // An empty id skips the server call, but the reload still follows.
                if (StringUtils.isNotEmpty(params[0])) {
                    KvdDao.updateTableNnnninvoice(params[0]);
                }
            } catch (TcpException e) {
                e.printStackTrace();
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            new CheckBillIsFinishTask().execute(new String[] { "" });
        }
    }

    /**
     * Rows for the history list: each shows # and the last four characters plus an announce
     * button, and its done button is hidden, so these orders cannot be marked done from here.
     */
    public class JiaohaoHisAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<String> checknoListData = new ArrayList<String>();

        public JiaohaoHisAdapter(Context context, List<String> checknoListData) {
            this.mInflater = LayoutInflater.from(context);
            // Keeps the caller's list, not a copy, so the activity's in-place updates show after
            // notifyDataSetChanged; the empty list from the field initializer is replaced.
            this.checknoListData = checknoListData;
        }

        @Override
        public int getCount() {
            return checknoListData.size();
        }

        @Override
        public Object getItem(int position) {
            return checknoListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; ListView relies on ids only when hasStableIds returns true,
            // and BaseAdapter returns false by default.
            return 0;
        }

        /**
         * 存放列表项控件句柄
         */
        class JiaohaoHisViewHolder {
            TextView ordnumid;
            Button jiaohao;
            Button xiaohao;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            JiaohaoHisViewHolder viewHolder = null;
            final String checkno = checknoListData.get(position);
            // A row is inflated once and its child views are stored in the tag, so recycled rows
            // reuse the holder instead of looking the views up again.
            if (convertView == null) {
                viewHolder = new JiaohaoHisViewHolder();
                convertView = mInflater.inflate(R.layout.jiaohao_item, null);
                convertView.setTag(viewHolder);
                viewHolder.ordnumid = (TextView) convertView
                        .findViewById(R.id.jiaohao_check);
                viewHolder.jiaohao = (Button) convertView
                        .findViewById(R.id.jiaohao_btn);
                viewHolder.xiaohao = (Button) convertView
                        .findViewById(R.id.xiaohao_btn);
            } else {
                viewHolder = (JiaohaoHisViewHolder) convertView.getTag();
            }
            // Shows the last four characters, e.g. "A1230057" becomes "#0057"; an order number
            // shorter than four characters throws StringIndexOutOfBoundsException.
            viewHolder.ordnumid.setText("#"
                    + checkno.substring(checkno.length() - 4, checkno.length()));
            // The listener is set on every bind, not only on inflate, so a recycled row speaks its
            // current number and not the one it showed before.
            viewHolder.jiaohao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    TTSUntil.speakOut("请" + checkno.substring(checkno.length() - 4,
                            checkno.length()) + "号取餐");

                }
            });
            // INVISIBLE, unlike GONE, keeps the button's space in the row layout.
            viewHolder.xiaohao.setVisibility(View.INVISIBLE);
            return convertView;

        }
    }
    /**
     * Rows for the main list: bound the same way as JiaohaoHisAdapter, but the done button is
     * active.
     */
    public class JiaohaoAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<String> checknoListData = new ArrayList<String>();

        public JiaohaoAdapter(Context context, List<String> checknoListData) {
            this.mInflater = LayoutInflater.from(context);
            this.checknoListData = checknoListData;
        }

        @Override
        public int getCount() {
            return checknoListData.size();
        }

        @Override
        public Object getItem(int position) {
            return checknoListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * 存放列表项控件句柄
         */
        class JiaohaoViewHolder {
            TextView ordnumid;
            Button jiaohao;
            Button xiaohao;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            JiaohaoViewHolder viewHolder = null;
            final String checkno = checknoListData.get(position);
            if (convertView == null) {
                viewHolder = new JiaohaoViewHolder();
                convertView = mInflater.inflate(R.layout.jiaohao_item, null);
                convertView.setTag(viewHolder);
                viewHolder.ordnumid = (TextView) convertView
                        .findViewById(R.id.jiaohao_check);
                viewHolder.jiaohao = (Button) convertView
                        .findViewById(R.id.jiaohao_btn);
                viewHolder.xiaohao = (Button) convertView
                        .findViewById(R.id.xiaohao_btn);
            } else {
                viewHolder = (JiaohaoViewHolder) convertView.getTag();
            }
            viewHolder.ordnumid.setText("#"
                    + checkno.substring(checkno.length() - 4, checkno.length()));
            viewHolder.jiaohao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    TTSUntil.speakOut("请" + checkno.substring(checkno.length() - 4,
                            checkno.length()) + "号取餐");

                }
            });
            // Marks this row's order done; the task's reload then replaces the whole list with
            // what KvdDao returns.
            viewHolder.xiaohao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    new UpdateBillIsFinishTask().execute(new String[] {
                            checkno});
                }
            });
            return convertView;

        }
    }

}
