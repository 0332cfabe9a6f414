/*
 * Shows a stored customer's credit card number, expiry and CVV in editable fields and passes the
 * edited values back to the hosting activity. onCreateDialog reads the "tel" argument, loads the
 * matching Customer through CustomerOpenHelper and fills the three fields, then closes the helper
 * once the dialog is built. Both dialog buttons report to BaseFragmentActivity under
 * DialogUtil.DIALOG_CREDIT_SHOW, so the host must be of that type and tells the two outcomes apart
 * only by which callback fires.
 */
package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.db.CustomerOpenHelper;
import cn.braretra.client.model.Customer;
import cn.braretra.client.waitab10anvs.R;

public class CreditDialogFragment extends DialogFragment2 {
    /**
     * Set from the arguments in each onCreateDialog call and read later by the OK listener, which
     * sends it back as "tel" so the host knows which customer the card values belong to.
     */
    String tel = "";

    public static CreditDialogFragment newInstance(int title) {
        CreditDialogFragment frag = new CreditDialogFragment();
        Bundle args = new Bundle();
        args.putInt("title", title);
        frag.setArguments(args);
        return frag;
    }

    /**
     * The bundle is kept as the fragment's arguments, so the "tel" string it should hold is still
     * readable in onCreateDialog after the fragment is recreated.
     */
    public static CreditDialogFragment newInstance2(Bundle args) {
        CreditDialogFragment frag = new CreditDialogFragment();
        frag.setArguments(args);
        return frag;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CustomerOpenHelper helper = new CustomerOpenHelper(
                getLifecycleActivity().getApplicationContext());
        Bundle arguments = this.getArguments();
        tel = arguments.getString("tel");
        View view = getLifecycleActivity().getLayoutInflater().inflate(R.layout.credit_dialog, null);
        final EditText card = (EditText) view.findViewById(R.id.credit_dialog_car_edit);
        final EditText expire = (EditText) view.findViewById(R.id.credit_dialog_expire_edit);
        final EditText cvv = (EditText) view.findViewById(R.id.credit_dialog_cvv_edit);
        Button dele = (Button) view.findViewById(R.id.credit_dele);
        // The customer found for tel supplies the initial field values; the result is dereferenced
        // straight away, so a matching record is expected.
        Customer customerByTel =
                helper.findCustomerByIdnumber(tel);
        card.setText(customerByTel.getCreditcard());
        expire.setText(customerByTel.getCreditexpire());
        cvv.setText(customerByTel.getCreditcvv());
        // Clearing only empties the form and changes no stored data; confirming afterwards sends
        // three empty strings to the host.
        dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card.setText("");
                expire.setText("");
                cvv.setText("");

            }
        });
        // The button in the positive slot carries the cancel label and calls doNegativeClick,
        // while the negative slot carries ok and sends the edited values through doPositiveClick.
        final Dialog dialog = new AlertDialog.Builder(getLifecycleActivity())
                .setPositiveButton(com.zenvevo.olapaysdk.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Bundle args = new Bundle();
                                ((BaseFragmentActivity) getLifecycleActivity())
                                        .doNegativeClick(DialogUtil.DIALOG_CREDIT_SHOW);
                            }
                        })
                .setNegativeButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Appending "" turns each Editable into a String, so an empty
                                // field yields "" rather than null.
                                String cardStr = card.getText() + "";
                                String expireStr = expire.getText() + "";
                                String cvvstr = cvv.getText() + "";
                                Bundle args = new Bundle();
                                args.putString("tel", tel);
                                args.putString("card", cardStr);
                                args.putString("expire", expireStr);
                                args.putString("cvv", cvvstr);
                                ((BaseFragmentActivity) getLifecycleActivity())
                                        .doPositiveClick(
                                                DialogUtil.DIALOG_CREDIT_SHOW, args);
                            }
                        }).setView(view)
                .create();
        // The helper is needed only for the lookup above, so it is closed before the dialog is
        // returned; the button listeners never use it.
        helper.close();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        return dialog;
    }
}
