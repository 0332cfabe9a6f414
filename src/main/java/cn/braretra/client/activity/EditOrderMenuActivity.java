/*
 * Shows the order-menu editing layout and keeps BraretraLocalService bound from onStart until
 * onStop. When the binding completes, the binder's service is stored in the static mService field.
 * initWithLocalService then waits until a callback has been registered through
 * setOnServiceConnectedListener and notifies it. mBound records whether onStop has a binding to
 * release.
 */
package cn.braretra.client.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.fragment.app.FragmentActivity;

import cn.braretra.client.service.BraretraLocalService;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.Log;

public class EditOrderMenuActivity extends FragmentActivity {
	

    public static final String EDIT_MENU_TYPE ="C";

    /**
	 * Tag for log messages.
	 */
	public static final String TAG = "EditOrderMenuActivity";
	private OnServiceConnectedListener onServiceConnectedListener;
		
    /**
     * The service connection used when binding BraretraLocalService
     */
    private final ServiceConnection mConnection = new ServiceConnection() {

        @Override
    	public void onServiceDisconnected(ComponentName className) {
    		mBound = false;
    		
    	}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// We've bound to LocalService, cast the IBinder and get LocalService instance
	        BraretraLocalService.LocalBinder binder = (BraretraLocalService.LocalBinder) service;
	        mService = binder.getService();
	        // The registered callback runs before mBound is set, so code in that callback sees
	        // mService already assigned.
	        initWithLocalService();

	        mBound = true;
		}
	
    	
    };

	private boolean mBound;
	/**
	 * Static, so the reference outlives this activity instance; neither disconnect nor unbind
	 * clears it here.
	 */
	public static BraretraLocalService mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_order_menu_fragment);       
    }		

    @Override
    protected void onStart() {
        Log.d( TAG, "start..." );
    	super.onStart();
        Intent intent = new Intent(this, BraretraLocalService.class);
        // bindService reports whether the bind request was accepted, and onStop unbinds only when
        // this value is true.
        mBound = bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        Log.d( TAG, "stop..." );
    	super.onStop();
        if (mBound) {
            unbindService(mConnection);
            mBound = false;
        }
    }

    protected void initWithLocalService() {
        Log.d( TAG, "after service have bind.." );
        // Polls every 100 ms, with no time limit, until setOnServiceConnectedListener has stored a
        // callback; an interrupt is only printed and polling continues.
        while( null == onServiceConnectedListener ) {
			try {
				Thread.sleep( 100 );
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
        }
        if ( null != onServiceConnectedListener ) {
        	onServiceConnectedListener.onServiceConnected();
        } else {
        	Log.w( TAG, " no OnServiceConnectedListner");
        }
     }

    public interface OnServiceConnectedListener {
    	void onServiceConnected();
    }
 
    /**
     * Replaces any earlier callback, so only the latest one is notified.
     */
    public void setOnServiceConnectedListener( OnServiceConnectedListener callback ) {
    	Log.d( TAG, "reg listener..");
    	onServiceConnectedListener = callback;
    }
    
}
