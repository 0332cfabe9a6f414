/*
 * Shows a small chooser titled with the "desen" extra and reports the user's choice to the caller
 * through result codes: 827 for print, 326 for history with desen sent back, 327 for command, and
 * a plain finish for cancel.
 */
package cn.braretra.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.braretra.client.waitab10anvs.R;

public class HistoryOrCommandActivity extends BaseFragmentActivity implements View.OnClickListener {
	private TextView txt;
	private Button btn_history;
	private Button btn_command;
	private Button btn_print;
	private Button btn;
	/**
	 * Stays empty when the extra is absent, so the title is blank and history returns an empty
	 * desen.
	 */
	private String desen = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(1);
		this.setContentView(R.layout.history_or_command_layout);
		Bundle bundle = getIntent().getExtras();
		if(bundle != null && bundle.containsKey("desen")){
			desen  = bundle.getString("desen");
		}
		initView();
	}

	private void initView() {
		txt = (TextView) findViewById(R.id.sitem_list_itemname);
		txt.setText(desen);
		
		btn =(Button) findViewById(R.id.sitem_list_box_cancel);
		btn.setOnClickListener(this);
		
		btn_history = (Button) findViewById(R.id.btn_history);
		btn_history.setOnClickListener(this);
		btn_command = (Button) findViewById(R.id.btn_command);
		btn_command.setOnClickListener(this);
		btn_print = (Button) findViewById(R.id.btn_print);
		btn_print.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_print:
			setResult(827, new Intent());
			finish();
			break;
		case R.id.btn_history:
			Intent intent = new Intent();
			intent.putExtra("desen", desen);
			setResult(326, intent);
			finish();
			break;
		case R.id.btn_command:
			setResult(327, new Intent());
			finish();
			break;
		// Cancel finishes without calling setResult, so the caller receives the default
		// RESULT_CANCELED.
		case R.id.sitem_list_box_cancel:
			finish();
			break;
		default:
			break;
		}
	}
}
