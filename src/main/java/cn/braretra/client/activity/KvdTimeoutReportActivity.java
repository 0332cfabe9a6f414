/*
 * Report screen that shows, for a date range, a dine-in list and a takeout list of quantities and
 * names. Dates are read from two DatePickers and built into compact yyyyMMdd strings stored in
 * fields. Two AsyncTasks then query DoBusinessOpenHelper off the UI thread and write the rows into
 * two pairs of TextViews. The queries run once in onCreate with the pickers' initial dates and
 * again on every search tap. The date fields must be updated before the tasks run, because
 * doInBackground reads them at that point.
 */
package cn.braretra.client.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.waitab10anvs.R;

import java.util.List;

public class KvdTimeoutReportActivity extends BaseFragmentActivity {
	public TextView kvd_rep_qty;
	public TextView kvd_rep_name;
	public TextView kvd_rep_qty_togo;
	public TextView kvd_rep_name_togo;
	public DatePicker mDatePicker_end;
	public DatePicker mDatePicker_start;
	/**
	 * Zero-padded parts of the picked dates, joined into start_date and end_date.
	 */
	public String start_year;
	public String start_month;
	public String start_day;
	public String end_year;
	public String end_month;
	public String end_day;
	public String start_date;
	public String end_date;
	public Button back;
	public Button seracher;
	public DoBusinessOpenHelper dbo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kvd_timeout_report);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Created before the tasks start, because both doInBackground methods use this helper.
		this.dbo = new DoBusinessOpenHelper(getApplicationContext());
		this.initview();
		// The Boolean given to execute becomes params[0], which is passed as the first query
		// argument. Both reports use false here and on search.
		new SendDataToNetworkKVDOutTimeHereTaskextend().execute(false);
		new SendDataToNetworkKVDOutTimeTogoTaskextend().execute(false);
	}

	private void initview() {
		kvd_rep_qty = (TextView) findViewById(R.id.kvd_rep_qty);
		kvd_rep_name = (TextView) findViewById(R.id.kvd_rep_name);
		kvd_rep_qty_togo = (TextView) findViewById(R.id.kvd_rep_qty_togo);
		kvd_rep_name_togo = (TextView) findViewById(R.id.kvd_rep_name_togo);

		mDatePicker_end = (DatePicker) findViewById(R.id.datePickerEnd);
		mDatePicker_start = (DatePicker) findViewById(R.id.datePickerStart);
		back = (Button) findViewById(R.id.back);
		seracher = (Button) findViewById(R.id.seracher);
		this.start_year = mDatePicker_start.getYear() + "";
		// DatePicker months are zero-based, hence the +1. Month index 2 becomes "3" and is padded
		// to "03", and day 5 becomes "05", so each part has a fixed width.
		this.start_month = (mDatePicker_start.getMonth() + 1) + "";
		if (this.start_month.length() < 2) {
			this.start_month = "0" + this.start_month;
		}
		this.start_day = mDatePicker_start.getDayOfMonth() + "";
		if (this.start_day.length() < 2) {
			this.start_day = "0" + this.start_day;
		}

		this.end_year = mDatePicker_end.getYear() + "";
		this.end_month = (mDatePicker_end.getMonth() + 1) + "";
		if (this.end_month.length() < 2) {
			this.end_month = "0" + this.end_month;
		}
		this.end_day = mDatePicker_end.getDayOfMonth() + "";
		if (this.end_day.length() < 2) {
			this.end_day = "0" + this.end_day;
		}

		// Plain concatenation with no separators, giving an eight-character yyyyMMdd string.
		this.start_date = start_year + start_month + start_day;
		this.end_date = end_year + end_month + end_day;

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KvdTimeoutReportActivity.this.finish();
			}
		});

		// Reads the pickers again exactly as initview does, so a search uses whatever dates are
		// currently selected.
		seracher.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				start_year = mDatePicker_start.getYear() + "";
				start_month = (mDatePicker_start.getMonth() + 1) + "";
				if (start_month.length() < 2) {
					start_month = "0" + start_month;
				}
				start_day = mDatePicker_start.getDayOfMonth() + "";
				if (start_day.length() < 2) {
					start_day = "0" + start_day;
				}

				end_year = mDatePicker_end.getYear() + "";
				end_month = (mDatePicker_end.getMonth() + 1) + "";
				if (end_month.length() < 2) {
					end_month = "0" + end_month;
				}
				end_day = mDatePicker_end.getDayOfMonth() + "";
				if (end_day.length() < 2) {
					end_day = "0" + end_day;
				}

				start_date = start_year + start_month + start_day;
				end_date = end_year + end_month + end_day;

				// Starts a fresh pair of tasks on every tap. Each task writes only its own two
				// TextViews, so it does not matter which one finishes first.
				new SendDataToNetworkKVDOutTimeHereTaskextend().execute(false);
				new SendDataToNetworkKVDOutTimeTogoTaskextend().execute(false);
			}

		});
	}


	// 堂食延时数量
	private class SendDataToNetworkKVDOutTimeHereTaskextend extends AsyncTask<Boolean, Void, List<Kvd>> {
		@Override
		protected List<Kvd> doInBackground(Boolean... params) {
			// Runs on a background thread, reading the date fields as they are when the task
			// starts.
			List<Kvd> list = KvdTimeoutReportActivity.this.dbo.findKVDOutTimeHereOrder(params[0], KvdTimeoutReportActivity.this.start_date, KvdTimeoutReportActivity.this.end_date);
			return list;
		}

		@Override
		protected void onPostExecute(List<Kvd> kvdlist) {
			// Runs on the UI thread. Each row adds one line to both buffers, so quantities and
			// names line up line by line. An empty list sets both views to empty text.
			StringBuffer qty = new StringBuffer();
			StringBuffer name = new StringBuffer();
			for (Kvd kvd : kvdlist) {
				qty.append(kvd.getAllqty()+"\n");
				name.append(kvd.getDesen()+"\n");
			}
			KvdTimeoutReportActivity.this.kvd_rep_qty.setText(qty);
			KvdTimeoutReportActivity.this.kvd_rep_name.setText(name);
		}
	}

	// 外带延时数量
	private class SendDataToNetworkKVDOutTimeTogoTaskextend extends AsyncTask<Boolean, Void, List<Kvd>> {
		@Override
		protected List<Kvd> doInBackground(Boolean... params) {
			// Same query shape as the dine-in task, but it calls findKVDOutTimeTogoOrder.
			List<Kvd> list = KvdTimeoutReportActivity.this.dbo.findKVDOutTimeTogoOrder(params[0],KvdTimeoutReportActivity.this.start_date, KvdTimeoutReportActivity.this.end_date);
			return list;
		}

		@Override
		protected void onPostExecute(List<Kvd> kvdlist) {
			StringBuffer qty = new StringBuffer();
			StringBuffer name = new StringBuffer();
			for (Kvd kvd : kvdlist) {
				qty.append(kvd.getAllqty()+"\n");
				name.append(kvd.getDesen()+"\n");
			}
			// Fills the takeout views, which are separate from the dine-in ones set by the other
			// task.
			KvdTimeoutReportActivity.this.kvd_rep_qty_togo.setText(qty);
			KvdTimeoutReportActivity.this.kvd_rep_name_togo.setText(name);
		}
	}

}
