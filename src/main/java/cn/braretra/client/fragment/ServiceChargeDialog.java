/*
 * Shows a keypad dialog where a service charge is entered either as a fixed amount or as a
 * percentage of the order total, previewing the new total as keys are pressed. Each digit or point
 * key goes through onClick to editCustomer, which edits the entry text and calls computer to
 * redraw the totals; switching the radio group changes disMoneyType and recomputes the same way.
 * Confirming builds a temporary Order line coded servicefee and hands it to the hosting
 * BaseFragmentActivity under the key disorder. The arguments must be set through newInstance2
 * before onCreateDialog reads them.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;

import java.util.List;

public class ServiceChargeDialog extends DialogFragment2 implements View.OnClickListener {

    private TextView input_disc_money;
    private RadioGroup radiogroup2;
    private RadioButton disc_money;
    private RadioButton disc_percentage;
    DoBusinessOpenHelper bdb;
    private TextView oldTotal;
    private TextView newTotal;
    /**
     * Order total before the charge, read from the totalPrice argument; every preview and every
     * percentage price is computed from it.
     */
    private double totalPrice = 0;
    /**
     * When true, the next key press replaces the entry text instead of appending to it, so the
     * starting value shown on open is overwritten rather than kept as a leading digit.
     */
    private boolean tmpReplace = false;
    String disNum = "0";
    /**
     * Charge mode: "%" means a percentage of totalPrice and "$" a fixed amount; it starts as
     * percentage and only the radio group listener changes it.
     */
    String disMoneyType = "%";
    String disType = "tasted";
    String currOrderId = "";
    String price = "";
    String guid = "";

    /**
     * Copies only type, currOrderId, totalPrice and guid from args into a fresh bundle, so args
     * must be non-null; absent string keys come through as null and an absent totalPrice as 0.0.
     */
    public static ServiceChargeDialog newInstance2(Bundle args) {
        ServiceChargeDialog f = new ServiceChargeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("type", args.getString("type"));
        bundle.putString("currOrderId", args.getString("currOrderId"));
        bundle.putDouble("totalPrice", args.getDouble("totalPrice"));
        bundle.putString("guid", args.getString("guid"));
        f.setArguments(bundle);

        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The helper kept in bdb is the local store that updateDiscPrice writes to.
        bdb = new DoBusinessOpenHelper(getLifecycleActivity().getApplicationContext());
        disType = getArguments().getString("type");
        currOrderId = getArguments().getString("currOrderId");
        totalPrice = getArguments().getDouble("totalPrice");
        guid = getArguments().getString("guid");

        View view = getLifecycleActivity().getLayoutInflater()
                .inflate(R.layout.service_charge_dialog_vertical, null);
        input_disc_money = (TextView) view.findViewById(R.id.service_charge_num);

        radiogroup2 = (RadioGroup) view.findViewById(R.id.service_charge_radioGroup2);
        disc_money = (RadioButton) view.findViewById(R.id.service_charge_money);
        disc_percentage = (RadioButton) view.findViewById(R.id.service_charge_percentage);
        disc_money.setText(StringUtils.DefaultCurrencyUnit());
        oldTotal = (TextView) view.findViewById(R.id.service_charge_old_total);
        // Both totals start equal to totalPrice; only newTotal changes as the charge is typed.
        oldTotal.setText(StringUtils.DefaultCurrencyUnit() + " " + StringUtils.formatv("#0.00", totalPrice));
        newTotal = (TextView) view.findViewById(R.id.service_charge_new_total);
        newTotal.setText(StringUtils.DefaultCurrencyUnit() + " " + StringUtils.formatv("#0.00", totalPrice));

        view.findViewById(R.id.service_charge_clear).setOnClickListener(this);
        view.findViewById(R.id.disc_action_1).setOnClickListener(this);
        view.findViewById(R.id.disc_action_2).setOnClickListener(this);

        view.findViewById(R.id.disc_action_3).setOnClickListener(this);
        view.findViewById(R.id.disc_action_4).setOnClickListener(this);
        view.findViewById(R.id.disc_action_5).setOnClickListener(this);
        view.findViewById(R.id.disc_action_6).setOnClickListener(this);
        view.findViewById(R.id.disc_action_7).setOnClickListener(this);
        view.findViewById(R.id.disc_action_8).setOnClickListener(this);
        view.findViewById(R.id.disc_action_9).setOnClickListener(this);
        view.findViewById(R.id.disc_action_0).setOnClickListener(this);
        view.findViewById(R.id.disc_action_point).setOnClickListener(this);

        radiogroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == disc_money.getId()) {
                    disMoneyType = "$";
                } else if (checkedId == disc_percentage.getId()) {
                    disMoneyType = "%";
                }
                computer();
            }
        });

        final AlertDialog dialog = new AlertDialog.Builder(getLifecycleActivity())
                .setView(view)
                .create();
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Builds a quantity-1 service fee line from the current entry text and mode, passes it to
        // the activity under DIALOG_SERVICE_CHARGE, then closes the dialog.
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Order order = new Order();
                disNum = "" + input_disc_money.getText();
                order.setServerfeetype(disNum + " " + disMoneyType);
                order.setCode("servicefee");
                // In percentage mode the descriptions carry the rate, so an entry of 10 gives "10%
                // SERVICEFEE"; fixed amounts use the plain label.
                if (disMoneyType.equals("%")) {
                    order.setDesch(disNum + disMoneyType + " " + "servicefee".toUpperCase());
                    order.setDesen(disNum + disMoneyType + " " + "servicefee".toUpperCase());
                } else {
                    order.setDesch("servicefee");
                    order.setDesen("servicefee");
                }
                order.setDeptname("servicefee".toUpperCase());
                order.setSortID(1);
                order.setMenuguid("servicefee");
                order.setQty(1);
                order.isTmp = true;
                // Fixed mode prices the line at the entered amount; percentage mode prices it at
                // rate × 0.01 × totalPrice, so 10 on a 50.00 total gives 5.0.
                if (disMoneyType.equals("$")) {
                    order.setPrice(StringUtils.txtToNum(disNum));
                    order.setAllprice(StringUtils.txtToNum(disNum));
                } else if (disMoneyType.equals("%")) {
                    // percentage of the order total
                    order.setPrice(StringUtils.txtToNum("" + NubmerUtils.mul(NubmerUtils.mul(StringUtils.txtToNum(disNum), 0.01), totalPrice)));
                    order.setAllprice(StringUtils.txtToNum("" + NubmerUtils.mul(NubmerUtils.mul(StringUtils.txtToNum(disNum), 0.01), totalPrice)));
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("disorder", order);
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_SERVICE_CHARGE, bundle);
                dialog.dismiss();
            }
        });
        // Set after the listeners and before the entry is filled with disNum, so the first key
        // press replaces this starting value; setText here does not call computer, so the preview
        // keeps the plain total until a key or mode change.
        tmpReplace = true;
        input_disc_money.setText("" + disNum);
        // Centers the dialog on screen by editing the window's layout attributes.
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams attr = window.getAttributes();
        attr.gravity = Gravity.CENTER;
        window.setAttributes(attr);
        return dialog;
    }

    /**
     * Re-reads the entry into disNum and redraws both totals for the current mode: "$" adds the
     * amount, "%" adds totalPrice × rate / 100. With totalPrice 50 and an entry of 10, "$" shows
     * 60.00 and "%" shows 55.00.
     */
    private void computer() {
        double num = 0;
        disNum = "" + input_disc_money.getText();
        num = StringUtils.txtToNum(disNum);

        if (disMoneyType.equals("$")) {
            oldTotal.setText(StringUtils.DefaultCurrencyUnit() + " " + StringUtils.formatv("#0.00", totalPrice));
            newTotal.setText(StringUtils.DefaultCurrencyUnit() + " " + StringUtils.formatv("#0.00", StringUtils.txtToNum("" + NubmerUtils.add(Double.valueOf(totalPrice), Double.valueOf(num)))));

        } else if (disMoneyType.equals("%")) {
            // Turns the typed rate into a fraction, 10 into 0.1, before it scales totalPrice.
            num = NubmerUtils.mul(0.01, num);
            oldTotal.setText(StringUtils.DefaultCurrencyUnit() + " " + StringUtils.formatv("#0.00", totalPrice));
            newTotal.setText(StringUtils.DefaultCurrencyUnit() + " " + StringUtils.formatv("#0.00", StringUtils.txtToNum("" + NubmerUtils.add(Double.valueOf(totalPrice), NubmerUtils.mul(Double.valueOf(totalPrice), Double.valueOf(num))))));
        }

    }

    private void init(List<Order> orders) {

        initViews(orders);
    }


    /**
     * Digit and point keys append their character through editCustomer, and the clear key empties
     * the entry; other ids take no action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.disc_action_1:
                editCustomer("1");
                break;

            case R.id.disc_action_2:
                editCustomer("2");
                break;
            case R.id.disc_action_3:
                editCustomer("3");
                break;
            case R.id.disc_action_4:
                editCustomer("4");
                break;
            case R.id.disc_action_5:
                editCustomer("5");
                break;
            case R.id.disc_action_6:
                editCustomer("6");
                break;
            case R.id.disc_action_7:
                editCustomer("7");
                break;
            case R.id.disc_action_8:
                editCustomer("8");
                break;
            case R.id.disc_action_9:
                editCustomer("9");
                break;
            case R.id.disc_action_0:
                editCustomer("0");
                break;
            case R.id.disc_action_point:
                editCustomer(".");
                break;
            case R.id.service_charge_clear:
                clear();
                break;
        }
    }

    /**
     * Appends one character to the entry, or replaces the entry when tmpReplace is set, then
     * recalculates the totals. Pressing 1, point and 5 from the opening state yields "1.5".
     */
    private void editCustomer(String str) {
        if (tmpReplace) {
            input_disc_money.setText(str);
            tmpReplace = false;
        } else {
            disNum = "" + input_disc_money.getText();
            input_disc_money.setText(StringUtils.iif("".equals(disNum), "", "" + disNum) + str);
        }
        computer();
    }

    /**
     * Empties the entry only; the totals shown are refreshed on the next key press or mode change,
     * and the next key starts a new value.
     */
    private void clear() {
        input_disc_money.setText("");
    }

    private void initViews(List<Order> orders) {

    }

    /**
     * Background task taking two strings that are passed unchanged to updateDiscPriceOrderByGuid:
     * first to OrderDao when DiSettings.Auto_Connect_Server is set, then to the local helper bdb
     * in every case. It returns true regardless of outcome and does nothing on completion.
     */
    private class updateDiscPrice extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... strings) {
            if (DiSettings.Auto_Connect_Server) {
                OrderDao.updateDiscPriceOrderByGuid(strings[0], strings[1]);
            }
            bdb.updateDiscPriceOrderByGuid(strings[0], strings[1]);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
        }
    }

}
