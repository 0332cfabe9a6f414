/*
 * Shows the paid total, the cash handed over and the change, with a one-second timer driven by a
 * Handler and a Runnable. newInstance copies the title resource, the three amount strings and the
 * drawer flag into the arguments. onCreateDialog fills the labels, picks the mode and posts the
 * first tick. The Runnable shares paytimeout, waitclosedrawer and label_timeout with the dialog
 * and reports back through the host activity's doPositiveClick.
 */
package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.PrinterUtils;

/**
 * Shows total, cash and change. Normally counts down from 30 and sends action DIALOG_PAY_FOR_CHANGE at zero. When
 * waiting for the drawer it counts up from 0 and sends DIALOG_WAIT_FOR_CLOSEDRAWER once the drawer reads closed.
 */
public class PaybyCashChangInfoDialog extends DialogFragment2
{
	private AlertDialog dialog;
	private TextView label_timeout;
	/**
	 * Seconds shown in the timeout label: 30 in countdown mode, reset to 0 in drawer mode.
	 */
	private int paytimeout = 30;
	/**
	 * Counts back key events received while waiting for the drawer.
	 */
	private int key_back_count = 0;
	private boolean waitclosedrawer = false;
	private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {

        // Set once the action has been sent. run checks it after update so no further tick is
        // posted. removeCallbacks alone would not stop the loop, because the repost happens after
        // update returns.
        private boolean done = false;

        @Override
        public void run() {
			// Once the fragment is detached, the tick neither updates nor reposts, so the loop
			// ends.
			if (getLifecycleActivity() != null) {
				update();
				if (!done) {
            		handler.postDelayed(this, 1000);
				}
			}
        }

        void update() {
			if (label_timeout != null) {
				// Drawer mode counts elapsed seconds upward, so paytimeout never reaches 0 there.
				// That run stops only when PrinterUtils.checkDrawerIsOpen(1) reads closed, first
				// checked one second after the dialog opens.
				if (waitclosedrawer) {
					paytimeout++;
				} else {
					paytimeout--;
				}
				
				label_timeout.setText("( "+paytimeout+"s )");
			}
			// In countdown mode this hides the label once 30 ticks have brought the count from 30
			// to 0.
			if(paytimeout<=0){
				label_timeout.setVisibility(View.GONE);
			}
			
			// The callback is removed here so action DIALOG_PAY_FOR_CHANGE or DIALOG_WAIT_FOR_CLOSEDRAWER is sent once per timer run.
			if (paytimeout<=0 || (waitclosedrawer && !PrinterUtils.checkDrawerIsOpen(1))) {
				done = true;
				if(runnable!=null&&handler!=null){
					handler.removeCallbacks(runnable);
				}
				if (getLifecycleActivity() != null) {
					if (waitclosedrawer) {
						((BaseFragmentActivity)getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_WAIT_FOR_CLOSEDRAWER);
					}else{
						((BaseFragmentActivity)getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_PAY_FOR_CHANGE);
					}
				}
			}
        }
    };

	/**
	 * title is a string resource id used as the dialog title. Only the listed keys are copied from
	 * args.
	 */
	public static PaybyCashChangInfoDialog newInstance(int title,Bundle args)
    {
        PaybyCashChangInfoDialog f = new PaybyCashChangInfoDialog();

        Bundle argues = new Bundle();
        argues.putInt("title", title);
		argues.putString("ttlv", args.getString("ttlv"));
		argues.putString("cashv", args.getString("cashv"));
		argues.putString("changev", args.getString("changev"));
		argues.putBoolean("waitclosedrawer", args.getBoolean("waitclosedrawer"));
        f.setArguments(argues);

        return f;
    }

	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        
        
       int title = getArguments().getInt("title");
	   View view = getLifecycleActivity().getLayoutInflater().inflate(R.layout.table_paybycash_change,null);
	   TextView label_ttlv = (TextView) view.findViewById(R.id.label_ttlv);
	   TextView label_cashv = (TextView) view.findViewById(R.id.label_cashv);
	   TextView label_changev = (TextView) view.findViewById(R.id.label_changev);
	   label_timeout = (TextView) view.findViewById(R.id.label_timeout);
	   label_ttlv.setText(getArguments().getString("ttlv"));
	   label_cashv.setText(getArguments().getString("cashv"));
	   label_changev.setText(getArguments().getString("changev"));
	   // Read before the first setText, so drawer mode shows ( 0s ) instead of ( 30s ).
	   waitclosedrawer = getArguments().getBoolean("waitclosedrawer");
	   if (waitclosedrawer) {
		   paytimeout = 0;
	   }
	   label_timeout.setText("( "+paytimeout+"s )");
 	   if (waitclosedrawer) {
		   dialog = new AlertDialog.Builder(getLifecycleActivity())
		   .setView(view).setTitle(title).create();;
		   // Neither a touch outside nor the back key cancels this dialog, so only the key
		   // listener below or the timer ends the wait.
		   dialog.setCanceledOnTouchOutside(false);
		   dialog.setCancelable(false);
		   dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
				@Override
				public boolean onKey(DialogInterface di, int keyCode, KeyEvent event)
				{
					// Search is swallowed, and every key other than back also returns true, so it
					// is consumed.
					if (keyCode == KeyEvent.KEYCODE_SEARCH) {
						return true;
					}
					// back only closes after many presses while waiting for the drawer
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						key_back_count++;
						// The count rises on each back key event the dialog receives. The action
						// is sent on the 61st event and on each one after it.
						if (key_back_count > 60) {
							if (getLifecycleActivity() != null) {
								if (waitclosedrawer) {
									((BaseFragmentActivity)getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_WAIT_FOR_CLOSEDRAWER);
								}
							}
							// false lets the back event continue to default handling after action
							// DIALOG_WAIT_FOR_CLOSEDRAWER is sent.
							return false;
						}
					}
					return true;
				}

			});
		   if (handler != null) {
			   // The first tick comes one second after the dialog is built; the Runnable then
			   // reposts itself.
			   handler.postDelayed(runnable, 1000);
		   }
		   return dialog;
	   }else{
		   dialog = new AlertDialog.Builder(getLifecycleActivity())
		   .setView(view).setTitle(title).setPositiveButton(R.string.ok,new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface di, int which)
				{
					((BaseFragmentActivity)getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_PAY_FOR_CHANGE);
				}
			}).create();
			dialog.setCanceledOnTouchOutside(false);
			if (handler != null) {
				handler.postDelayed(runnable, 1000);
		   	}
		   return dialog;
	   }
    }


}
