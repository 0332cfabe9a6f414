/*
 * Shows a pop-up list of options for one menu item passed as the "menux" parcelable, with the
 * item's name from DiApplication.prefOrderName as the heading. SitemlistOptnBusiness loads the
 * option rows and builds their adapter. Picking a row plays a click sound, hands menux and the
 * position to setOptnMenux, and returns result 32 with menux and the position. Cancel plays the
 * sound and finishes with no result data, and the back key is ignored.
 */
package cn.braretra.client.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.braretra.client.business.SitemlistOptnBusiness;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.Log;

public class SitemlistActivity extends ListActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, View.OnClickListener {
	
	private TextView txt;
	private Button btn;
	private Menux menux;
	private SitemlistOptnBusiness mOptnBusiness;
	private ListView listview;
	private int selectPosition = 0;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sitem_list_box);
		menux = (Menux) getIntent().getExtras().getParcelable("menux");
		// initView must run first because initData sets the adapter on the listview field that
		// initView assigns.
		initView();
		initData();
	}
 
	private void initData() {
		mOptnBusiness = new SitemlistOptnBusiness(this);
		listview.setAdapter(mOptnBusiness.getNewAdapter(this, mOptnBusiness.getData(menux)));
	}

	private void initView() {
		txt = (TextView) this.findViewById(R.id.sitem_list_itemname);
		txt.setText(DiApplication.prefOrderName(Order.fromMenux(menux, true)));
		btn = (Button) this.findViewById(R.id.sitem_list_box_cancel);
		btn.setOnClickListener(this);
		listview = this.getListView();
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
	}
	
	/**
	 * Left empty so the back key does nothing; the screen closes only through cancel or a row
	 * pick.
	 */
	@Override
	public void onBackPressed() {
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sitem_list_box_cancel) {
			DiApplication.getInstance(getApplicationContext()).playClickSound();
			finish();
		}
	}
 
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
 
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// exitSitemlistActivity sets mOptnBusiness to null, so a second tap that arrives before
		// the activity finishes is ignored.
		if (mOptnBusiness == null) {
			return;
		}
		DiApplication.getInstance(getApplicationContext()).playClickSound();
		mOptnBusiness.setOptnMenux(this.menux, position, mOptnBusiness.getmData());
		selectPosition = position;
		exitSitemlistActivity();
	}

	private void exitSitemlistActivity(){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		mOptnBusiness = null;
		Log.v("sitemlist_blockid", this.menux.getBlockId()+"");
		Log.v("sitemlist_kitdes",this.menux.getKitdes()+"");
		bundle.putParcelable("menux", this.menux);
		bundle.putInt("position", selectPosition);
		intent.putExtras(bundle);
		setResult(32, intent);
		// The superclass back handling is called directly because this class's own onBackPressed
		// is empty; it closes the screen while keeping the result set above.
		super.onBackPressed();
	}
	
}
