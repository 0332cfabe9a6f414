package cn.braretra.client.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.RemindMinimumChargeActivity;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.ToastUtil;
import cn.braretra.view.TipDialog;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConfirmDishPreparePayDialogFragment2 extends DialogFragment2
		implements View.OnClickListener {

	private View v_l1, v_l2, v_l3, v_l4;
	private TextView tip;
	private Button btn_input_dsc_code;
	private ListView orderListview;
	private MyOrderAdapter adapter;
	private String currOrderId;
	private TextView model;
	private String model_string;
	private ImageView iv_md_bg;
	private String s_tableNo = "";
	private Boolean yuy;
	private String flag = "";
	private List<Order> mOrders = new ArrayList<Order>();
	private List<Order> mOrderss = new ArrayList<Order>();
	private double totalPriceContainsTax = 0;
	private List<String> autoIdList = new ArrayList<String>();
	private List<Order> delList = new ArrayList<Order>();
	private List<Order> autoList = new ArrayList<Order>();
	private String tipText = "";
	boolean applePay = false;
	private void refreshDscBtn() {
		// Any exception leaves the button's visibility as it was.
		try {
			if (canAddDscCode()) {
				btn_input_dsc_code.setVisibility(View.VISIBLE);
			} else {
				btn_input_dsc_code.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private boolean canAddDscCode() {
		if (DiSettings.use_disc_code) {
			for (Order o : mOrders) {
				// Case-sensitive exact match: once any line reads "Discount code", no further code
				// may be added.
				if (o.getDesen().equals("Discount code"))
					return false;
			}
			return true;
		} else {
			return false;
		}
	}

	// Moves auto-added items out of mOrders into autoList, skipping duplicates
	private void checkAutoData() {
		// Each removal restarts the scan from index 0 through recursion, so the loop never carries
		// on with shifted indices; the break ends this level once the recursive call has handled
		// the rest. The marker is matched case-insensitively anywhere in boxeng, and a null boxeng
		// throws.
		for (int i = 0; i < mOrders.size(); i++) {
			Order hasAutoDish = mOrders.get(i);
			String boxeng = hasAutoDish.getBoxeng();
			String lowerCaseboxeng = boxeng.toLowerCase();
			if (lowerCaseboxeng.contains(",,,auto")) {
				if (!listContain(hasAutoDish)) {
					autoList.add(hasAutoDish);
					// Both branches remove the item from mOrders; a duplicate guid is simply
					// dropped rather than added to autoList a second time.
					mOrders.remove(i);
					checkAutoData();
				} else {
					mOrders.remove(i);
					checkAutoData();
				}
				break;
			}
		}
	}

	private boolean listContain(Order o) {
		boolean b = false;
		for (Order order : autoList) {
			String id = order.getGuid();
			// Items are matched by guid only; a null guid on the incoming order throws.
			if (o.getGuid().equals(id)) {
				b = true;
				break;
			}
		}
		return b;
	}

	private void hideLines(boolean b) {
		if (b) {
			// INVISIBLE keeps the lines' layout space, so the surrounding views do not shift.
			v_l1.setVisibility(View.INVISIBLE);
			v_l2.setVisibility(View.INVISIBLE);
			v_l3.setVisibility(View.INVISIBLE);
			v_l4.setVisibility(View.INVISIBLE);
		} else {
			v_l1.setVisibility(View.VISIBLE);
			v_l2.setVisibility(View.VISIBLE);
			v_l3.setVisibility(View.VISIBLE);
			v_l4.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns true as soon as any item is fired; an empty list gives false.
	 */
	protected boolean isContainFired() {
		boolean b = false;
		for (Order order : mOrders) {
			if (order.isFired()) {
				b = true;
				break;
			}
		}
		return b;
	}

	public void typeChangeDialog() {
        final TipDialog tipDialog = new TipDialog(getLifecycleActivity(), getResources()
                .getString(R.string.tip),getResources()
                .getString(R.string.ok),getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));
		final String util = getResources().getString(R.string.dinein_to_takeout);
		// yuy is a Boolean, so it must be set before this dialog opens or unboxing throws.
		if (yuy) {
			tipDialog.setTextView(util);
		} else {
			if (!DiSettings.chinese_and_other) {
				tipDialog.setTextView(util);
			} else
				tipDialog.setTextView("是否更改為外賣類型?" + "\n" + "có thay đổi thành mang đi ko??");
		}
        tipDialog.show();
        tipDialog.setOk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                new DineinToTakeoutTask().execute(currOrderId);
            }
        });
        tipDialog.setCanel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                // Cancelling puts the dine-in background back, since the take-out change was not
                // applied.
                iv_md_bg.setImageResource(R.drawable.ll_bg_here);
            }
        });
	}

	public void typeChangeDialog2() {
        final TipDialog tipDialog = new TipDialog(getLifecycleActivity(), getResources()
                .getString(R.string.tip),getResources()
                .getString(R.string.ok),getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));

		final String util = getResources().getString(R.string.takeout_to_dinein);
		if (yuy) {
			tipDialog.setTextView(util);
		} else {
			if (!DiSettings.chinese_and_other) {
				tipDialog.setTextView(util);
			} else
				tipDialog.setTextView("是否更改為堂吃类型?" + "\n" + "có phải đổi thành ăn trong nhà hàng?");
		}
        tipDialog.show();
        tipDialog.setOk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DiSettings.table_access.equals("use_check_number")
                        || DiSettings.table_access
                        .equals("use_check_number_not_print")) {
                    Date date = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
                    String time = sdf.format(date);
                    // The new order number is built from the current minutes and seconds with the
                    // colon removed, e.g. 12:34 becomes "1234".
                    if (mOrders.size() > 0) {
                        new GetNewOrdnumidTask().execute(time.replaceAll(":", ""));
                        showProgressDialog();
                    } else {
                        // Requires currOrderId to be at least four characters long, or substring
                        // throws; the table number becomes its last four characters.
                        s_tableNo = currOrderId.substring(currOrderId.length() - 4);
                        model_string = "DINE_IN";
                        String saveSuccess = getResources().getString(
                                R.string.set_successful);
                        if (!yuy && DiSettings.chinese_and_other) {
                            saveSuccess = "设置成功\n thiết lập thành công";
                        }
                        ToastUtil.showSuccess(getLifecycleActivity(), saveSuccess).show();
                    }
                } else {
                    Bundle dibundle = new Bundle();
                    dibundle.putString("title", "");
                    dibundle.putString("no_goto", "no_goto");
                    dibundle.putBoolean("open_cart", true);
                    ((BaseFragmentActivity) getLifecycleActivity())
                            .showFragmentDialog(58, dibundle);
                    Bundle bundle = new Bundle();
                    bundle.putString("flag", "-1");
                    bundle.putString("currOrderId", currOrderId);
                    bundle.putString("model_string", model_string);
                    bundle.putString("s_tableNo", s_tableNo);
                    bundle.putString("tip", tipText);
                    mOrderss.clear();
                    // mOrderss is rebuilt right before handing off, with mOrders first and
                    // autoList after it.
                    mOrderss.addAll(mOrders);
                    mOrderss.addAll(autoList);
                    ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(
                            88, bundle);
                    dismiss();
                }
                tipDialog.dismiss();
            }
        });
        tipDialog.setCanel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling puts the take-out background back, since the dine-in change was not
                // applied.
                iv_md_bg.setImageResource(R.drawable.ll_bg_togo);
                tipDialog.dismiss();
            }
        });
	}

    private ProgressDialog mProgressDialog;

    private void showProgressDialog() {
        // Any dialog still showing is dismissed first, so at most one is on screen.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // No dialog is shown while the activity is finishing, because showing one then would fail.
        if (!getLifecycleActivity().isFinishing()) {
            mProgressDialog = new ProgressDialog(getLifecycleActivity());
            mProgressDialog
                    .setMessage(getString(R.string.splitcheck_dialog));
            mProgressDialog.setTitle(getString(R.string.title_wait));
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The dialog cannot be dismissed with back; it stays up until the task ends.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
    }

	public void deleteDialog() {
        final TipDialog tipDialog = new TipDialog(getLifecycleActivity(), getResources()
                .getString(R.string.tip),getResources()
                .getString(R.string.ok),getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));
        tipDialog.setTextView(getResources().getString(R.string.remind_after_fire));
        tipDialog.show();
        tipDialog.setOk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                // On this path the items are cleared locally and the hand-off uses flag "9"; every
                // other case goes through DeleteTask.
                if (DiSettings.upload_data_at_end && DiSettings.prepare_order
                        && !("TAKE_OUT".equals(model_string))) {
                    mOrders.clear();
                    delList.clear();
                    adapter.notifyDataSetChanged();
                    if (mOrders.size() < 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("flag", "9");
                        bundle.putString("currOrderId", currOrderId);
                        bundle.putString("model_string", model_string);
                        bundle.putString("s_tableNo", s_tableNo);
                        bundle.putString("tip", tipText);
                        mOrderss.clear();
                        mOrderss.addAll(mOrders);
                        mOrderss.addAll(autoList);
                        ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(
                                88, bundle);
                        dismiss();
                    }
                } else {
                    new DeleteTask().execute("");
                }
            }
        });
        tipDialog.setCanel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
	}

	private void initOrderListView() {
		// The adapter is created once; later calls only refresh the existing one.
		if (adapter == null) {
			adapter = new MyOrderAdapter();
			orderListview.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	private void gotopay() {
		// With no regular items left, the minimum-charge check is skipped and the hand-off always
		// uses flag "-1".
		if (mOrders.size() == 0) {
			Bundle bundle = new Bundle();
			bundle.putString("flag", "-1");
			bundle.putString("currOrderId", currOrderId);
			bundle.putString("model_string", model_string);
			bundle.putString("s_tableNo", s_tableNo);
			bundle.putString("tip", tipText);
			mOrderss.clear();
			mOrderss.addAll(mOrders);
			mOrderss.addAll(autoList);
			((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(
					88, bundle);
			dismiss();
			return;
		}
		// Only flag "0" is checked against the minimum charge; when the reminder opens, this
		// dialog stays open.
		if (flag.equals("0") && totalPriceContainsTax < DiSettings.minimum_charge
				&& !DiSettings.less_add_fee) {
			try {
				Intent intent = new Intent(getLifecycleActivity(),
						RemindMinimumChargeActivity.class);
				intent.putExtra("yuy", yuy);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// A dine-in order with auto items goes through changeModifyTask instead of handing off
			// directly.
			if (model_string.equals("DINE_IN") && autoIdList.size() != 0) {
				new changeModifyTask().execute("goto_pay");
			} else {
				Bundle bundle = new Bundle();
				// A zero total still keeps the original flag if any item has menutype "R";
				// otherwise flag "-1" is used.
				if (totalPriceContainsTax > 0 || containsR()) {
					bundle.putString("flag", flag);
					bundle.putBoolean("cash", false);
				} else {
					bundle.putString("flag", "-1");
					bundle.putBoolean("cash", false);
				}
				bundle.putString("currOrderId", currOrderId);
				bundle.putString("model_string", model_string);
				bundle.putString("s_tableNo", s_tableNo);
				bundle.putBoolean("applePay", applePay);
				bundle.putString("tip", tipText);
				mOrderss.clear();
				mOrderss.addAll(mOrders);
				mOrderss.addAll(autoList);
				((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(
						88, bundle);
				dismiss();
			}
		}
	}

	private boolean containsR() {
		boolean b = false;
		for (Order order : mOrders) {
			if (order.getMenutype().equals("R")) {
				b = true;
				break;
			}
		}
		return b;
	}
}
