/*
 * Dialog for entering a party line: a name, a price, an optional quantity and a tax flag.
 * newInstance2 passes the party flag and, in party mode, an existing Order. onCreateDialog reads
 * both before building the view, so initView can lock the fields and fill them from that order.
 * The OK-labelled button builds a temporary Order from the fields and hands it to the host
 * activity's doPositiveClick as action DIALOG_PARTY.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.model.Order;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;

public class PartyDilogFragment extends DialogFragment2 implements View.OnClickListener
{
	private EditText name_edit;
	private EditText qty_edit;
	private EditText price_edit;
	private ToggleButton Tb_qty;
	private Button party_continue;
	private CheckBox cb_tax;
	
	/**
	 * Filled from the arguments in onCreateDialog and read by initView and the OK handler.
	 */
	private boolean party_flag = false;
	private Order party_order = null;
	
	public static PartyDilogFragment newInstance2(Bundle args)
    {
        PartyDilogFragment f = new PartyDilogFragment();
		// The order parcel is copied only when party is true; otherwise the new arguments carry
		// just the flag.
		boolean party_flag = args.getBoolean("party");
		Bundle argues = new Bundle();
		if(party_flag){
			Order po = args.getParcelable("order");
			argues.putParcelable("order", po);
		}
		argues.putBoolean("party", party_flag);
        f.setArguments(argues);
		return f;
    }

	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
		// These must be read before initView below, which branches on party_flag and fills the
		// fields from party_order.
		party_flag = getArguments().getBoolean("party");
		if(party_flag){
			party_order = (Order) getArguments().getParcelable("order");
		}
		
        View view = getLifecycleActivity().getLayoutInflater().inflate(R.layout.party_dialog_layout,null);
		initView(view);
        AlertDialog.Builder alert = new AlertDialog.Builder(getLifecycleActivity());
        // The cancel-labelled button has no listener, so it only dismisses. The OK label sits on
        // the negative button and does all the work.
        alert.setPositiveButton(getString(com.zenvevo.olapaysdk.R.string.cancel), null);
        alert.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface di, int which)
                {
					String name = name_edit.getText().toString();
					// Quantity and price are parsed with StringUtils.txtToNum. The line total is
					// their product through NubmerUtils.mul; for example, qty 2 and price 15.5
					// give 31.0.
					double   qty = StringUtils.txtToNum(qty_edit.getText().toString());
					double price = StringUtils.txtToNum(price_edit.getText().toString());
					Order order = new Order();
					// Every party line uses the fixed menu id, code and department "PARTY", and
					// the same typed name in all its description fields.
					order.setMenuguid("PARTY");
					order.setCode("PARTY");
					order.setDesen(name);
					order.setDesch(name);
					order.setQty(qty);
					order.setPrice(price);
					order.setAllprice(NubmerUtils.mul(qty, price));
					order.setDeptname("PARTY");
					order.setKitdes(name);
					order.setBoxeng(name);
					order.setBrfdes("");
					order.setFatherguid("");
					order.setLocation("L");
					// Tax is 1 when the box is ticked and 0 otherwise. isTmp marks the order as
					// temporary.
					order.setTax(cb_tax.isChecked() ? 1 : 0);
					order.setDishes(1);
					order.isTmp = true;
					
                    Bundle args = new Bundle();
					// In party mode action DIALOG_PARTY gets a null order, so no new line is added from this
					// dialog.
					if (!party_flag) {
						args.putParcelable("order", order);
					}else{
						args.putParcelable("order", null);
					}
                    ((BaseFragmentActivity)getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_PARTY, args);
                }
            });
        alert.setView(view);
        AlertDialog dialog = alert.create();
		Window win = dialog.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		// Centres the dialog window on screen.
		lp.gravity = Gravity.CENTER;
		win.setAttributes(lp);
		
        return dialog;
    }

	private void initView(View v)
	{
		name_edit = (EditText) v.findViewById(R.id.party_dialog_name_edit);
		qty_edit = (EditText) v.findViewById(R.id.party_dialog_qty_edit);
		// Quantity starts locked and can be edited only while the toggle is checked.
		qty_edit.setEnabled(false);
		price_edit = (EditText) v.findViewById(R.id.party_dialog_price_edit);
		Tb_qty = (ToggleButton) v.findViewById(R.id.party_dialog_qty_toggleButton);
		cb_tax = (CheckBox) v.findViewById(R.id.party_dialog_tax);
		Tb_qty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
				@Override
				public void onCheckedChanged(CompoundButton button, boolean checked)
				{
					if (checked) {
						qty_edit.setEnabled(true);
					}else{
						qty_edit.setEnabled(false);
					}
				}
			});
		// In party mode the name and price are read-only and the toggle is hidden, so quantity
		// also stays locked. The fields only show the existing order's values.
		if(party_flag){
			name_edit.setEnabled(false);
			price_edit.setEnabled(false);
			Tb_qty.setVisibility(View.GONE);
			if(party_order != null){
				name_edit.setText(party_order.getDesen());
				price_edit.setText(party_order.getPrice()+"");
				qty_edit.setText(party_order.getQty()+"");
			}
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		}
	}
}
