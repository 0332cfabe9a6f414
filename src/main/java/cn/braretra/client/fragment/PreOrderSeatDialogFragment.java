/*
 * Shows a centered, untitled dialog listing pending pre-orders fetched from WaitingOrderDao on a
 * background task, and hands the row the user taps back to the hosting activity. onCreateView sets
 * the locale, inflates the layout, starts GetPreOrderListTask and then binds the views. The task
 * writes the shared list field off the main thread and, back on it, wraps that list in a
 * PreOrderInfoAdapter. A tap reads the same list by position and passes the row's id, code number
 * and table to BaseFragmentActivity.doPositiveClick before dismissing. The dialog cannot be
 * cancelled, so only the close button or a row tap closes it.
 */
package cn.braretra.client.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.WaitingOrderDao;
import cn.braretra.client.model.PreOrderInfo;
import cn.braretra.client.waitab10anvs.BrareTraClientVerticalActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.view.LoadDialog;

import java.util.List;
import java.util.Locale;

public class PreOrderSeatDialogFragment extends DialogFragment2 implements
        View.OnClickListener {
    /**
     * Message made visible when loading fails or returns no rows; otherwise it keeps whatever
     * visibility the layout gives it.
     */
    private TextView tip;
    /**
     * Filled by the background task and read by both the adapter and the row click handler, so a
     * row position indexes straight into it.
     */
    private List<PreOrderInfo> list;
    private Button close;
    private ListView listView;
    private PreOrderInfoAdapter adapter;

    public static PreOrderSeatDialogFragment newInstance2(Bundle bundle) {
        PreOrderSeatDialogFragment fragment = new PreOrderSeatDialogFragment();
        Bundle b = new Bundle();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // Only the exact values "english" and "chinese" change the locale; any other value keeps
        // the current configuration locale. updateConfiguration then applies it before inflation,
        // so the layout picks up the matching strings.
        if (BrareTraClientVerticalActivity.language
                .equals("english")) {
            config.locale = Locale.ENGLISH;
        } else if (BrareTraClientVerticalActivity.language
                .equals("chinese")) {
            config.locale = Locale.CHINA;
        }
        resources.updateConfiguration(config, dm);

        // Removes the dialog's title bar and makes the window background transparent, so only the
        // inflated layout's own background is seen.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.pre_order_seat, null);
        // The task starts before initView binds tip and listView. This works because onPostExecute
        // is posted to the main thread and so runs only after this method has returned.
        new GetPreOrderListTask().execute();
        initView(view);
        // With cancel disabled, back presses and outside touches leave the dialog open.
        setCancelable(false);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);
        return view;
    }

    public void initView(View v) {
        tip = (TextView) v.findViewById(R.id.tip);
        close = (Button) v.findViewById(R.id.close);
        close.setOnClickListener(this);

        listView = (ListView) v.findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> m, View v, int p, long id) {
                String tableNo = list.get(p).getTable();
                String codeNumber = list.get(p).getCodeNumber();
                String waitNum = list.get(p).getId();

                Bundle bundle = new Bundle();
                bundle.putString("waitNum", waitNum);
                bundle.putString("codeNumber", codeNumber);
                bundle.putString("tableNo", tableNo);
                ((BaseFragmentActivity) getLifecycleActivity())
                        .doPositiveClick(DialogUtil.DIALOG_PRE_ORDER_SEAT, bundle);
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
        }
    }

    /**
     * Loads the pre-order list while a LoadDialog is shown; the Boolean result is false only when
     * the DAO throws TcpException.
     */
    private class GetPreOrderListTask extends AsyncTask<Void, String, Boolean> {
        private LoadDialog loadDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadDialog = new LoadDialog(getLifecycleActivity());
            loadDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                list = WaitingOrderDao.GetPreOrderList();
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            loadDialog.dismiss();
            // On failure the tip is shown and no adapter is set, so the list stays empty. On an
            // empty result the tip is shown, but an adapter with zero rows is still attached.
            if (!result) {
                tip.setVisibility(View.VISIBLE);
                return;
            }
            if (list.size() <= 0) {
                tip.setVisibility(View.VISIBLE);
            }

            adapter = new PreOrderInfoAdapter(getLifecycleActivity(), list);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Row adapter over the list it is given; item ids are just positions, so row 2 reports id 2.
     */
    public class PreOrderInfoAdapter extends BaseAdapter {
        private Context context;
        List<PreOrderInfo> list;

        public PreOrderInfoAdapter(Context context, List<PreOrderInfo> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int p) {
            return list.get(p);
        }

        @Override
        public long getItemId(int p) {
            return p;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PreOrderInfo d = list.get(position);
            Holder h = null;
            // Only a freshly inflated row gets a new Holder, while a recycled row reuses the
            // Holder stored in its tag and so avoids repeated findViewById calls. Every row's
            // three texts are rewritten from the current PreOrderInfo.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.preorderinfo_item,
                        null);
                h = new Holder();
                h.id = (TextView) convertView.findViewById(R.id.id);
                h.codeNumber = (TextView) convertView
                        .findViewById(R.id.codeNumber);
                h.table = (TextView) convertView.findViewById(R.id.table);
                convertView.setTag(h);
            } else {
                h = (Holder) convertView.getTag();
            }
            h.id.setText(d.getId());
            h.codeNumber.setText(d.getCodeNumber());
            h.table.setText(d.getTable());
            return convertView;
        }

        public class Holder {
            private TextView id, codeNumber, table;
        }

    }

}
