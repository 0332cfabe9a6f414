/*
 * Lets a user pick a reason for deleting a bill, but only after confirming that the user holds
 * right "23". onCreate reads the bill id and user id from the intent and prefers the logged-in
 * user's id. initReasonList then either shows a login prompt or starts SendBillRightData. That
 * task checks the right off the main thread; on success it fills the reason list from
 * MenuxCatxOpenHelper and sets tmpstate, which the confirm button needs. Confirming packs the
 * chosen Reason, read from the tip view's tag, into a result with code 38 and closes the screen;
 * the back key is ignored.
 */
package cn.braretra.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Reason;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

import java.util.List;

public class DeleteBillListActivity extends Activity implements View.OnClickListener {
    private Button mYesDeleteButton;
    private Button mNoDeleteButton;
    private TextView mOrderInfo;
    private TextView mDeleteReasonTip;
    private ListView mDeleteReasonList;
    private MenuxCatxOpenHelper mDb;
    /**
     * Bill number from the "mBillnumid" extra; onPostExecute shows its last four characters, so it
     * must hold at least four.
     */
    private String mBillnumid;
    
    /**
     * Starts as the "userid" extra and is replaced in onCreate by a non-empty logged-in id; it
     * drives the right check and goes back in the result.
     */
    private String userId = "";
    /**
     * Set to true only in onPostExecute when the right check passes; until then the confirm button
     * does nothing, even after a reason is picked.
     */
    private boolean tmpstate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.delete_order);
        initView();
        initEventListener();
        Intent intent = this.getIntent();
        mBillnumid = intent.getStringExtra("mBillnumid");
        userId = intent.getStringExtra("userid");
        // Opened here and closed in onDestroy; onPostExecute reads the reasons through it, and the
        // task starts only after this line.
        mDb = new MenuxCatxOpenHelper(getApplicationContext());
		
		// The logged-in id wins over the intent extra; a null login id counts as empty through
		// ifNull, and the extra is then kept.
		if (!"".equals(StringUtils.ifNull(DiApplication.getLogin().getUserid(), ""))) {
            userId = DiApplication.getLogin().userid;
        }
		
		initReasonList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        if (mDb != null) {
            mDb.close();
        }
    }
    
    private void initReasonList() {
    	// Without a user id no right check runs: the header text turns red with the login prompt,
    	// the list gets no adapter and tmpstate stays false, so confirming stays blocked.
    	if (StringUtils.isEmpty(userId)) {
    		mOrderInfo.setTextColor(0xFFFF0000);
	        mOrderInfo.setText(getString(R.string.text_dialog_login));
    	} else {
		    new SendBillRightData().execute("");
        }
    }

    private void initView() {
        mYesDeleteButton = (Button) findViewById(R.id.yes_edit_button);
        mNoDeleteButton = (Button) findViewById(R.id.no_edit_button);
        mOrderInfo = (TextView) findViewById(R.id.order_info);
        mDeleteReasonTip = (TextView) findViewById(R.id.delete_reason_tip);
        mDeleteReasonList = (ListView) findViewById(R.id.delete_reason_list);
    }

    private void initEventListener() {
        mYesDeleteButton.setOnClickListener(this);
        mNoDeleteButton.setOnClickListener(this);
        mDeleteReasonTip.setOnClickListener(this);
        mDeleteReasonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                // Each row carries its Reason as the view tag, set in ReasonAdapter.getView, so
                // the click reads it from the view instead of the adapter.
                Reason reason = (Reason) view.getTag();
                mDeleteReasonTip.setText(getString(R.string.label_delete_reason_is) + reason.getDesen());
                // The tip view's tag holds the current choice; onClick reads it back on confirm,
                // and a later tap replaces it.
                mDeleteReasonTip.setTag(reason);
                hideReasonlist();
            }
        });
    }

    private void hideReasonlist() {
        mDeleteReasonList.setAnimation(AnimationUtils.loadAnimation(this, R.anim.shrink_fade_out));
        mDeleteReasonList.setVisibility(View.GONE);
    }

    private void showReasonlist() {
        mDeleteReasonList.setAnimation(AnimationUtils.loadAnimation(this, R.anim.grow_fade_in));
        mDeleteReasonList.setVisibility(View.VISIBLE);
    }

    /**
     * The back key is swallowed, so the screen closes only through the buttons, which call
     * super.onBackPressed directly.
     */
    @Override
    public void onBackPressed() {return;}

    @Override
    public void onClick(View view) {
    	DiApplication.getInstance(getApplicationContext()).playClickSound();
        switch (view.getId()) {
            case R.id.yes_edit_button:
            //判断用户权限
            if (!tmpstate) {
            	return;
            }

            Object obj = mDeleteReasonTip.getTag();

            if (!(obj instanceof Reason)) {
                ToastUtils.showShort(getApplicationContext(),
                        R.string.msg_have_not_select_delete_reason);
                return;
            }

            Reason reason = (Reason) obj;
            // setResult must run before the screen finishes so that the caller receives code 38
            // with the reason.
            prepareResult(reason);
            super.onBackPressed();
            break;
            case R.id.no_edit_button:
            super.onBackPressed();
            // falls through: the reason list is toggled as well
            case R.id.delete_reason_tip:
            if (mDeleteReasonList.isShown()) {
                hideReasonlist();
            } else {
                showReasonlist();
            }
            break;
        }
    }

    private void prepareResult(Reason reason) {
        Intent data = new Intent();
        data.putExtra("reasonId", reason.getId());
        data.putExtra("reason", reason.getDesen());
        data.putExtra("userId", userId);

        // The extras are the reason id, its text and the user id the right check ran for.
        setResult(38, data);
    }

    /**
     * Binds each Reason to a reason_item row; the cast in getView means that layout's root must be
     * a TextView.
     */
    private static class ReasonAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;
        private final List<Reason> mData;

        public ReasonAdapter(Context context, List<Reason> data) {
            mData = data;
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            if (view == null) {
                // Reused views are retitled and retagged on every bind, so each row's tag matches
                // its current position.
                view = mInflater.inflate(R.layout.reason_item, null);
            }

            Reason reason = mData.get(position);
            TextView reasonName = (TextView) view;
            reasonName.setText(reason.getDesen());
            view.setTag(reason);
            return view;
        }
    }

    // Checks whether the user holds right "23" before reasons can be chosen
    private class SendBillRightData extends AsyncTask<String, String, Integer> {
        @Override
        protected Integer doInBackground(String... params) {
            int droidOrder = 0;
            
            InformationLoginOpenHelper dr=null;
		    
		    // Any exception leaves droidOrder at 0, which onPostExecute treats as no right.
		    try {
                // A user id of "server", in any letter case, is granted without a lookup.
                if (userId.toLowerCase().equals("server")) {
                    droidOrder = 1;
                } else {
                    // Auto_Connect_Server picks the lookup: OrderDao when it is set, otherwise the
                    // local InformationLoginOpenHelper, which the finally block closes.
                    if (DiSettings.Auto_Connect_Server) {
                        droidOrder = OrderDao.findRightByUserId(StringUtils.ifNull(userId, ""), "23");
                    } else {
                        dr = new InformationLoginOpenHelper(getApplicationContext());
                        droidOrder = dr.findUserHaveRight(StringUtils.ifNull(userId, ""), "23");
                    }
                }
                
		    } catch (java.lang.Exception ex) {
                    ex.printStackTrace();
		    }
		    finally {
                    if(dr!=null) {dr.close();}
		    }
            
            return droidOrder;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Any positive count grants access. For example, bill "A10357" shows "#0357", the
            // reason list gets its adapter and tmpstate unlocks the confirm button.
            if (result > 0) {
                // show only the last four characters of the bill number
		        String bill = mBillnumid.substring(mBillnumid.length() - 4 , mBillnumid.length());
                mOrderInfo.setText("#" + bill);
                mDeleteReasonList.setAdapter(new ReasonAdapter(getApplicationContext(),
                    mDb.findReason()));
                
                tmpstate = true;
            } else {
                mOrderInfo.setTextColor(0xFFFF0000);
    		    mOrderInfo.setText(getString(R.string.text_dialog_right));
		    }
        }

    }
    
}
