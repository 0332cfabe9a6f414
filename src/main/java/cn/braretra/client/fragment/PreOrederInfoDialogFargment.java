/*
 * Shows the reservation tied to one floor and table and lets the user either seat the guest or
 * release the hold. newInstance2 copies floorid, tableid and menux into the arguments, and
 * onCreateDialog reads them back and binds the text views. It then starts findPreOrderList, which
 * fetches matching pre-orders into the shared preOrderList and fills the texts from the first one.
 * The OK button marks that first pre-order with status "1" on a background task and reports state
 * true with menux to BaseFragmentActivity.doPositiveClick. The cancel button reports state false,
 * and both buttons then close the dialog.
 */
package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.PreOrderDao;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.PreOrder;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;

import java.util.ArrayList;
import java.util.List;

public class PreOrederInfoDialogFargment extends DialogFragment2 implements
        View.OnClickListener {
    /**
     * Kept so the click handlers can dismiss the AlertDialog built in onCreateDialog.
     */
    AlertDialog dialog;
    /**
     * Starts as an empty list in onCreateDialog and is replaced by the DAO result; only element 0
     * is ever shown or updated.
     */
    private List<PreOrder> preOrderList;
    private String floorid;
    private String tableid;
    private Menux menux;

    // 预点信息控件
    private TextView text_appointments;
    private TextView text_sitting_time;
    private TextView text_retention_time;
    private TextView text_guest_name;
    private TextView text_pro_information;

    public static PreOrederInfoDialogFargment newInstance2(Bundle bundle) {
        PreOrederInfoDialogFargment fargment = new PreOrederInfoDialogFargment();
        Bundle b = new Bundle();
        b.putString("floorid", bundle.getString("floorid"));
        b.putString("tableid", bundle.getString("tableid"));
        b.putParcelable("menux", bundle.getParcelable("menux"));
        fargment.setArguments(b);
        return fargment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        floorid = getArguments().getString("floorid");
        tableid = getArguments().getString("tableid");
        menux = getArguments().getParcelable("menux");

        // The empty list is in place before the lookup starts. A tap on OK while loading, or after
        // a failed lookup, therefore meets an empty list and does nothing.
        preOrderList = new ArrayList<PreOrder>();
        View layout = getLifecycleActivity().getLayoutInflater().inflate(R.layout.preorder, null);

        text_appointments = (TextView) layout
                .findViewById(R.id.textview_appointments);
        text_sitting_time = (TextView) layout
                .findViewById(R.id.textview_sitting_time);

        text_retention_time = (TextView) layout
                .findViewById(R.id.textview_retention_time);
        text_guest_name = (TextView) layout
                .findViewById(R.id.textview_guest_name);

        text_pro_information = (TextView) layout
                .findViewById(R.id.textview_pro_information);

        layout.findViewById(R.id.text_pro_ok).setOnClickListener(this);
        layout.findViewById(R.id.text_pro_esc).setOnClickListener(this);

        // The two string arguments are not read; the task queries with the floorid and tableid
        // fields set just above.
        new findPreOrderList().execute("", "");
        dialog = new AlertDialog.Builder(getLifecycleActivity()).setView(layout).create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_pro_ok:
                Ok();
                break;
            case R.id.text_pro_esc:
                Esc();
                break;
            default:
                break;
        }
    }

    // 取消预订单占位
    private void Esc() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("state", false);
        ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(
                DialogUtil.DIALOG_PREORDER_INFO_SHOW, bundle);
        dialog.dismiss();
    }

    // 由预订升级为setSeat
    private void Ok() {
        // Without a loaded pre-order there is nothing to update, so the tap is ignored and the
        // dialog stays open.
        if (preOrderList == null || preOrderList.isEmpty()) {
            return;
        }
        // The status update runs in the background while the activity is told state true at once,
        // without waiting for the update's outcome.
        new updatePreOrderStatus().execute(
                preOrderList.get(0).getId() + "", "1");
        Bundle bundle = new Bundle();
        bundle.putBoolean("state", true);
        bundle.putParcelable("menux", menux);
        ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(
                DialogUtil.DIALOG_PREORDER_INFO_SHOW, bundle);
        dialog.dismiss();
    }

    private class findPreOrderList extends
            AsyncTask<String, Void, PreOrder> {
        @Override
        protected PreOrder doInBackground(String... floor) {
            // If findPreOrder throws TcpException, the assignment never happens. preOrderList then
            // keeps the empty list from onCreateDialog and null is returned.
            try {
                preOrderList = PreOrderDao.findPreOrder(floorid,
                        tableid);
            } catch (TcpException e) {
                e.printStackTrace();
            }
            if (preOrderList == null || preOrderList.isEmpty()) {
                return null;
            }
            return preOrderList.get(0);
        }

        @Override
        protected void onPostExecute(PreOrder preOrder) {
            // A null result leaves every text view as the layout defines it.
            if (preOrder == null) {
                return;
            }
            text_appointments.setText(getString(R.string.text_appointments,
                    preOrder.getOrderTime()));
            text_sitting_time.setText(getString(R.string.text_sitting_time,
                    preOrder.getPartyTime()));
            // The two lock values are joined with a slash, so 30 and 15 give "30/15". The guest
            // line joins name and phone with a tab.
            text_retention_time.setText(getString(
                    R.string.text_retention_time, preOrder.getLockBeforeParty()
                    + "/" + preOrder.getLockAfterParty()));
            text_guest_name.setText(getString(R.string.text_guest_name,
                    preOrder.getCustomName() + "\t" + preOrder.getCustomPhone()));

        }

    }

    private class updatePreOrderStatus extends
            AsyncTask<String, Void, PreOrder> {

        @Override
        protected PreOrder doInBackground(String... params) {
            try {
                PreOrderDao.updatePreOrder(params[0],
                        params[1]);
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return preOrderList.get(0);
        }

        @Override
        protected void onPostExecute(PreOrder preOrder) {

        }
    }

}
