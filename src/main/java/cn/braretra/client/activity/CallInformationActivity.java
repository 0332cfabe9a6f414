/*
 * Keeps a list of pending calls, each shown as a table number and time, which it loads through
 * InformationDao. The list is refreshed on a one-second countdown, when the update button is
 * pressed, and after a row's done button marks that call handled. Background tasks fetch or update
 * the calls, and their onPostExecute refills the shared callInfoList on the main thread. onCreate
 * must run initView before the handler loop or a task touches call_info_num or callInfoAdapter.
 */
package cn.braretra.client.activity;

import android.content.Context;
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

import cn.braretra.client.dao.InformationDao;
import cn.braretra.client.model.Callinformation;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;

import java.util.ArrayList;
import java.util.List;

public class CallInformationActivity extends BaseFragmentActivity {
    /**
     * The adapter holds this same list instance, so refreshes clear and refill it rather than
     * reassign it; a new list would leave the adapter showing the old data.
     */
    private List<Callinformation> callInfoList = new ArrayList<Callinformation>();
    private Button call_info_update;
    private Button call_info_close;
    private int num = 0;
    private TextView call_info_num;
    private CallInfoAdapter callInfoAdapter;
    private ListView callInfoListView;

    private Handler handler = new Handler();
    // Ticks once a second and reloads the call list after every ten ticks.
    private final Runnable runnable = new Runnable() {
        public void run() {
            // Starting from 0, successive ticks show 1 through 10, and the next tick fetches and
            // shows 0, so a fetch starts once every eleven seconds.
            if (num >= 10) {
                new FindWaiterDataTask().execute("");
                num = 0;
            } else {
                num++;
            }
            call_info_num.setText("" + num);
            // Reposting itself keeps the loop running until onDestroy removes the callback.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_information);

        initView();
        handler.postDelayed(runnable, 1000);
        // Loads the list right away instead of waiting for the first countdown fetch.
        new FindWaiterDataTask().execute("");
    }

    @Override
    protected void onDestroy() {
        if (handler != null){
            // Without this the runnable would keep reposting after the activity is destroyed and
            // keep writing to its views.
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    public void initView() {
        call_info_num = (TextView) findViewById(R.id.call_info_num);
        callInfoListView = (ListView) findViewById(R.id.call_info_list);
        callInfoAdapter = new CallInfoAdapter(this.getApplicationContext(), callInfoList);
        callInfoListView.setAdapter(callInfoAdapter);

        call_info_update = (Button) findViewById(R.id.call_info_update);
        call_info_close = (Button) findViewById(R.id.call_info_close);
        call_info_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FindWaiterDataTask().execute("");
            }
        });
        call_info_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public class CallInfoAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<Callinformation> callInfoListData = new ArrayList<Callinformation>();

        public CallInfoAdapter(Context context, List<Callinformation> listData) {
            mInflater = LayoutInflater.from(context);
            callInfoListData = listData;
        }

        @Override
        public int getCount() {
            return callInfoListData.size();
        }

        @Override
        public Object getItem(int index) {
            return callInfoListData.get(index);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports the same id, 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Callinformation info = callInfoListData.get(position);
            CallInfoViewHolder holder;
            // Views are recycled, so the holder stored in the tag saves repeated findViewById
            // lookups for reused rows.
            if (convertView == null) {
                holder = new CallInfoViewHolder();
                convertView = mInflater.inflate(R.layout.call_information_item, null);
                convertView.setTag(holder);
                holder.call_info_name = (TextView) convertView.findViewById(R.id.call_info_name);
                holder.call_info_done = (Button) convertView.findViewById(R.id.call_info_done);
            } else {
                holder = (CallInfoViewHolder) convertView.getTag();
            }

            holder.call_info_name.setText(info.getTabno() + "   " + info.getTime());
            // The table number rides on the button's tag so the click handler knows which call to
            // mark done; the listener is set again on every bind because a recycled row may now
            // show a different table.
            holder.call_info_done.setTag(info.getTabno());
            holder.call_info_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new UpdateWaiterDataTask().execute("" + v.getTag());
                }
            });
            return convertView;
        }
    }

    class CallInfoViewHolder {
        TextView call_info_name;
        Button call_info_done;
    }

    private class FindWaiterDataTask extends AsyncTask<String, String, String> {
        private List<Callinformation> temp_callInfoList = new ArrayList<Callinformation>();

        protected String doInBackground(String... obj) {
            try {
                // If the call throws, temp_callInfoList keeps its empty initial list, so
                // onPostExecute then clears the displayed calls.
                temp_callInfoList = InformationDao.findCallInformation();
            } catch (TcpException e) {
                e.printStackTrace();
            }
            // The returned string is not used by onPostExecute.
            return obj[0];
        }

        protected void onPostExecute(String result) {
            // Clearing and refilling here on the main thread, followed by notifyDataSetChanged,
            // keeps the adapter in step with its backing list.
            callInfoList.clear();
            callInfoList.addAll(temp_callInfoList);
            callInfoAdapter.notifyDataSetChanged();
        }
    }

    private class UpdateWaiterDataTask extends AsyncTask<String, String, String> {
        protected String doInBackground(String... obj) {
            try {
                // A failure is only logged, and onPostExecute still triggers a refetch either way.
                InformationDao.updateCallInformation(obj[0]);
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return obj[0];
        }

        protected void onPostExecute(String result) {
            // Refetching after the update makes the list reflect the call that was just marked
            // done.
            new FindWaiterDataTask().execute("");
        }
    }
}
