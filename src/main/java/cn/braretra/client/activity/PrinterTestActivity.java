/*
 * Lets an operator print test pages and then record which Chinese text encoding, GB2312 or BIG5,
 * the receipt printer and customer display should use. Each test button sets mode, prints, and
 * then opens a dialog with dialog(). The dialog's button callbacks read mode to decide which
 * encoding to keep. The chosen encoding is written through DiSettings.putString and also copied
 * into the static DiSettings fields. The back button returns result 51, another button opens
 * JieBaoTestViewActivity, and printerInfo reads the first stored printer from the local database.
 */
package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.model.Printer;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.StringUtils;

/**
 * 打印机测试页面
 */
public class PrinterTestActivity extends BaseFragmentActivity {

    /**
     * Records which test was printed last: 0 before any test, 1 after the simplified test, 2 after
     * the BIG5 test. While it is 0, no dialog choice changes any setting.
     */
    private int mode = 0;
    private Button jianBtn;
    private Button fanBtn;
    private Button backBtn;
    private Button jiebao_test;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// When checkScreenNeedOrient reports true, all remaining setup, including the layout and
    	// the listeners, is skipped.
    	if(checkScreenNeedOrient())return;
        // Android only accepts window features before content is added, so this call has to come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.printer_test_layout);

        jianBtn = (Button) findViewById(R.id.printer_test_jianti);
        jianBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            	// Mode must be set before the dialog is shown, because the dialog's callbacks read
            	// it only when the user taps a button.
            	mode=1;
                // The button's own label becomes the first line of the dialog message.
                String text = jianBtn.getText().toString();
                PrinterUtils.testPrinter();
            	dialog(text);


            }
        });
        fanBtn = (Button) findViewById(R.id.printer_test_fanti);
        fanBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            	mode=2;
                String text = fanBtn.getText().toString();
                PrinterUtils.testPrinterBig5();
                dialog(text);
                
            }
        });
        // This button sets mode 2 and prints through the BIG5 test but opens no dialog. The new
        // mode only matters to a dialog opened later.
        findViewById(R.id.printer_test_english).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mode=2;
                String text = fanBtn.getText().toString();
                PrinterUtils.testPrinterBig5();
			}
		});

       backBtn= (Button) findViewById(R.id.printer_test_back);
       backBtn.setOnClickListener(new OnClickListener() {
           @Override
           public void onClick(View v) {

			Intent resultData = new Intent();
			// The result code 51, with an empty Intent, is set before leaving so that it reaches
			// the calling activity.
			setResult(51, resultData);
           	onBackPressed();
           }
       });
       
       jiebao_test = (Button) findViewById(R.id.jiebao_test);
       jiebao_test.setOnClickListener(new OnClickListener() {
           @Override
           public void onClick(View v) {
        	   Intent intent = new Intent(getApplicationContext(),JieBaoTestViewActivity.class);
        	   PrinterTestActivity.this.startActivity(intent);
           }
       });
    }
    
    /**
     * Message is the test label, a newline, and the "printed correctly?" question. Positive keeps
     * the encoding that matches mode, neutral switches to the other encoding, and negative changes
     * nothing.
     */
    protected void dialog(String st) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 // 提示对话框
		builder.setMessage(st+"\n"+getString(R.string.Whether_print_correctly));

		builder.setTitle(getString(R.string.tip));

		builder.setPositiveButton(getString(R.string.ok),
				new android.content.DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
			// Example: after the simplified test, mode is 1, so pressing OK keeps GB2312.
			switch (mode) {
			case 1://只使用简体
				setNoUseBig5();
				break;
			case 2://只使用BIG5
				setUseBig5();
				break;
			}
		 }
		});

		builder.setNeutralButton(getString(R.string.print_not_correct),
				new android.content.DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
			// Example: after the BIG5 test, mode is 2, so "not correct" switches to GB2312.
			switch (mode) {
			case 1://改用BIG5
				setUseBig5();
				break;
			case 2://改用简体
				setNoUseBig5();
				break;
			}
		  }
		});

		builder.setNegativeButton(getString(R.string.not_printer),
				new android.content.DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		  }
		});

		builder.create().show();
	}
    /**
     * Writes BIG5 under both setting keys and copies it into the static fields, so code already
     * running sees the change without reloading settings.
     */
    private void setUseBig5( ){
    	  DiSettings.putString("customer_display_uselang",
        	     "BIG5");
        DiSettings.putString("receipt_printer_uselang",
      	     "BIG5");
         DiSettings.Customer_Display_UseLang = "BIG5";
         DiSettings.Receipt_Printer_UseLang = "BIG5";
    }
    /**
     * Same as setUseBig5, but stores GB2312 for both the display and the receipt printer.
     */
    private void setNoUseBig5( ){
	     DiSettings.putString("customer_display_uselang",
	    	     "GB2312");
	     DiSettings.putString("receipt_printer_uselang",
	    	     "GB2312");
          DiSettings.Customer_Display_UseLang = "GB2312";
          DiSettings.Receipt_Printer_UseLang = "GB2312";
    }

    /**
     * Expects at least four strings. params[2] is parsed to an int with StringUtils.txtToInt, the
     * data is sent, and dayin is called with the first three values. Any exception is logged and
     * turns the result into false, which onPostExecute ignores.
     */
    private class SendDataToNetworkPrinterTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                PrinterUtils.sendDataToPrinter(params[0],
                        params[1],
                        StringUtils.txtToInt(params[2]),
                        params[3]);
                PrinterUtils.dayin(params[0],
                        params[1],
                        StringUtils.txtToInt(params[2]));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
        }
    }



    /**
     * Returns the first printer in findPrinterList, or null when the list is empty. The database
     * helper is closed before returning in both cases.
     */
    public Printer printerInfo() {
        InformationLoginOpenHelper databaseOpenHelper = new InformationLoginOpenHelper(getApplicationContext());
        Printer printer = null;
        if (databaseOpenHelper.findPrinterList().size() > 0) {
            printer = databaseOpenHelper.findPrinterList().get(0);
        }
        databaseOpenHelper.close();
        return printer;
    }

}
