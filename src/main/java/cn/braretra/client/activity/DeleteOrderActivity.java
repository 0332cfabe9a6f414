/*
 * Lets the user pick a reason for deleting an order and returns it to the caller with result code
 * 4. onCreate shows the order's name from the "order" extra, loads all reasons from
 * MenuxCatxOpenHelper into ReasonAdapter and clears the static lastPosition. Tapping a row stores
 * its Reason in the tip view's tag and records its position, and the adapter repaints that row
 * highlighted. Confirming reads the tag back, so a choice is needed first. The back key is
 * ignored, so only the buttons close the screen.
 */
package cn.braretra.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Reason;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.ToastUtils;

import java.util.List;

public class DeleteOrderActivity extends Activity implements View.OnClickListener {
    private Button mYesDeleteButton;
    private Button mNoDeleteButton;
    private TextView mOrderInfo;
    private TextView mDeleteReasonTip;
    private ListView mDeleteReasonList;
    private MenuxCatxOpenHelper mDb;
    private Order order;
    /**
     * The field is static, so the highlighted row outlives this instance. It is reset on each
     * creation and on confirm, so every opening starts with no highlight.
     */
    private static int lastPosition = -1;
    /**
     * Taken from the "deletetype" extra and returned unchanged in the result.
     */
    private String mDeleteType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.delete_order);
        initView();
        initEventListener();
        Intent intent = this.getIntent();
        order = intent.getParcelableExtra("order");
        mDeleteType = intent.getStringExtra("deletetype");
        mOrderInfo.setText(DiApplication.prefOrderName(order));
        mDb = new MenuxCatxOpenHelper(getApplicationContext());
        // Clears any highlight left by an earlier instance, since lastPosition is static.
        lastPosition = -1;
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
        // Reasons load at once with no right check, so the confirm button works as soon as a
        // reason is chosen.
        mDeleteReasonList.setAdapter(new ReasonAdapter(getApplicationContext(),
                mDb.findReason()));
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
                Reason reason = (Reason) view.getTag();
                mDeleteReasonTip.setText(getString(R.string.label_delete_reason_is) + reason.getDesen());
                mDeleteReasonTip.setTag(reason);
                // Unlike tapping the tip, picking a row keeps the list open; notifyDataSetChanged
                // rebinds the visible rows so that getView moves the highlight to this position.
                lastPosition = position;
                ((ReasonAdapter) mDeleteReasonList.getAdapter()).notifyDataSetChanged();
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

    @Override
    public void onBackPressed() {}

    @Override
    public void onClick(View view) {
    	DiApplication.getInstance(getApplicationContext()).playClickSound();
        switch (view.getId()) {
            case R.id.yes_edit_button:
            Object obj = mDeleteReasonTip.getTag();

            if (!(obj instanceof Reason)) {
                ToastUtils.showShort(getApplicationContext(),
                        R.string.msg_have_not_select_delete_reason);
                return;
            }

            Reason reason = (Reason) obj;
            // Cleared before finishing so that the static highlight does not carry over.
            lastPosition = -1;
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
        data.putExtra("deletedype", mDeleteType);
        data.putExtra("reasonId", reason.getId());
        data.putExtra("reason", reason.getDesen());

        // The extras hold the delete type under the key "deletedype", plus the reason id and text;
        // setResult runs before super.onBackPressed so the caller gets them.
        setResult(4, data);
    }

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

            // The layout's root is cast to TextView below, and a reused view keeps its old
            // colours, so both branches of the highlight check must set the background and the
            // text colour.
            if (view == null) {
                view = mInflater.inflate(R.layout.reason_item, null);
            }

            Reason reason = mData.get(position);
            TextView reasonName = (TextView) view;
            reasonName.setText(reason.getDesen());
            view.setTag(reason);
            // highlight the selected reason
            if (lastPosition == position) {
                view.setBackgroundColor(Color.parseColor("#FFed00"));
                reasonName.setTextColor(Color.BLACK);
            } else {
                view.setBackgroundResource(0);
                reasonName.setTextColor(Color.WHITE);
            }

            return view;
        }
    }
}
