/*
 * Shows the locally stored printers in a list and lets the user add, edit, delete or test-print
 * them. Clicking a row copies that row's displayed values into the activity's string fields, and
 * the update, delete and test actions all read those fields. The edit screen is started with
 * request code 45; a result of 46 is written back through the helper, and init then rebuilds
 * printerList, the map list and a new adapter. The helper is closed after each use and recreated
 * in onActivityResult.
 */
package cn.braretra.client.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.model.OrderValue;
import cn.braretra.client.model.Printer;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrinterInfoActivity extends BaseFragmentActivity implements View.OnClickListener{
	
	private MyAdapter adapter; 
	private List<Map<String, Object>> list;
	private List<Printer> printerList;
	protected ListView listView;
	/**
	 * Holds the highlighted row index, or -1 for none; getView compares each position with it.
	 */
	protected int mLastClickPosition = -1; 
	private InformationLoginOpenHelper iloh = null;
	/**
	 * Values of the last clicked row, or of the last edit result; they start empty.
	 */
	private String number = "", ip = "", port = "", cmd = "", one="", two="";
	/**
	 * These defaults hold only until a row click or an edit result overwrites them.
	 */
	private String bilingua = "0";
	private String paperwidth = "40";
	private String font_size = "0";
	private String pageorder = "0";
	private String beep = "1", lang = "0";

	@Override
	public void setScreenConfig(){
		if(DiSettings.guest_self_help_vertical){
			this.setRequestedOrientation(DiSettings.request_orientation);
		} else {
			if(DiSettings.reverse_landscape) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			} else {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When checkScreenNeedOrient returns true, creation stops before any layout or helper is
		// set up.
		if (checkScreenNeedOrient()) return;
		if(DiSettings.guest_self_help_vertical){
			setContentView(R.layout.printer_infolist_vertical);
		} else {
			setContentView(R.layout.printer_infolist);
		}
		// initViews closes this helper after loading the list.
		iloh = new InformationLoginOpenHelper(getApplicationContext());
		this.init();
	}

	@Override
	public void onClick(View v) {
		// The intent is built on every click but is only started for add and update.
		Intent it = new Intent(PrinterInfoActivity.this, EditPrinterActivity.class);
		switch (v.getId()) {
			case R.id.printer_go_back:
				super.onBackPressed();
				break;
			case R.id.add_printer:
				it.putExtra("type","add");
				mLastClickPosition = -1;
				// Request code 45 is the one onActivityResult checks.
				startActivityForResult(it, 45);
				break;
			case R.id.delete_printer:
				// This deletes by the number captured from the selected row's click. The list is
				// then reloaded, and the highlight is cleared.
				delPrinter(number);
				mLastClickPosition = -1;
				this.init();
				break;
			case R.id.update_printer:
				mLastClickPosition = -1;
				// Every captured field is passed; font_size travels under the key "font", the same
				// key read back in onActivityResult.
				it.putExtra("number", number);
				it.putExtra("ip", ip);
				it.putExtra("port", port);
				it.putExtra("cmd", cmd);
				it.putExtra("beep", beep);
				it.putExtra("lang", lang);
				it.putExtra("type","update");
				it.putExtra("one",one);
				it.putExtra("two",two);
				it.putExtra("bilingua",bilingua);
				it.putExtra("paperwidth",paperwidth);
				it.putExtra("font",font_size);
				it.putExtra("pageorder",pageorder);
				
				startActivityForResult(it, 45);
				break;
			case R.id.test_printer:
				// The send runs on a background thread and uses the ip, port and lang captured
				// from the last clicked row.
				new testPrinterTask().execute("");
				break;
		}
	}

	/**
	 * Concatenates str num times, e.g. ("-", 3) gives "---"; a num of zero or less gives an empty
	 * string.
	 */
	public String getLineStr(String str, int num) {
		String title = "";
		if (num <= 0) {
			return "";
		}
		for (int i = 0; i < num; i++) {
			title += str;
		}
		return title;
	}


	private void init() {
		this.initViews();
	}

	private void initViews() {
		// The empty list is replaced at once by the helper's result.
		printerList = new ArrayList<Printer>();
		printerList = iloh.findPrinterList();
		iloh.close();
		
		// Listeners are attached again on each reload, replacing the earlier ones.
		findViewById(R.id.add_printer).setOnClickListener(this);
		findViewById(R.id.update_printer).setOnClickListener(this);
		findViewById(R.id.delete_printer).setOnClickListener(this);
		findViewById(R.id.printer_go_back).setOnClickListener(this);
		findViewById(R.id.test_printer).setOnClickListener(this);


		// Update, delete and test stay hidden until a row is clicked, because all use the fields
		// captured by that click.
		findViewById(R.id.update_printer).setVisibility(View.GONE);
		findViewById(R.id.delete_printer).setVisibility(View.GONE);
		findViewById(R.id.test_printer).setVisibility(View.GONE);
		
		
		listView = (ListView) findViewById(R.id.listview_printer);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Storing the position before notifyDataSetChanged lets getView repaint the new
				// highlight and clear the old one.
				mLastClickPosition = position;
				adapter.notifyDataSetChanged();
				
				findViewById(R.id.update_printer).setVisibility(View.VISIBLE);
				findViewById(R.id.delete_printer).setVisibility(View.VISIBLE);
				findViewById(R.id.test_printer).setVisibility(View.VISIBLE);
				
				TextView txt = (TextView) view.findViewById(R.id.printer_neumber);
				TextView txt2 = (TextView) view.findViewById(R.id.printer_ip);
				TextView txt3 = (TextView) view.findViewById(R.id.printer_port);
				TextView txt4 = (TextView) view.findViewById(R.id.printer_cmd);
				TextView txt5 = (TextView) view.findViewById(R.id.printer_beep);
				TextView txt6 = (TextView) view.findViewById(R.id.printer_lang);
				TextView txt7 = (TextView) view.findViewById(R.id.printer_bilingua);
				TextView txt8 = (TextView) view.findViewById(R.id.printer_one);
				TextView txt9 = (TextView) view.findViewById(R.id.printer_two);
				TextView txt10 = (TextView) view.findViewById(R.id.printer_paperwidth);
				TextView txt11 = (TextView) view.findViewById(R.id.printer_font_size);
				TextView txt12 = (TextView) view.findViewById(R.id.printer_page_order);
				
				// Values come from the row's TextViews, i.e. the strings getView set, not from
				// printerList.
				number = txt.getText().toString();
				ip = txt2.getText().toString();
				port = txt3.getText().toString();
				cmd = txt4.getText().toString();
				beep = txt5.getText().toString();
				lang = txt6.getText().toString();
				bilingua = txt7.getText().toString();
				one = txt8.getText().toString();
				two = txt9.getText().toString();
				paperwidth = txt10.getText().toString();
				font_size = txt11.getText().toString();
				pageorder = txt12.getText().toString();
				
			}
		});
		this.initList();
	}

	public void initList() {
		list = getData();  
		// A new adapter is made on every reload; it reads the activity's list field rather than a
		// copy.
		adapter = new MyAdapter(this);  
        listView.setAdapter(adapter);
	}
	
	/**
	 * Renders each map in list as one row, reusing recycled row views.
	 */
	public class MyAdapter extends BaseAdapter {  

		private final LayoutInflater mInflater;  

		public MyAdapter(Context context) {  
			this.mInflater = LayoutInflater.from(context);  
		}  
		
		@Override  
		public int getCount() {
			return list.size();  
		}  

		@Override  
		public Object getItem(int arg0) {  
			// Item lookups are not needed because the click listener reads values straight from
			// the row view.
			return null;  
		}  

		@Override  
		public long getItemId(int arg0) {  
			return 0;  
		}

		@Override  
		public View getView(int position, View convertView, ViewGroup parent) {  
			ViewHolder th;  
			// Inflation and the twelve findViewById calls happen once per new view; the holder is
			// kept in the view's tag for reuse.
			if (convertView == null) {  
				th = new ViewHolder();
				
				if(DiSettings.guest_self_help_vertical){
					convertView = mInflater.inflate(R.layout.printer_list_vertical, null);
				} else {
					convertView = mInflater.inflate(R.layout.printer_list, null);
				}
				
				th.number = (TextView) convertView.findViewById(R.id.printer_neumber);
				th.ip = (TextView) convertView.findViewById(R.id.printer_ip);
				th.port = (TextView) convertView.findViewById(R.id.printer_port);
				th.cmd = (TextView) convertView.findViewById(R.id.printer_cmd);
				th.beep = (TextView) convertView.findViewById(R.id.printer_beep);
				th.lang = (TextView) convertView.findViewById(R.id.printer_lang);
				th.bilingua = (TextView) convertView.findViewById(R.id.printer_bilingua);
				th.one = (TextView) convertView.findViewById(R.id.printer_one);
				th.two = (TextView) convertView.findViewById(R.id.printer_two);
				th.paperwidth = (TextView) convertView.findViewById(R.id.printer_paperwidth);
				th.font_size = (TextView) convertView.findViewById(R.id.printer_font_size);
				th.pageorder = (TextView) convertView.findViewById(R.id.printer_page_order);
				convertView.setTag(th);  
			} else {  
				th = (ViewHolder) convertView.getTag();  
			}  
			
			// Each map value is cast to String; the font size is stored under "font".
			th.number.setText((String)list.get(position).get("number"));
			th.ip.setText((String)list.get(position).get("ip"));
			th.port.setText((String)list.get(position).get("port"));
			th.cmd.setText((String)list.get(position).get("cmd"));
			th.beep.setText((String)list.get(position).get("beep"));
			th.lang.setText((String)list.get(position).get("lang"));
			th.bilingua.setText((String)list.get(position).get("bilingua"));
			th.one.setText((String)list.get(position).get("one"));
			th.two.setText((String)list.get(position).get("two"));
			th.paperwidth.setText((String)list.get(position).get("paperwidth"));
			th.font_size.setText((String)list.get(position).get("font"));
			th.pageorder.setText((String)list.get(position).get("pageorder"));
			
			// Both branches set every colour because a recycled view may still carry a previous
			// row's highlight.
			if(position == mLastClickPosition) {
				convertView.setBackgroundColor(Color.parseColor("#36648B"));
				th.number.setTextColor(Color.WHITE);
				th.ip.setTextColor(Color.WHITE);
				th.port.setTextColor(Color.WHITE);
				th.cmd.setTextColor(Color.WHITE);
				th.beep.setTextColor(Color.WHITE);
				th.lang.setTextColor(Color.WHITE);
				th.bilingua.setTextColor(Color.WHITE);
				th.one.setTextColor(Color.WHITE);
				th.two.setTextColor(Color.WHITE);
				th.paperwidth.setTextColor(Color.WHITE);
				th.font_size.setTextColor(Color.WHITE);
				th.pageorder.setTextColor(Color.WHITE);
			} else {
				// A resource id of 0 removes the background.
				convertView.setBackgroundResource(0);
				th.number.setTextColor(Color.BLACK);
				th.ip.setTextColor(Color.BLACK);
				th.port.setTextColor(Color.BLACK);
				th.cmd.setTextColor(Color.BLACK);
				th.beep.setTextColor(Color.BLACK);
				th.lang.setTextColor(Color.BLACK);
				th.bilingua.setTextColor(Color.BLACK);
				th.one.setTextColor(Color.BLACK);
				th.two.setTextColor(Color.BLACK);
				th.paperwidth.setTextColor(Color.BLACK);
				th.font_size.setTextColor(Color.BLACK);
				th.pageorder.setTextColor(Color.BLACK);
			}

			return convertView;  
		}  

	}   

	/**
	 * Turns each Printer into a map of twelve string keys, keeping the stored order; an empty
	 * printerList gives an empty list and an empty ListView.
	 */
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < printerList.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("number", printerList.get(i).getNumber());
			map.put("ip", printerList.get(i).getIp());
			map.put("port", printerList.get(i).getPort());
			map.put("cmd", printerList.get(i).getCommand());
			map.put("beep", printerList.get(i).getBeep());
			map.put("lang", printerList.get(i).getLang());
			map.put("bilingua", printerList.get(i).getBilingual());
			map.put("one", printerList.get(i).getDefaultone());
			map.put("two", printerList.get(i).getTwo());
			map.put("paperwidth", printerList.get(i).getPaperwidth());
			map.put("font", printerList.get(i).getFont());
			map.put("pageorder", printerList.get(i).getPageorder());
			list.add(map);
		}
		return list;
	}  
  /**
   * Caches one row's TextViews so getView avoids repeated lookups.
   */
  public final class ViewHolder {  
      public ImageView img;  
      public TextView number;  
      public TextView ip;  
      public TextView port;  
      public TextView cmd; 
      public TextView beep;  
      public TextView lang;  
      public TextView bilingua;  
      public TextView one; 
      public TextView two;  
      public TextView paperwidth;  
      public TextView font_size;
      public TextView pageorder;
  }  

  /**
   * Deletes the record matching number through the helper, then closes it.
   */
  private void delPrinter(String number) {
		iloh.delPrinter(number);
		iloh.close();
	}

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  // The helper is recreated here because earlier calls closed it.
	  iloh = new InformationLoginOpenHelper(getApplicationContext());
	  // Only result 46 for request 45 changes storage; any other result leaves the list as it is.
	  if(requestCode == 45 && resultCode == 46)
	  {
		  
		  String type = data.getStringExtra("type");
		  // The returned values overwrite the captured fields before they are stored.
		  number = data.getStringExtra("number");
		  ip = data.getStringExtra("ip");
		  port = data.getStringExtra("port");
		  cmd = data.getStringExtra("cmd");
		  beep = data.getStringExtra("beep");
		  lang = data.getStringExtra("lang");
		  one = data.getStringExtra("one");
		  two = data.getStringExtra("two");
		  bilingua = data.getStringExtra("bilingua");
		  paperwidth = data.getStringExtra("paperwidth");
		  font_size = data.getStringExtra("font");
		  pageorder = data.getStringExtra("pageorder");
		  
		  // type picks insert or update; another value stores nothing, though the fields have
		  // already been overwritten.
		  if(type.equals("add"))
		  {
			  iloh.addPrinter(number, ip, port, cmd , beep, lang, bilingua, one,two,paperwidth,font_size,pageorder);
			  iloh.close();
			  this.init();
		  }
		  else if(type.equals("update")){
			  iloh.updatePrinter(number, ip, port, cmd , beep, lang, bilingua, one,two,paperwidth,font_size,pageorder);
			  iloh.close();
			  this.init();
		  }
	  }
  }

  /**
   * Builds one test job with font commands, the target address and welcome text, sends it, and
   * then sends the drawer command in a second send.
   */
  private class testPrinterTask extends AsyncTask<String, Void, OrderValue> {

		@Override
		protected void onPostExecute(OrderValue result) {}
		@Override
		protected OrderValue doInBackground(String... params) {

			// This empty string is passed as the first argument to each builder.
			String backgroundColor = "";
			String openStr = "";
			// 打开钱箱
			String openDrawerStr = PrinterUtils.SetPrinterOpenDrawer(backgroundColor, 0);
			
			String font = "01110";
			String temp = PrinterUtils.SetFont(backgroundColor, font);
			openStr = openStr+temp;
			
			// The printout starts with a line of the form ip : port so the printer used can be
			// seen.
			openStr = openStr+ip+" : "+port+"\n\n";
			
			openStr += "欢迎使用 WaitTAB点菜系统\n\n欢迎使用 WaitTAB点菜系统\n\n欢迎使用 WaitTAB点菜系统\n\n欢迎使用 WaitTAB点菜系统\n\n欢迎使用 WaitTAB点菜系统\n\n";
			
			// The font is reset before the feed and cut so the settings do not carry on.
			String reset = PrinterUtils.ResetFont("");
			openStr = openStr+reset;
			
			// Six line feeds come before the cut command.
			openStr = openStr+"\n\n\n\n\n\n";
			String cutPage = PrinterUtils.CutPage("");
			openStr = openStr+cutPage;
			
			String systemFont;
			// lang "1" sends with GB2312; "2" converts the whole job, command strings included,
			// with GBtoBIG5 and sends with BIG5; any other value passes an empty encoding name.
			if("1".equalsIgnoreCase(lang)){
				systemFont = "GB2312";
			}else if("2".equalsIgnoreCase(lang)){
				openStr = StringUtils.GBtoBIG5(openStr, true);
				systemFont = "BIG5";
			}else{
				systemFont = "";
			}
			
			// A null ip becomes an empty string, and the port text is turned into an int by
			// txtToInt.
			PrinterUtils.sendDataToPrinter(openStr, StringUtils.ifNull(ip, ""),
					StringUtils.txtToInt(StringUtils.ifNull(port, "")),
					systemFont);
			
			// The drawer command is repeated twice in one string and sent as a separate send after
			// the test text.
			PrinterUtils.sendDataToPrinter(openDrawerStr+openDrawerStr, StringUtils.ifNull(ip, ""),
					StringUtils.txtToInt(StringUtils.ifNull(port, "")),
					systemFont);
			return null;
		}

	}

}
