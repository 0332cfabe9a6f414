/*
 * A full-screen dialog in which a guest checks an order, picks or types a tip, signs on a touch
 * canvas, and hands the outcome to the hosting BaseFragmentActivity through doPositiveClick with
 * an "act" code in a Bundle. newInstance2 packs the caller's values into arguments, and
 * onCreateView reads them, may open an add-on question panel (checkOrders and SelectAdapter6)
 * ahead of the signature panel, then builds the views. jisuanTip is the shared recalculator: it
 * writes ttl3, tips, billTotal and passwordPart1 and redraws the total labels, and nearly every
 * tip control ends by calling it. Background AsyncTasks change the order in storage, refill
 * mOrders in place, and then call initForListView, updatePrice and jisuanTip in that order.
 * Submitting with act 1 needs a non-null baseBitmap, which is the signature drawn by the touch
 * listener.
 */
package cn.braretra.client.fragment;

import cn.braretra.client.model.Ques;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.business.SitemlistOptnBusiness;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.dao.SignatureDao;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Payment;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.ConcessionsActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.DensityUtil;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.ReturnDownloadPath;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.LoadDialog;
import cn.braretra.view.TipInputDialog;

import com.iflytek.cloud.SpeechUtility;
import com.iflytek.speech.util.AudioUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Acts as its own click listener for most buttons. The anonymous listeners and inner adapters read
 * and write the fragment's fields directly, so those fields are shared state across dialogs, tasks
 * and adapters.
 */
public class TipCreditCardDialogFragment_h extends DialogFragment2 implements OnClickListener {

	EditText custom_tip_edit;
	Button custom_tip ;
	Button cancel ;
	Button ok ;
	Button cancel_ch ;
	Button ok_ch ;
	private TextView tv_please_sign_below ;
	TextView tv_not_my_order ;
	private TextView tv_agree_agreement ;
	private Button btn_input_price ;
	private Button btn_input_price2 ;
	Button tips_no_tip;
	Button tips_2my;
	Button tips_5my;
	Button tips_10my;
	Button tips_15my;
	Button tip_15;
	Button tip_18;
	Button tip_20;
	Button tip_ett;
	private Button add_item;
	private Button add_item2;
	Button concessions;
	private Button btn_pay_cash;
	private Button btn_void;
	private LinearLayout ll_drink;
	private Button close;
	private LinearLayout ll_tip;
	private LinearLayout ll_tip2;
	private LinearLayout ll_bs1;
	private TextView tv_i_tip;
	private EditText et_input;
	private LinearLayout ll_sign;
	private LinearLayout ll_cash_and_void;
	private ListView listView;
	/**
	 * Bill total including tax, kept as text. It comes from the arguments and is rewritten by
	 * updatePrice after the order rows change.
	 */
	String allprice = "";
	/**
	 * Pre-tax subtotal as text. It is the base for percentage tips when the "TipsWithTax" setting
	 * is not "1", and it is also sent with a cash payment.
	 */
	String totalPriceNoTax = "";
	/**
	 * Raw tip input last given to jisuanTip: the number before a "%", or the amount text as typed.
	 * SavePaxSignInfoToSignTableTask stores it with the signature.
	 */
	String tips = "";
	private ImageView iv_canvas;
	private ReturnDownloadPath downloadPath = new ReturnDownloadPath();
	/**
	 * The signature image. It is created on the first touch of iv_canvas and set back to null by
	 * resumeCanvas. A null value means the guest has not signed, and every submit path checks this
	 * first.
	 */
	private Bitmap baseBitmap;
	private Paint paint;
	private Canvas canvas;
	/**
	 * JPEG bytes of the signature. saveBitmap fills this before it starts the task that stores
	 * them.
	 */
	private byte[] bimtdatas;
	/**
	 * Order number. PayCashTask may replace a temporary id with the real one, and AddOrderTask
	 * copies it from the reloaded rows.
	 */
	private String currOrderId = "";
	TextView tipprice;
	TextView tip2;
	TextView model;
	private ImageView iv_lng;
	/**
	 * Display language. False selects the CHINA locale. The value is changed by the language icon
	 * and by the ok/ok_ch handlers, and it is read whenever text or item names are built.
	 */
	private  Boolean isEnglish = true;
	/**
	 * When true, the insert-card prompt is played once no add-on question is pending, either at
	 * start-up or after AddOrderTask finishes.
	 */
	private Boolean playsound = false;
	/**
	 * Enables both the add-on question check in onCreateView and the "Not my order" link in
	 * setView.
	 */
	private Boolean show2Btn = false;
	/**
	 * Rows shown by OrdersAdapter. The adapter reads this list live, so later code refills it with
	 * clear and addAll instead of replacing it.
	 */
	private List<Order> mOrders = new ArrayList<Order>();
	/**
	 * Rows created by AddOrderTask. setExtra uses their guids to flag the matching rows after a
	 * reload.
	 */
	private List<Order> mOrders2 = new ArrayList<Order>();
	OrdersAdapter oAdapter;
	List<String> tipguides = new ArrayList<String>();
	/**
	 * True after a preset tip button and false after the custom tip button. It decides which of
	 * the two tip columns receives the tips value in the signature record.
	 */
	boolean tiptype = true;
	// 作废/现金支付密码的两部分
	private String passwordPart1 = "";
	/**
	 * Set once in onCreateView from the cents digits of the first row's allprice. passwordPart1 is
	 * refreshed by every jisuanTip call. Together they form the code that inputpsw expects.
	 */
	private String passwordPart2 = "";
	/**
	 * Set by setView when all three fixed-tip buttons read "$0". Each submit then sends notip=true
	 * whatever the guest chose.
	 */
	private boolean skipTip = false;

	/**
	 * Copies only the keys the fragment reads. Optional keys are copied only when present, so the
	 * containsKey checks in onCreateView keep their defaults. A missing "language" key reads as
	 * false from the Bundle, which gives Chinese.
	 */
	public static TipCreditCardDialogFragment_h newInstance2(Bundle args) {
		TipCreditCardDialogFragment_h frag = new TipCreditCardDialogFragment_h();
		Bundle b = new Bundle();
		b.putString("allprice", args.getString("allprice"));
		b.putString("totalPriceNoTax", args.getString("totalPriceNoTax"));
		b.putString("currOrderId", args.getString("currOrderId"));
		b.putString("model", args.getString("model"));
		b.putBoolean("language", args.getBoolean("language"));
		if (args.containsKey("playsound")) {
			b.putBoolean("playsound", args.getBoolean("playsound"));
		}
		if (args.containsKey("show2Btn")) {
			b.putBoolean("show2Btn", args.getBoolean("show2Btn"));
		}
		if(args.containsKey("customerName")){
			b.putString("customerName", args.getString("customerName"));
		}
		b.putParcelableArrayList("orderList", args.getParcelableArrayList("orderList"));
		frag.setArguments(b);

		return frag;
	}

	/**
	 * Puts the dialog into a full-screen theme without a title bar, then lets the superclass build
	 * the dialog.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		setStyle(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		return dialog;
	}

	/**
	 * The order of steps matters here. sortList and checkOrders must run before initView, because
	 * initView reads askDrink and builds qAdapter over aMenus. initView must run before the
	 * password, table and sound steps. The forced locale must be in place before any getString
	 * call in initView and setView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		View view = inflater.inflate(R.layout.tips_credit_card_dialog_h, null);
		// Starts the speech library and the audio helper with the hosting activity before any
		// prompt is played.
		SpeechUtility.createUtility(getLifecycleActivity(), "appid=YOUR_APP_ID");
		AudioUtils.getInstance().init(getLifecycleActivity(), 6);
		listView=(ListView) view.findViewById(R.id.listview);
		allprice = getArguments().getString("allprice");
		totalPriceNoTax = getArguments().getString("totalPriceNoTax");
		currOrderId = getArguments().getString("currOrderId");
		isEnglish=getArguments().getBoolean("language");
		if(getArguments().containsKey("playsound")){
			playsound = getArguments().getBoolean("playsound");
		}
		if(getArguments().containsKey("show2Btn")){
			show2Btn=getArguments().getBoolean("show2Btn");
		}
		if(getArguments().containsKey("customerName")){
			customerName = getArguments().getString("customerName");
		}
		//强制修改语言
		Resources resources = getResources();
		// Changes the shared Resources configuration, not a copy. Every later getString in this
		// fragment and its dialogs resolves in the chosen language until it is switched again.
		DisplayMetrics dm = resources.getDisplayMetrics();
		Configuration config = resources.getConfiguration();
		if (!isEnglish) {
			config.locale = Locale.CHINA;
		} else {
			config.locale = Locale.ENGLISH;
		}
		resources.updateConfiguration(config, dm);
		// "TAKE_OUT" selects the take-out header in setView and the take-out flag passed to
		// Order.fromMenux when new rows are built.
		model_string = getArguments().getString("model");
		mOrders = getArguments().getParcelableArrayList("orderList");
		// Puts discount rows last before the list adapter first reads mOrders.
		sortList();
		// Only when show2Btn is set can the question panel open. Otherwise askDrink keeps its
		// default of false.
		if(show2Btn){
			checkOrders();
		}
		initForListView();
		initView(view);
		setCancelable(false);


		// Takes the digits after the point of the first row's allprice formatted as "#0.00". For
		// example, 12.5 becomes "12.50", which gives "50". Any failure is swallowed and leaves
		// passwordPart2 empty.
		if (mOrders.size() > 0) {
			try{
				String txt = StringUtils.formatv("#0.00", mOrders.get(0).getAllprice());
				passwordPart2 = txt.substring(txt.indexOf(".") + 1, txt.length());
				Log.i("test", "psw2 set");
			}catch(Exception e){}

			// The table number is kept for the rows AddOrderTask creates later.
			tableNo=mOrders.get(0).getTab_no();
		}
		// A non-empty static odn on the self-help activity shows both add-item buttons. It also
		// plays the insert-card prompt in the chosen language, unless the add-on question panel is
		// showing.
		if (!GuestSelfHelpChangeActivityForVertical.odn.equals("")) {
			add_item.setVisibility(View.VISIBLE);
			add_item2.setVisibility(View.VISIBLE);
			if(!askDrink) {
				if (isEnglish) {
					DiApplication.getInstance(getLifecycleActivity()).playSoundByIndex(R.raw.insert_card_en);
				} else {
					DiApplication.getInstance(getLifecycleActivity()).playSoundByIndex(R.raw.insert_card_ch);
				}
			}
		}
		// With a question pending the prompt waits; AddOrderTask's onPostExecute plays it after
		// the guest moves to signing.
		if(!askDrink && playsound) {
			if (isEnglish) {
				DiApplication.getInstance(getLifecycleActivity()).playSoundByIndex(R.raw.insert_card_en);
			} else {
				DiApplication.getInstance(getLifecycleActivity()).playSoundByIndex(R.raw.insert_card_ch);
			}
		}

		return view;
	}

	/**
	 * onStop and onPause remove mFloatLayout through mWindowManager inside try blocks. Any
	 * exception from that removal is swallowed.
	 */
	private WindowManager mWindowManager;
	private View mFloatLayout;
	private WindowManager.LayoutParams wmParams;
	@Override
	public void onResume() {
		super.onResume();

		if(!DiSettings.s_main_lang_show){
			DiApplication.getPrefAppLang().equals("en");
		}

	}

	/**
	 * The overlay is removed when the main-language setting is on, or when the app language is not
	 * "en". The same test runs in onPause, so the second removal can throw, and that exception is
	 * ignored.
	 */
	@Override
	public void onStop() {
		super.onStop();
		try{
			if(DiSettings.s_main_lang_show){
				mWindowManager.removeView(mFloatLayout);
			}else{

				if(!DiApplication.getPrefAppLang().equals("en")){
					mWindowManager.removeView(mFloatLayout);
				}
			}
		}catch(Exception e){}
	}

	@Override
	public void onPause() {
		super.onPause();
		try{
			if(DiSettings.s_main_lang_show){
				mWindowManager.removeView(mFloatLayout);
			}else{

				if(!DiApplication.getPrefAppLang().equals("en")){
					mWindowManager.removeView(mFloatLayout);
				}
			}
		}catch(Exception e){}
	}

	/**
	 * Parses DiSettings.add_question into (question text, menu code) pairs and drops the ones
	 * whose menu type and group already appear in the order. If any pair remains, it sets askDrink
	 * and loads aMenus for the first one. For example, "Add a drink?/D3,Any dessert?/E2" yields
	 * ("Add a drink?","D3") and ("Any dessert?","E2").
	 */
	private void checkOrders() {
		String add_question = DiSettings.add_question;
		List<Ques> ques=new ArrayList<Ques>();
		try{
			// Splitting on "/" separates question text from codes. Each later piece holds
			// "code,next question". The loop rebuilds a "/"-joined string in which the only commas
			// left are the ones that separate pairs.
			String[] qs = add_question.split("/");
			String newq="";
			for(int i = 0; i < qs.length; i++) {
				String q = qs[i];
				if(q.contains(",")){
					String newqq;
					// A comma past position 4 sits inside question text, not right after a short
					// code, so all such commas become " - ". For example, "Hungry, thirsty?"
					// becomes "Hungry - thirsty?". For "D3,Any, more?", the comma after the code
					// is kept and the next one becomes " - ".
					if(q.indexOf(",")>4){
						newqq = q.replaceAll(",", " - ");
					}else{
						String[] aa = q.split(",");
						if(aa.length>2){
							newqq = aa[0] + "," + aa[1] + " - " + aa[2];
						}else{
							newqq = q;
						}
					}
					newq+=newqq+"/";
				} else {
					String newqq = q;
					if (StringUtils.isNotEmpty(newqq)) {
						newq += newqq + "/";
					}
				}
			}
			// Each comma-separated piece is "text/code". An empty add_question leaves newq empty,
			// the [1] index in the else branch throws, the catch swallows it, and ques stays
			// empty, so askDrink ends up false.
			if(newq.contains(",")){
				String[] questi=newq.split(",");

				for(String qq : questi){
					if(!qq.toString().equals("")) {
						String[] qqque=qq.split("/");
						Ques aq=new Ques();
						aq.setQq(qqque[0]);
						aq.setCode(qqque[1]);
						ques.add(aq);
					}
				}
			}else{
				String[] qqque=newq.split("/");
				Ques aq=new Ques();
				aq.setQq(qqque[0]);
				aq.setCode(qqque[1]);
				ques.add(aq);
			}
		}catch(Exception E){}

		// Code "D3" means menu type "D" and group "2": the digits after the letter, minus one. A
		// question is dropped when any order row has that exact menutype and groupx. The i-- keeps
		// the index on the element that moved into the removed slot.
		for(Order o : mOrders){
			for(int i=0;i<ques.size();i++) {
				String q = ques.get(i).getCode();
				String menutype = q.substring(0,1);
				String group = q.substring(1,q.length());
				group = ""+(Integer.parseInt(group)-1);
				if(o.getMenutype()!=null && o.getMenutype().equals(menutype) && o.getGroupx()!=null && o.getGroupx().equals(group)){
					ques.remove(i);
					i--;
				}
			}
		}

		// Only the first remaining question is used. Its menus become the rows of the question
		// panel.
		if(ques.size()>0) {
			askDrink = true;
			String q = ques.get(0).getCode();
			String menutype = q.substring(0,1);
			String group = q.substring(1,q.length());
			group = ""+(Integer.parseInt(group)-1);
			quesStr = ques.get(0).getQq();
			currentQuesIndex = 0;
			aMenus = getMenux(menutype, group);
		}else{
			askDrink = false;
		}

	}
	private MenuxCatxOpenHelper mDb;
	/**
	 * Opens the menu database helper on first use. It zeroes qty on each returned Menux so the
	 * panel starts with nothing chosen. Selecting a row later sets qty to 1.
	 */
	private List<Menux> getMenux(String menutype, String group) {
		List<Menux> mMenuxs = new ArrayList<>();
		if(mDb == null){
			mDb = new MenuxCatxOpenHelper(getLifecycleActivity());
		}
		mMenuxs = mDb.findByMenutypeGroupx(menutype, group);
		for(Menux m: mMenuxs){
			m.setQty(0);
		}
		return mMenuxs;
	}

	//检查出来需要弹出选择框
	boolean askDrink = false;
	boolean askok = false;
	private SelectAdapter6 qAdapter;
	private ListView lv_qq;
	/**
	 * Index of the question being shown. checkOrders sets it to 0.
	 */
	int currentQuesIndex = 0;
	String quesStr = "";
	List<Menux> aMenus = new ArrayList<Menux>();
	/**
	 * Returns true for header titles. These start with "-" or "/,-" and end with "-", or start
	 * with "< " or "/,< " and end with ">". Such rows are drawn as grey separators that cannot be
	 * selected. A null or empty title returns false. So does a short title for which substring
	 * throws, such as "ab".
	 */
	public boolean isSpecialTitle(String title) {
		try {
			if (title != null && (!title.equals(""))) {
				if ((title.substring(0, 1).equals("-") || title.substring(0, 3).equals("/,-")) && title.substring(title.length() - 1, title.length()).equals("-")) {
					return true;
				}
				if ((title.substring(0, 2).equals("< ") || title.substring(0, 4).equals("/,< ")) && title.substring(title.length() - 1, title.length()).equals(">")) {
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}
	/**
	 * Stays true until AddOrderTask finishes. While it and askDrink are both true, the ok and
	 * cancel buttons drive the question panel instead of signing.
	 */
	boolean showingQues = true;
	/**
	 * Menus ticked in the question panel, matched by menuguid. AddOrderTask turns each one into an
	 * order row.
	 */
	List<Menux> selectedMenus = new ArrayList<Menux>();
	/**
	 * Matches on menuguid, not on object identity, so a different Menux object for the same menu
	 * counts as selected.
	 */
	public boolean checkMenuxList(Menux ax) {
		for (Menux m : selectedMenus) {
			if (m.getMenuguid().equals(ax.getMenuguid())) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Moves discount rows to the end and keeps the relative order of both groups. For example, [A,
	 * discount, B] becomes [A, B, discount]. mOrders is refilled in place, so the adapter's
	 * reference stays valid.
	 */
	private void sortList() {
		if (containDisc()) {
			List<Order> orders = new ArrayList<Order>();
			List<Order> orders2 = new ArrayList<Order>();
			for (Order od : mOrders) {
				if ("discount".equals(od.getMenuguid())) {
					orders2.add(od);
				} else {
					orders.add(od);
				}

			}
			mOrders.clear();
			mOrders.addAll(orders);
			mOrders.addAll(orders2);
		}
	}

	private boolean containDisc() {
		for (Order od : mOrders) {
			if (od.getMenuguid() != null && od.getMenuguid().equals("discount")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds OrdersAdapter once. Later calls only notify, which works because the adapter reads
	 * mOrders live.
	 */
	private void initForListView() {
		if (oAdapter == null) {
			oAdapter = new OrdersAdapter();
			listView.setAdapter(oAdapter);
		} else {
			oAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Swaps in a SimpleAdapter built from a snapshot of mOrders. Each line total is qty times
	 * price to two decimals, and the name is in the current language with ", " after commas. Later
	 * changes to mOrders will not show through this adapter.
	 */
	private void initForListView2() {
		String[] num = new String[mOrders.size()];
		String[] price = new String[mOrders.size()];
		String[] name=new String[mOrders.size()];
		List<Map<String, String>> listItems = new ArrayList<Map<String, String>>();
		for (int i = 0; i < mOrders.size(); i++) {
			Map<String, String> listItem = new HashMap<String, String>();
			Order od = mOrders.get(i);
			num[i] = StringUtils.formatv("#0.##",od.getQty());
			price[i] = StringUtils.formatv("#0.00",StringUtils.txtToNum(""+NubmerUtils.mul(od.getQty(), od.getPrice())));
			if (isEnglish) {
				name[i]=StringUtils.ifNull(od.getDesen(), od.getDesch());
			} else {
				name[i]=StringUtils.ifNull(od.getDesch(), od.getDesen());
			}
			name[i]=name[i].replaceAll(",", ", ");
			listItem.put("price", price[i]);
			listItem.put("num", num[i]);
			listItem.put("name",name[i]);
			listItems.add(listItem);
		}
		SimpleAdapter listItemAdapter = new SimpleAdapter(getLifecycleActivity(),listItems,// listItems数据源
				R.layout.order_item,
				new String[] {"price","num","name"},
				new int[] {R.id.price, R.id.num, R.id.name});
		listView.setAdapter(listItemAdapter);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Writes the signature as "<currOrderId>.jpg" under the download path. It first scales the
	 * bitmap through ImageCompressL, then encodes the same bitmap again into bimtdatas for the
	 * database task. bimtdatas must be filled before SavePaxSignInfoToSignTableTask starts,
	 * because that task reads the field.
	 */
	protected void saveBitmap() {
		try {
			String filseRootPath = downloadPath.returnZrcardtxDownloadPath(getLifecycleActivity());//文件路径

			File file = new File(filseRootPath);
			if (!file.exists()) {
				file.mkdirs();
			}
			// Naming the file after the order id means a second save for the same order overwrites
			// the first image.
			File f = new File(filseRootPath, currOrderId+".jpg");  // 文件全路径
			FileOutputStream fOut = new FileOutputStream(f);
			if (baseBitmap != null){
				baseBitmap = ImageCompressL(baseBitmap);
				baseBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				bimtdatas = bitmap2Bytes(baseBitmap);
				// The task runs on another thread and reads tips, ttl3 and tiptype at run time.
				// Its result is not reported back to this dialog.
				new SavePaxSignInfoToSignTableTask().execute("");
				fOut.flush();
				fOut.close();
			}
			Toast.makeText(getLifecycleActivity(), "保存图片成功", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(getLifecycleActivity(), "保存图片失败", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}

	/**
	 * Scales so the larger of sqrt(20000)/width and sqrt(20000)/height is applied. The shorter
	 * side therefore lands near 141 px and the aspect ratio is kept. For example, 600x300 gives
	 * ratio ≈0.471 and about 283x141. When only one side exceeds 141, the ratio is above 1:
	 * 200x100 gives ≈1.414, so the image is enlarged to about 283x141.
	 */
	private Bitmap ImageCompressL(Bitmap baseBitmap) {
		double n = 20000;
		double sqr = Math.sqrt(n);

		cn.braretra.util.Log.i("ImageCompressL",sqr+"   "+baseBitmap.getWidth()+"   "+baseBitmap.getHeight());
		if(baseBitmap.getWidth() > sqr || baseBitmap.getHeight() > sqr){//如果超过目标宽高，则按比例缩小，否则不改变
			Matrix matrix = new Matrix();
			float ratio = (float)Math.max(sqr/baseBitmap.getWidth(), sqr/baseBitmap.getHeight());

			matrix.postScale(ratio, ratio);
			baseBitmap = Bitmap.createBitmap(baseBitmap, 0, 0, baseBitmap.getWidth(), baseBitmap.getHeight(), matrix, true);
		}
		return baseBitmap;
	}

	//将Bitmap转换成字节数组
	public byte[] bitmap2Bytes(Bitmap bm){
		// Encodes a JPEG at quality 100 into memory. This is the byte form stored in the signature
		// table.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * Stores the signature with the POS id, order id and tip. The two tip columns are chosen by
	 * tiptype, and ttl3 is passed as the tip amount. doInBackground always returns true, and
	 * onPostExecute does nothing.
	 */
	private class SavePaxSignInfoToSignTableTask extends AsyncTask<String, String, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			if(tiptype){
				SignatureDao.s_Set_InserNewSignInfo(DiSettings.My_PosID,currOrderId,tips, "0", bimtdatas,ttl3,"");	
			}else{
				SignatureDao.s_Set_InserNewSignInfo(DiSettings.My_PosID,currOrderId,"0", tips, bimtdatas,ttl3,"");
			}
			return true;
		}
		@Override
		protected void onPostExecute(Boolean c) {			
		}
	}

	//显示键盘
	private void showKeyBoard(View v) {
		InputMethodManager imm = (InputMethodManager) getLifecycleActivity().getSystemService(getLifecycleActivity().INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, imm.SHOW_FORCED);
	}
	// 隐藏键盘
	public void hidekeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getLifecycleActivity().getSystemService(getLifecycleActivity().INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	/**
	 * Binds every view and listener. It ends with jisuanTip("0"), which needs tipprice and tip2
	 * already bound, and with setView, which needs sign_here and the other labels. So those two
	 * calls must stay last.
	 */
	public void initView(View v){
		// "1" makes percentage tips use allprice, which includes tax. Any other value uses
		// totalPriceNoTax.
		tipsWithTax=DiSettings.getInfo("TipsWithTax");
		tips_no_tip = (Button) v.findViewById(R.id.tips_no_tip);
		tips_2my = (Button) v.findViewById(R.id.tips_2my);
		tips_5my = (Button) v.findViewById(R.id.tips_5my);
		tips_10my = (Button) v.findViewById(R.id.tips_10my);
		tips_15my = (Button) v.findViewById(R.id.tips_15my);
		tip_15 = (Button) v.findViewById(R.id.tip_15);
		tip_18 = (Button) v.findViewById(R.id.tip_18);
		tip_20 = (Button) v.findViewById(R.id.tip_20);
		tip_ett = (Button) v.findViewById(R.id.tip_ett);
		add_item = (Button) v.findViewById(R.id.add_item);
		add_item2 = (Button) v.findViewById(R.id.add_item2);
		ll_tip = (LinearLayout) v.findViewById(R.id.ll_tip);
		ll_tip2 = (LinearLayout) v.findViewById(R.id.ll_tip2);
		ll_bs1 = (LinearLayout) v.findViewById(R.id.ll_bs1);
		ll_drink = (LinearLayout) v.findViewById(R.id.ll_drink);
		tv_not_my_order = (TextView) v.findViewById(R.id.tv_not_my_order);
		tv_not_my_order.setOnClickListener(this);
		// When the pick-up and void row is shown, the question panel is narrowed to 460x373 dp to
		// leave room for it.
		if(DiSettings.show_pick_up_and_void){
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(getLifecycleActivity(), 460), DensityUtil.dip2px(getLifecycleActivity(), 373));
			ll_drink.setLayoutParams(params);
		}
		ll_sign = (LinearLayout) v.findViewById(R.id.ll_sign);
		ll_cash_and_void = (LinearLayout) v.findViewById(R.id.ll_cash_and_void);
		cancel = (Button) v.findViewById(R.id.cancel);
		ok = (Button) v.findViewById(R.id.ok);
		cancel_ch = (Button) v.findViewById(R.id.cancel_ch);
		ok_ch = (Button) v.findViewById(R.id.ok_ch);
		// Only one of the two panels is visible: questions while askDrink is set, otherwise the
		// signature area.
		if(askDrink){
			ll_drink.setVisibility(View.VISIBLE);
			ll_sign.setVisibility(View.GONE);
		}else{
			ll_drink.setVisibility(View.GONE);
			ll_sign.setVisibility(View.VISIBLE);
		}
		if(DiSettings.show_pick_up_and_void){
			ll_cash_and_void.setVisibility(View.VISIBLE);
		}else{
			ll_cash_and_void.setVisibility(View.GONE);
		}

		lv_qq= (ListView) v.findViewById(R.id.lv_qq);
		// The adapter holds the same aMenus list that checkOrders filled, and it shares
		// selectedMenus with the fragment.
		qAdapter = new SelectAdapter6(getLifecycleActivity(), aMenus, lv_qq);
		lv_qq.setAdapter(qAdapter);
		iv_lng= (ImageView) v.findViewById(R.id.iv_lng);

		btn_input_price = (Button) v.findViewById(R.id.btn_input_price);
		btn_input_price2 = (Button) v.findViewById(R.id.btn_input_price2);
		btn_pay_cash = (Button) v.findViewById(R.id.btn_pay_cash);
		btn_void = (Button) v.findViewById(R.id.btn_void);

		// Both staff buttons open the same code keypad. Type 0 runs PayCashTask on a correct code,
		// and type 1 runs VoidTask.
		btn_pay_cash.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				inputpsw(0);
			}
		});

		btn_void.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				inputpsw(1);
			}
		});
		if(isEnglish){
			btn_input_price2.setText("Enter total");
		}else{
			btn_input_price2.setText("输入总金额, 超出部分算小费");
		}
		tv_i_tip = (TextView)v.findViewById(R.id.tv_i_tip);
		et_input = (EditText)v.findViewById(R.id.et_input);
		// Clears any tip to zero, highlights this button alone, and opens the dialog where the
		// guest enters a total. The overpayment then becomes the tip.
		OnClickListener onClickListener2 = new OnClickListener() {

			@Override
			public void onClick(View v) {
				jisuanTip("0");
				restTipButtonBackground();
				btn_input_price2.setBackgroundResource(R.drawable.green_round_bg);
				inputDialog();
			}
		};
		btn_input_price2.setOnClickListener(onClickListener2);
		// Toggles the language and rewrites the shared locale. It then refreshes labels and list
		// names, so all text is rebuilt in the new language without rebuilding the view.
		OnClickListener onlan=new OnClickListener(){

			@Override
			public void onClick(View p1) {
				isEnglish=!isEnglish;
				Resources resources = getResources();
				DisplayMetrics dm = resources.getDisplayMetrics();
				Configuration config = resources.getConfiguration();
				if (!isEnglish) {
					config.locale = Locale.CHINA;
				} else {
					config.locale = Locale.ENGLISH;
				}
				resources.updateConfiguration(config, dm);
				setView();
				TipCreditCardDialogFragment_h.this.initForListView();
			}
		};
		iv_lng.setOnClickListener(onlan);

		// Hides both preset tip rows when the setting asks for it. Tips can then still come from
		// the other entry routes.
		if(DiSettings.hide_tip_btn){
			ll_tip.setVisibility(View.GONE);
			ll_tip2.setVisibility(View.GONE);
		}else{
			ll_tip.setVisibility(View.VISIBLE);
			ll_tip2.setVisibility(View.VISIBLE);
		}

		add_item.setOnClickListener(this);
		add_item2.setOnClickListener(this);

		sign_here = (TextView) v.findViewById(R.id.sign_here);
		tv_please_sign_below = (TextView) v.findViewById(R.id.tv_please_sign_below);
		tv_agree_agreement = (TextView) v.findViewById(R.id.tv_agree_agreement);
		concessions=(Button) v.findViewById(R.id.btn_concessions);
		if(!isEnglish && DiSettings.chinese_and_other){
		}
		close=(Button) v.findViewById(R.id.close);
		close.setOnClickListener(this);
		cancel.setOnClickListener(this);
		ok.setOnClickListener(this);
		ok_ch.setOnClickListener(this);
		cancel_ch.setOnClickListener(this);
		concessions.setOnClickListener(this);
		// Brush for the signature. The 5 px stroke width is set when the bitmap is first created
		// in the touch listener.
		paint = new Paint();
		paint.setTextSize(22);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(Color.BLACK);
		iv_canvas = (ImageView) v.findViewById(R.id.iv_canvas);
		// The touch listener draws onto baseBitmap and shows it in iv_canvas.
		iv_canvas.setOnTouchListener(touch);

		custom_tip = (Button) v.findViewById(R.id.custom_tip);
		custom_tip_edit = (EditText) v.findViewById(R.id.custom_tip_edit);	

		tips_no_tip.setOnClickListener(this);
		tips_2my.setOnClickListener(this);
		tips_5my.setOnClickListener(this);
		tips_10my.setOnClickListener(this);
		tips_15my.setOnClickListener(this);
		tip_15.setOnClickListener(this);
		tip_18.setOnClickListener(this);
		tip_20.setOnClickListener(this);
		tip_ett.setOnClickListener(this);

		custom_tip.setOnClickListener(this);
		tipprice=(TextView) v.findViewById(R.id.tips_allprice);
		tip2=(TextView) v.findViewById(R.id.tip2);
		model=(TextView) v.findViewById(R.id.model);

		// Every edit of the custom tip field recalculates the tip from the raw text as a dollar
		// amount, or as a percentage if it contains "%".
		custom_tip_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				jisuanTip(""
						+ TipCreditCardDialogFragment_h.this.custom_tip_edit.getText());
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void afterTextChanged(Editable s) {}
		});
		// Sets the first totals, billTotal and passwordPart1 before any tip button is pressed.
		jisuanTip("0");
		setView();
	}

	private String model_string;
	private String customerName = "";
	boolean showExitTv = true;
	/**
	 * Copied from the first row in onCreateView, and written into every row AddOrderTask creates.
	 */
	String tableNo;

	/**
	 * Shows a numeric keypad dialog. num_more acts as the enter key: if the text equals the code
	 * built from passwordPart1 and passwordPart2, the dialog closes and the void or cash task
	 * starts. Otherwise a wrong-password toast is shown. Empty input is ignored.
	 */
	protected void inputpsw(final int type){//type =0 支付  =1 void
		AlertDialog.Builder builder=new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);
		View v = getLifecycleActivity().getLayoutInflater().inflate(R.layout.input_number_dialog4, null);
		builder.setView(v);
		final AlertDialog dialog = builder.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		// Typing goes through the keypad buttons, which append to et. The number input type limits
		// any soft-keyboard entry to digits.
		final EditText et = (EditText)v.findViewById(R.id.et);
		ImageView close = (ImageView) v.findViewById(R.id.close);
		close.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}});

		Window win = dialog.getWindow();
		WindowManager.LayoutParams params = win.getAttributes();
		params.gravity = Gravity.CENTER;
		win.setAttributes(params);
		et.setInputType(InputType.TYPE_CLASS_NUMBER);
		Button num1 = (Button) v.findViewById(R.id.num1);
		Button num2 = (Button) v.findViewById(R.id.num2);
		Button num3 = (Button) v.findViewById(R.id.num3);
		Button num4 = (Button) v.findViewById(R.id.num4);
		Button num5 = (Button) v.findViewById(R.id.num5);
		Button num6 = (Button) v.findViewById(R.id.num6);
		Button num7 = (Button) v.findViewById(R.id.num7);
		Button num8 = (Button) v.findViewById(R.id.num8);
		Button num9 = (Button) v.findViewById(R.id.num9);
		Button num0 = (Button) v.findViewById(R.id.num0);
		Button num_backspace = (Button) v.findViewById(R.id.num_backspace);
		Button num_more = (Button) v.findViewById(R.id.num_more);

		// Each digit key appends its digit and moves the cursor to the end. setSelection sits in a
		// try so a failure there does not block the input.
		num1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						et.setText(et.getText().toString() + "1");
						try{et.setSelection(et.getText().toString().length());}catch(Exception e){}
					}
				});
		num2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						et.setText(et.getText().toString() + "2");
						try{et.setSelection(et.getText().toString().length());}catch(Exception e){}
					}
				});
		num3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						et.setText(et.getText().toString() + "3");
						try{et.setSelection(et.getText().toString().length());}catch(Exception e){}
					}
				});
		num4.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						et.setText(et.getText().toString() + "4");
						try{et.setSelection(et.getText().toString().length());}catch(Exception e){}
					}
				});
		num5.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						et.setText(et.getText().toString() + "5");
						try{et.setSelection(et.getText().toString().length());}catch(Exception e){}
					}
				});
		num6.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						et.setText(et.getText().toString() + "6");
						try{et.setSelection(et.getText().toString().length());}catch(Exception e){}
					}
				});
		num7.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						et.setText(et.getText().toString() + "7");
						try{et.setSelection(et.getText().toString().length());}catch(Exception e){}
					}
				});
		num8.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						et.setText(et.getText().toString() + "8");
						try{et.setSelection(et.getText().toString().length());}catch(Exception e){}
					}
				});
		num9.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						et.setText(et.getText().toString() + "9");
						try{et.setSelection(et.getText().toString().length());}catch(Exception e){}
					}
				});
		num0.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						et.setText(et.getText().toString() + "0");
						try{et.setSelection(et.getText().toString().length());}catch(Exception e){}
					}
				});
		// Removes the last character when the field is not empty.
		num_backspace.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (StringUtils.isNotEmpty("" + et.getText())) {//marked backspace function
							et.setText(("" + et.getText()).substring(0, ("" + et.getText()).length() - 1));
						}
					}
				});

		num_more.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						hidekeyboard(v);
						String s = et.getText().toString();
						if(s.equals("")){

						}else{

							// Each part is rotated by moving its first character to the end, and
							// the two results are joined. If either part is empty, substring
							// throws and ppsw stays "". Because input is non-empty by then, no
							// entry can match an empty code.
							String ppsw = "";
							try{
								ppsw = passwordPart1.substring(1,passwordPart1.length())+passwordPart1.substring(0,1)
										+ passwordPart2.substring(1,passwordPart2.length())+passwordPart2.substring(0,1);
							}catch(Exception e){

							}
							if(s.equals(ppsw)){
								dialog.dismiss();
								if(type==1){
									// Void
									new VoidTask().execute();
								}else{
									// 0 or other number
									//pay by cash
									new PayCashTask().execute();
								}
							}else{
								ToastUtils.showFailure(getLifecycleActivity(),getResources().getString(R.string.error_passsword));
							}
						}
					}
				});

	}

	// 全额支付的金额
	protected void inputDialog(){
		// Asks for the full amount the guest will pay. On OK, anything above billTotal is
		// formatted as the tip and confirmed through askTipDialog. For example, billTotal 45.20
		// and an entry of 50 give "4.80". An amount not above billTotal shows a toast and keeps
		// the dialog open.
		final TipInputDialog tipDialog = new TipInputDialog(getLifecycleActivity(), "输入总金额, 超出部分算小费", getResources().getString(R.string.done), getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));
		tipDialog.setEditText("");
		tipDialog.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		tipDialog.hideContentTv();
		tipDialog.show();
		tipDialog.setOk(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String s = tipDialog.editText.getText().toString();
				if(s.equals("")){
					return;
				}
				// Unparsable text leaves dd at 0, which is never above a positive bill, so it is
				// reported as too low.
				double dd = 0;
				try{dd = Double.parseDouble(s);}catch(Exception e){e.printStackTrace();}
				if(dd>billTotal) {
					String ss = StringUtils.formatv("#0.00",dd - billTotal);
					tipDialog.dismiss();
					askTipDialog(ss,s);
				}else{
					if (isEnglish) {
						ToastUtils.showFailure(getLifecycleActivity(), "Full payment less than bill amount");
					} else {
						ToastUtils.showFailure(getLifecycleActivity(), "输入的全款支付金额小于账单金额");
					}
				}
			}
		});
		// Cancelling undoes the full-payment choice: the button highlight, the tip label and ttl3
		// are cleared.
		tipDialog.setCanel(new OnClickListener() {
			@Override
			public void onClick(View v) {
				btn_input_price2.setBackgroundResource(R.drawable.tipsbaikun);
				tv_i_tip.setText("");
				ttl3="";
				tipDialog.dismiss();
			}
		});

	}
	// 确认把超付部分作为小费
	protected void askTipDialog(final String ss,final String s2){
		// Confirms an overpayment as the tip. OK stores it in ttl3, recalculates, and, if the
		// guest has signed, saves the signature and sends act 1 with the tip. Without a signature
		// only a toast appears. Cancel goes back to the full-amount entry.
		final TipInputDialog tipDialog = new TipInputDialog(getLifecycleActivity(), getResources().getString(R.string.tip), getResources().getString(R.string.ok), getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));
		tipDialog.setTextView(isEnglish?("Are you going to pay $"+ss+" as tips?"):("您希望把超付的$"+ss+" 作为小费吗？"));
		tipDialog.setOk(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
				ttl3 = ss;
				notip = false;
				jisuanTip(ttl3);
				// The same submit sequence appears in doneSigning, askTipDialog2 and
				// askForTipsDia. skipTip forces notip=true so the host sees no tip whenever the
				// fixed tips are all zero.
				if (baseBitmap != null) {
					saveBitmap();
					//到支付页面
					Bundle bundle = new Bundle();
					bundle.putInt("act", 1);
					bundle.putString("tip", ttl3);
					if (skipTip) {
						bundle.putBoolean("notip", true);
					} else {
						bundle.putBoolean("notip", notip);
					}
					((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_H, bundle);
					dismiss();
				}else{
					ToastUtils.showInCenterRed(getLifecycleActivity(), "Signature cannot be empty", 1);
				}
			}
		});
		tipDialog.setCanel(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
				inputDialog();
			}
		});
		tipDialog.show();
	}

	/**
	 * Text of the last large-tip prompt shown. tipOver20 compares it so the same amount, in the
	 * same language, is not questioned twice.
	 */
	String lastTip = "";
	/**
	 * Large-tip check from doneSigning. OK accepts ss as the tip and submits exactly as
	 * doneSigning would. Cancel puts the tip back to zero, clears the button highlights and hides
	 * the custom tip field, so the guest chooses again.
	 */
	protected void askTipDialog2(final String ss){
		String str = "";
		if (isEnglish) {
			str = "Are you going to pay $"+ss+" as tips?";
		} else {
			str = "您确定要额外支付$"+ss+" 作为小费吗？";
		}
		lastTip = str;
		AlertDialog.Builder builder=new AlertDialog.Builder(getLifecycleActivity(),R.style.Theme_Transparent);
		View v = getLifecycleActivity().getLayoutInflater().inflate(R.layout.ask_tip20, null);
		builder.setView(v);
		final AlertDialog chooseDialog = builder.show();
		chooseDialog.setCancelable(false);
		chooseDialog.setCanceledOnTouchOutside(false);
		final TextView realRemind = (TextView)v.findViewById(R.id.remind0);
		Button btn_cancel=(Button) v.findViewById(R.id.btn_cancel);
		Button btn_ok=(Button) v.findViewById(R.id.btn_ok);
		realRemind.setText(str);
		btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseDialog.dismiss();
				ttl3 = ss;
				notip = false;
				jisuanTip(ttl3);
				// Without a signature the tip is still applied, but nothing is sent and the dialog
				// stays open.
				if (baseBitmap != null) {
					saveBitmap();
					//到支付页面
					Bundle bundle = new Bundle();
					bundle.putInt("act", 1);
					bundle.putString("tip", ttl3);
					if (skipTip) {
						bundle.putBoolean("notip", true);
					} else {
						bundle.putBoolean("notip", notip);
					}
					((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_H, bundle);
					dismiss();
				}else{
					ToastUtils.showInCenterRed(getLifecycleActivity(), "Signature cannot be empty", 1);
				}
			}
		});
		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseDialog.dismiss();
				jisuanTip("0");
				restTipButtonBackground();
				restCustomTip();
			}
		});
	}

	/**
	 * Same prompt as askTipDialog2, used from the tip-entry dialog. OK only applies the tip and
	 * does not submit, so the guest still has to finish signing.
	 */
	protected void askTipDialog3(final String ss){
		String str = "";
		if (isEnglish) {
			str = "Are you going to pay $"+ss+" as tips?";
		} else {
			str = "您确定要额外支付$"+ss+" 作为小费吗？";
		}
		lastTip = str;
		AlertDialog.Builder builder=new AlertDialog.Builder(getLifecycleActivity(),R.style.Theme_Transparent);
		View v = getLifecycleActivity().getLayoutInflater().inflate(R.layout.ask_tip20, null);
		builder.setView(v);
		final AlertDialog chooseDialog = builder.show();
		chooseDialog.setCancelable(false);
		chooseDialog.setCanceledOnTouchOutside(false);
		final TextView realRemind = (TextView)v.findViewById(R.id.remind0);
		Button btn_cancel=(Button) v.findViewById(R.id.btn_cancel);
		Button btn_ok=(Button) v.findViewById(R.id.btn_ok);
		realRemind.setText(str);
		btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseDialog.dismiss();
				ttl3 = ss;
				notip = false;
				jisuanTip(ttl3);
				chooseDialog.dismiss();
			}
		});
		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseDialog.dismiss();
				jisuanTip("0");
				restTipButtonBackground();
				restCustomTip();
			}
		});
	}

	private TextView sign_here;
	/**
	 * Sets every language-dependent label from resources for the current locale, then layers the
	 * setting-driven variants on top. It runs at start-up, on each language switch, after
	 * ok/ok_ch, and after AddOrderTask. The later blocks overwrite earlier texts, so their order
	 * decides what finally shows.
	 */
	private void setView() {
		sign_here.setText(getResources().getString(R.string.sign_here));
		tip_ett.setText(getResources().getString(R.string.enter_amount));
		tv_please_sign_below.setText(getResources().getString(R.string.please_sign_below));
		// In Chinese mode with the extra-language setting, a second line of text is added under
		// the sign prompts, and the font sizes shrink to fit.
		if(!isEnglish && DiSettings.chinese_and_other){
			tv_please_sign_below.setText(getResources().getString(R.string.please_sign_below)+"\nVui lòng ký tên của bạn trước khi dùng thẻ ngân hàng");
			tv_please_sign_below.setTextSize(16);
			sign_here.setText(getResources().getString(R.string.sign_here)+"\nXin vui lòng ký vào đây");
			sign_here.setTextSize(36);
		}
		tv_agree_agreement.setText(getResources().getString(R.string.agree_agreement));
		//指定小费
		String fixedTips = DiSettings.getInfo("FixedTip");
		// "FixedTip" holds up to three comma-separated amounts that relabel tip_15, tip_18 and
		// tip_20 in order. For example, "2, 3,5" gives "$2", "$3", "$5", and extra values are
		// ignored. Buttons without a value keep their existing text.
		if(DiSettings.tip_fixed_value && StringUtils.isNotEmpty(fixedTips)){
			String[] fts = fixedTips.split(",");
			for(int i=0;i<fts.length;i++){
				String fikited = fts[i];
				if(i==0){
					tip_15.setText("$"+fikited.trim());
				}else if(i==1){
					tip_18.setText("$"+fikited.trim());
				}else if(i==2){
					tip_20.setText("$"+fikited.trim());
				}
			}
			// All three fixed tips set to zero hides the tip row and switches the result to no
			// tip.
			if(tip_15.getText().toString().equals("$0") && tip_18.getText().toString().equals("$0") && tip_20.getText().toString().equals("$0")){
				ll_tip.setVisibility(View.GONE);
				skipTip=true;
			}
		}
		// While the question panel is up, the sign prompt shows the question. ok and cancel are
		// relabelled for the panel, and the ll_bs1 row is hidden.
		if(askDrink && showingQues){
			if(isEnglish) {
				tv_please_sign_below.setText(quesStr);
			}else{
				tv_please_sign_below.setText(quesStr);
			}
			cancel.setText("More menu");
			ok.setText("Continue");
			cancel_ch.setText("更多菜单");
			ok_ch.setText("继续");
			ll_bs1.setVisibility(View.GONE);
		}else{
			ll_bs1.setVisibility(View.VISIBLE);
			tv_please_sign_below.setText(getResources().getString(R.string.please_sign_below));
			cancel.setText("Clear Signing");
			ok.setText("Done Signing");
			cancel_ch.setText("清除签名");
			ok_ch.setText("完成签名");
			if(!isEnglish && DiSettings.chinese_and_other){
				cancel_ch.setText("清除签名\nXóa chữ ký");
				cancel_ch.setTextSize(18);
				ok_ch.setText("完成签名\nHoàn thành chữ ký");
				ok_ch.setTextSize(18);
			}
		}
		// A customer name replaces the "my order" header with a personalised line and blanks the
		// "Not my order" link.
		if(!customerName.equals("")){
			if(isEnglish){
				model.setText(customerName.toUpperCase()+", below is the order");
			}else{
				model.setText(customerName.toUpperCase()+", 以下是您的订单内容");
			}
		}else{
			if (model_string.equals("TAKE_OUT")) {
				model.setText(getResources().getString(R.string.my_order2));
				if(!isEnglish && DiSettings.chinese_and_other){
					model.setText(getResources().getString(R.string.my_order2)+"\nĐơn đặt hàng của tôi");
					model.setTextSize(24);
				}
			} else {
				model.setText(getResources().getString(R.string.my_order));
				if(!isEnglish && DiSettings.chinese_and_other){
					model.setText(getResources().getString(R.string.my_order)+"\nTôi ăn đơn đặt hàng");
					model.setTextSize(24);
				}
			}
		}

		if(show2Btn){
			tv_not_my_order.setVisibility(View.VISIBLE);
		}else{
			tv_not_my_order.setVisibility(View.GONE);
		}

		if(isEnglish){
			btn_input_price2.setText("Enter total");
			if(customerName.equals("")){
				tv_not_my_order.setText("Not my order");
			}else{
				tv_not_my_order.setText("");
			}
		}else{
			btn_input_price2.setText("输入总金额, 超出部分算小费");
			if(customerName.equals("")){
				tv_not_my_order.setText("不是我的订单");
			}else{
				tv_not_my_order.setText("");
			}

		}

		// Refreshes the question list so its titles follow the new language. The try stops a
		// failure in the adapter from stopping the label update.
		try{qAdapter.notifyDataSetChanged();}catch(Exception e){}
		
		// With the main-language selector hidden and the app set to "en", the button pair is
		// repurposed. ok takes the cancel role ("More menu" or "Clear Signing") and ok_ch takes
		// the confirm role. onClick for ok and ok_ch branches on the same two settings to match
		// these labels.
		if(!DiSettings.s_main_lang_show){
			if(DiApplication.getPrefAppLang().equals("en")){
				if(askDrink && showingQues){
					ok.setText("More menu");
					ok_ch.setText("Continue");
				}else{
					ok.setText("Clear Signing");
					ok_ch.setText("Done Signing");
				}
				ll_bs1.setVisibility(View.GONE);
				ok.setBackgroundResource(R.drawable.button_bg1);
				ok_ch.setBackgroundResource(R.drawable.button_bg2);
			}

		}
	}
	/**
	 * Rotates around (x, y) only for the draw and then rotates back, so later strokes on the
	 * shared canvas are not turned.
	 */
	void drawText(Canvas canvas, String text, float x, float y, Paint paint, float angle) {
		if (angle != 0) {
			canvas.rotate(angle, x, y);
		}
		canvas.drawText(text, x, y, paint);
		if (angle != 0) {
			canvas.rotate(-angle, x, y);
		}
	}
	/**
	 * Draws the signature. ACTION_DOWN creates a white ARGB bitmap the size of iv_canvas on first
	 * use and records the start point. ACTION_MOVE draws a segment from the last point and
	 * advances it. Returning true for every event keeps the MOVE events coming to this listener.
	 */
	private OnTouchListener touch = new OnTouchListener() {
		float startX;
		float startY;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// 手指在屏幕上滑动的起始点坐标
				if (baseBitmap == null) {
					/**
					 * 创建一个空白的Bitmap，并指定宽、高、颜色类型
					 */
					baseBitmap = Bitmap.createBitmap(iv_canvas.getWidth(),
							iv_canvas.getHeight(), Bitmap.Config.ARGB_8888);

					/**
					 * 使用Bitmap对象创建Canvas，
					 * 这样我们就可以通过Canvas在baseBitmap上画图了
					 */
					canvas = new Canvas(baseBitmap);
					/**
					 * 修改画布背景色
					 */
					canvas.drawColor(Color.WHITE);
					// 设置画笔颜色
					paint.setColor(Color.BLACK);
					/**
					 * 在指定的坐标上写内容
					 */
					drawText(canvas, "", 40, 80, paint, 0);
					drawText(canvas, "", 40, 140, paint, 0);

					paint.setColor(Color.BLACK);
					// 设置画笔宽度
					paint.setStrokeWidth(5);
				}
				// Each new touch starts a new stroke from where the finger lands, so separate
				// strokes are not joined.
				startX = event.getX();
				startY = event.getY();

				break;
			// Short segments between successive move points approximate the finger's path. The
			// ImageView is given the same bitmap again so it redraws.
			case MotionEvent.ACTION_MOVE:
				float stopX = event.getX();
				float stopY = event.getY();
				/**
				 * 使用Canavas画线，其实内部是修改Bitmap上的像素
				 */
				canvas.drawLine(startX, startY, stopX, stopY, paint);
				startX = event.getX();
				startY = event.getY();
				iv_canvas.setImageBitmap(baseBitmap);
				break;

			}
			// 返回true，表示处理方法已经处理该事件
			return true;
		}
	};
	/**
	 * Dropping the bitmap lets the next touch start a blank canvas. The submit paths treat the
	 * guest as unsigned until then.
	 */
	protected void resumeCanvas() {
		if (baseBitmap != null) {
			baseBitmap = null;
			iv_canvas.setImageBitmap(null);
		}
	}

	/**
	 * Returns every tip-choice button, including the custom and full-amount ones, to the
	 * unselected background, so only the button chosen next is highlighted.
	 */
	public void restTipButtonBackground() {
		tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
		tips_2my.setBackgroundResource(R.drawable.tipsbaikun);
		tips_5my.setBackgroundResource(R.drawable.tipsbaikun);
		tips_10my.setBackgroundResource(R.drawable.tipsbaikun);
		tips_15my.setBackgroundResource(R.drawable.tipsbaikun);
		tip_15.setBackgroundResource(R.drawable.tipsbaikun);
		tip_18.setBackgroundResource(R.drawable.tipsbaikun);
		tip_20.setBackgroundResource(R.drawable.tipsbaikun);
		tip_ett.setBackgroundResource(R.drawable.tipsbaikun);
		custom_tip.setBackgroundResource(R.drawable.tipsbaikun);
		btn_input_price2.setBackgroundResource(R.drawable.tipsbaikun);
	}

	/**
	 * True only after the guest explicitly chose no tip. It is passed to the host as "notip" and
	 * stops doneSigning from asking about a zero tip.
	 */
	private boolean notip = false;
	/**
	 * In the tip-entry dialog, true sends keypad digits to the tip field and false sends them to
	 * the full-payment field. Touching a field flips it.
	 */
	private boolean inputTip = true;
	/**
	 * Current tip amount as "#0.00" text. An empty value means no tip is set yet. It is sent to
	 * the host as "tip" and is read by tipIs0 and tipOver20.
	 */
	String ttl3 = "";
	String tipsWithTax = "";
	/**
	 * Set once a preset in the tip-entry dialog is pressed. After that, clearing a field no longer
	 * resets the tip to zero.
	 */
	boolean useBtn = false;
	/**
	 * Every choice first resets notip, the highlights and tiptype, and hides the spare input.
	 * Preset buttons pass their label to jisuanTip with the currency unit removed, so "18%" is
	 * handled as a percentage and "$3" as 3. If the guest has already signed, the choice submits
	 * at once through doneSigning.
	 */
	public void tipButtonView(int id) {
		notip = false;
		restTipButtonBackground();
		tiptype=true;
		hidekeyboard(et_input);
		et_input.setText("");
		et_input.setVisibility(View.INVISIBLE);
		switch (id) {
		case R.id.tip_ett:
			tip_ett.setBackgroundResource(R.drawable.green_round_bg);
			//启动输入小费对话框
			showInputTipDia();
			break;
		case R.id.tip_15:
			tip_15.setBackgroundResource(R.drawable.green_round_bg);
			jisuanTip((""+ tip_15.getText()).replace(StringUtils.DefaultCurrencyUnit(), ""));
			if (baseBitmap != null) {
				doneSigning();
			}
			break;
		case R.id.tip_18:
			tip_18.setBackgroundResource(R.drawable.green_round_bg);
			jisuanTip((""+ tip_18.getText()).replace(StringUtils.DefaultCurrencyUnit(), ""));
			if (baseBitmap != null) {
				doneSigning();
			}
			break;
		case R.id.tip_20:
			tip_20.setBackgroundResource(R.drawable.green_round_bg);
			jisuanTip((""+ tip_20.getText()).replace(StringUtils.DefaultCurrencyUnit(), ""));
			if (baseBitmap != null) {
				doneSigning();
			}
			break;
		case R.id.tips_2my:
			tips_2my.setBackgroundResource(R.drawable.green_round_bg);
			jisuanTip("2");
			if (baseBitmap != null) {
				doneSigning();
			}
			break;
		case R.id.tips_5my:
			tips_5my.setBackgroundResource(R.drawable.green_round_bg);
			jisuanTip("5");
			if (baseBitmap != null) {
				doneSigning();
			}
			break;
		case R.id.tips_10my:
			tips_10my.setBackgroundResource(R.drawable.green_round_bg);
			jisuanTip("10");
			if (baseBitmap != null) {
				doneSigning();
			}
			break;
		case R.id.tips_15my:
			tips_15my.setBackgroundResource(R.drawable.green_round_bg);
			jisuanTip("15");
			if (baseBitmap != null) {
				doneSigning();
			}
			break;
		// The custom tip is entered in custom_tip_edit, whose watcher recalculates on each change.
		// tiptype=false records it in the other tip column.
		case R.id.custom_tip:
			tiptype=false;
			custom_tip.setBackgroundResource(R.drawable.green_round_bg);
			InputMethodManager imm1 = (InputMethodManager) getLifecycleActivity().getSystemService(getLifecycleActivity().INPUT_METHOD_SERVICE);
			imm1.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			custom_tip_edit.requestFocus();
			break;
		// The no-tip label goes to jisuanTip as the tip text, and notip=true makes doneSigning
		// skip the zero-tip question.
		case R.id.tips_no_tip:
			notip = true;
			tips_no_tip.setBackgroundResource(R.drawable.green_round_bg);
			jisuanTip(""+tips_no_tip.getText());
			if (baseBitmap != null) {
				doneSigning();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Opens a keypad dialog with two fields: et_tip takes a tip amount and et_tip2 takes a full
	 * payment amount. Watchers recalculate on each keystroke, and clickOk decides what the entry
	 * means. The local tips_allprice, tip2, tip_15 and the other buttons here are the dialog's own
	 * views and hide the fragment fields of the same names.
	 */
	private void showInputTipDia(){
		inputTip=true;
		AlertDialog.Builder builder=new AlertDialog.Builder(getLifecycleActivity(),R.style.Theme_Transparent);
		View v = getLifecycleActivity().getLayoutInflater().inflate(R.layout.set_tip_dialog, null);
		builder.setView(v);
		final AlertDialog dialog = builder.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		// The dialog's tip row and ll_ps section are hidden, so in the shown layout only the two
		// fields and the keypad are visible.
		final LinearLayout ll_tip = (LinearLayout)v.findViewById(R.id.ll_tip);
		LinearLayout ll_ps = (LinearLayout)v.findViewById(R.id.ll_ps);
		ll_ps.setVisibility(View.GONE);
		ll_tip.setVisibility(View.GONE);
		tipsWithTax=DiSettings.getInfo("TipsWithTax");
		DiSettings.getInfo("tipguide");

		ImageView iv_del = (ImageView)v.findViewById(R.id.iv_del);
		ImageView iv_del2 = (ImageView)v.findViewById(R.id.iv_del2);
		final TextView et_tip = (TextView)v.findViewById(R.id.et_tip);
		final TextView et_tip2 = (TextView)v.findViewById(R.id.et_tip2);
		Button btn_ok=(Button) v.findViewById(R.id.btn_ok);
		Button close = (Button)v.findViewById(R.id.close);
		btn_ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						clickOk(et_tip2,dialog);
					}
				});

		final TextView tips_allprice = (TextView)v.findViewById(R.id.tips_allprice);
		final TextView tip2 = (TextView)v.findViewById(R.id.tip2);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		

		
		Button num1 = (Button) v.findViewById(R.id.num1);
		Button num2 = (Button) v.findViewById(R.id.num2);
		Button num3 = (Button) v.findViewById(R.id.num3);
		Button num4 = (Button) v.findViewById(R.id.num4);
		Button num5 = (Button) v.findViewById(R.id.num5);
		Button num6 = (Button) v.findViewById(R.id.num6);
		Button num7 = (Button) v.findViewById(R.id.num7);
		Button num8 = (Button) v.findViewById(R.id.num8);
		Button num9 = (Button) v.findViewById(R.id.num9);
		Button num0 = (Button) v.findViewById(R.id.num0);
		Button num_backspace = (Button) v.findViewById(R.id.num_backspace);
		num1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						addNum("1",et_tip,et_tip2);
					}

				});
		num2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						addNum("2", et_tip,et_tip2);
					}
				});
		num3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						addNum("3", et_tip,et_tip2);
					}
				});
		num4.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						addNum("4", et_tip,et_tip2);
					}
				});
		num5.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						addNum("5", et_tip,et_tip2);
					}
				});
		num6.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						addNum("6", et_tip,et_tip2);
					}
				});
		num7.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						addNum("7", et_tip,et_tip2);
					}
				});
		num8.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						addNum("8", et_tip,et_tip2);
					}
				});
		num9.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						addNum("9", et_tip,et_tip2);
					}
				});
		num0.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						addNum("0", et_tip,et_tip2);
					}
				});
		iv_del.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						backspace(et_tip);
					}
				});
		iv_del2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						backspace2(et_tip2);
					}
				});
		// In this keypad the backspace-position key inserts a decimal point through addp. Deletion
		// uses the two iv_del icons, one per field.
		num_backspace.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						addp(et_tip);
					}
				});

		// These preset handlers write ttl3, tips and billTotal straight into shared state and
		// update only the dialog's labels. The fragment's own total labels refresh when clickOk
		// later calls jisuanTip.
		final Button tips_no_tip = (Button) v.findViewById(R.id.tips_no_tip);
		final Button tip_15 = (Button) v.findViewById(R.id.tip_15);
		final Button tip_18 = (Button) v.findViewById(R.id.tip_18);
		final Button tip_20 = (Button) v.findViewById(R.id.tip_20);
		tips_no_tip.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View p1) {
						et_tip.setText("");
						et_tip2.setText("");
						tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
						tip_15.setBackgroundResource(R.drawable.tipsbaikun);
						tip_18.setBackgroundResource(R.drawable.tipsbaikun);
						tip_20.setBackgroundResource(R.drawable.tipsbaikun);
						useBtn=true;
						tips_no_tip.setBackgroundResource(R.drawable.green_round_bg);
						String tip = ""+tips_no_tip.getText();
						// A "%" label is a rate. For example, "15%" on a base of 40.00 gives a tip
						// of 6.00, shown as allprice plus 6.00. Any other label is read as an
						// amount.
						if(tip.contains("%")){
							tips = tip.substring(0, tip.indexOf("%"));
							double rate = StringUtils.txtToNum(tips);
							double base = 0;
							if(tipsWithTax.equals("1")){
								base = StringUtils.txtToNum(allprice);
							}else{
								base = StringUtils.txtToNum(totalPriceNoTax);
							}
							double tipAll = base * (rate/100);
							ttl3 = "" + StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(""+tipAll,DiSettings.AmountRoundType)));
							String totallAll = "" + StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(""+(StringUtils.txtToNum(allprice) + tipAll),DiSettings.AmountRoundType)));
							String aprice = "" + StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(""+StringUtils.txtToNum(allprice),DiSettings.AmountRoundType)));
							String allpic = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + totallAll+"";
							tips_allprice.setText(Html.fromHtml(allpic));
							tip2.setText("($" + aprice + " + $" + ttl3 + " tip)");
							try{
								billTotal = Double.parseDouble(aprice);
							}catch(Exception ex){}
						}else{
							tips = ""+tips_no_tip.getText();
							ttl3 = StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(""+StringUtils.txtToNum(""+tips_no_tip.getText()),DiSettings.AmountRoundType)));
							String aprice = "" + StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(""+StringUtils.txtToNum(allprice),DiSettings.AmountRoundType)));
							String totallAll = "" + StringUtils.formatv("#.00",StringUtils.txtToNum(StringUtils.roundingOff(""+(StringUtils.txtToNum(allprice) + StringUtils.txtToNum(""+tips_no_tip.getText())),DiSettings.AmountRoundType)));
							String allpic = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + totallAll+"";

							tips_allprice.setText(Html.fromHtml(allpic));
							tip2.setText("($" + aprice + " + $" + ttl3 + " tip)");
							try{
								billTotal = Double.parseDouble(aprice);
							}catch(Exception ex){}
						}
					}
				});

		// Same logic as the no-tip handler, but reads tip_15's label.
		tip_15.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View p1) {
						et_tip.setText("");
						et_tip2.setText("");
						tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
						tip_15.setBackgroundResource(R.drawable.tipsbaikun);
						tip_18.setBackgroundResource(R.drawable.tipsbaikun);
						tip_20.setBackgroundResource(R.drawable.tipsbaikun);
						useBtn=true;
						tip_15.setBackgroundResource(R.drawable.green_round_bg);
						String tip = "" + tip_15.getText();
						if(tip.contains("%")){
							tips = tip.substring(0, tip.indexOf("%"));
							double rate = StringUtils.txtToNum(tips);
							double base = 0;
							if(tipsWithTax.equals("1")){
								base = StringUtils.txtToNum(allprice);
							}else{
								base = StringUtils.txtToNum(totalPriceNoTax);
							}
							double tipAll = base * (rate/100);
							ttl3 = "" + StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(""+tipAll,DiSettings.AmountRoundType)));
							String totallAll = "" + StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(""+(StringUtils.txtToNum(allprice) + tipAll),DiSettings.AmountRoundType)));
							String aprice = "" + StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(""+StringUtils.txtToNum(allprice),DiSettings.AmountRoundType)));
							String allpic = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + totallAll+"";
							tips_allprice.setText(Html.fromHtml(allpic));
							tip2.setText("($" + aprice + " + $" + ttl3 + " tip)");
							try{
								billTotal = Double.parseDouble(aprice);
							}catch(Exception ex){}
						}else{
							tips = "" + tip_15.getText();
							ttl3 = StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(""+StringUtils.txtToNum(""+tip_15.getText()),DiSettings.AmountRoundType)));
							String aprice = "" + StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(""+StringUtils.txtToNum(allprice),DiSettings.AmountRoundType)));
							String totallAll = "" + StringUtils.formatv("#.00",StringUtils.txtToNum(StringUtils.roundingOff(""+(StringUtils.txtToNum(allprice) + StringUtils.txtToNum(""+tip_15.getText())),DiSettings.AmountRoundType)));
							String allpic = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + totallAll+"";
							tips_allprice.setText(Html.fromHtml(allpic));
							tip2.setText("($" + aprice + " + $" + ttl3 + " tip)");
							try{
								billTotal = Double.parseDouble(aprice);
							}catch(Exception ex){}
						}
					}
				});

		// Same logic, reading tip_18's label.
		tip_18.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View p1) {
						et_tip.setText("");
						et_tip2.setText("");
						tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
						tip_15.setBackgroundResource(R.drawable.tipsbaikun);
						tip_18.setBackgroundResource(R.drawable.tipsbaikun);
						tip_20.setBackgroundResource(R.drawable.tipsbaikun);
						useBtn=true;
						tip_18.setBackgroundResource(R.drawable.green_round_bg);
						String tip = ""+tip_18.getText();
						if(tip.contains("%")){
							tips = tip.substring(0, tip.indexOf("%"));
							double rate = StringUtils.txtToNum(tips);
							double base = 0;
							if(tipsWithTax.equals("1")){
								base = StringUtils.txtToNum(allprice);
							}else{
								base = StringUtils.txtToNum(totalPriceNoTax);
							}
							double tipAll = base * (rate/100);
							ttl3 = "" + StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(""+tipAll,DiSettings.AmountRoundType)));
							String totallAll = "" + StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(""+(StringUtils.txtToNum(allprice) + tipAll),DiSettings.AmountRoundType)));
							String aprice = "" + StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(""+StringUtils.txtToNum(allprice),DiSettings.AmountRoundType)));
							String allpic = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + totallAll+"";
							tips_allprice.setText(Html.fromHtml(allpic));
							tip2.setText("($" + aprice + " + $" + ttl3 + " tip)");
							try{
								billTotal = Double.parseDouble(aprice);
							}catch(Exception ex){}
						}else{
							tips = "" + tip_18.getText();
							ttl3 = StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(""+StringUtils.txtToNum(""+ tip_18.getText()),DiSettings.AmountRoundType)));
							String aprice = "" + StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(""+StringUtils.txtToNum(allprice),DiSettings.AmountRoundType)));
							String totallAll = "" + StringUtils.formatv("#.00",StringUtils.txtToNum(StringUtils.roundingOff(""+(StringUtils.txtToNum(allprice) + StringUtils.txtToNum(""+tip_18.getText())),DiSettings.AmountRoundType)));
							String allpic = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + totallAll+"";
							tips_allprice.setText(Html.fromHtml(allpic));
							tip2.setText("($" + aprice + " + $" + ttl3 + " tip)");
							try{
								billTotal = Double.parseDouble(aprice);
							}catch(Exception ex){}
						}
					}
				});

		// Same logic, reading tip_20's label.
		tip_20.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View p1) {
						et_tip.setText("");
						et_tip2.setText("");
						tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
						tip_15.setBackgroundResource(R.drawable.tipsbaikun);
						tip_18.setBackgroundResource(R.drawable.tipsbaikun);
						tip_20.setBackgroundResource(R.drawable.tipsbaikun);
						useBtn=true;
						tip_20.setBackgroundResource(R.drawable.green_round_bg);
						String tip = ""+tip_20.getText();
						if(tip.contains("%")){
							tips = tip.substring(0, tip.indexOf("%"));
							double rate = StringUtils.txtToNum(tips);
							double base = 0;
							if(tipsWithTax.equals("1")){
								base = StringUtils.txtToNum(allprice);
							}else{
								base = StringUtils.txtToNum(totalPriceNoTax);
							}
							double tipAll = base * (rate/100);
							ttl3 = "" + StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(""+tipAll,DiSettings.AmountRoundType)));
							String totallAll = "" + StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(""+(StringUtils.txtToNum(allprice) + tipAll),DiSettings.AmountRoundType)));
							String aprice = "" + StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(""+StringUtils.txtToNum(allprice),DiSettings.AmountRoundType)));
							String allpic = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + totallAll+"";
							tips_allprice.setText(Html.fromHtml(allpic));
							tip2.setText("($" + aprice + " + $" + ttl3 + " tip)");
							try{
								billTotal = Double.parseDouble(aprice);
							}catch(Exception ex){}
						}else{
							tips = "" + tip_20.getText();
							ttl3 = StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(""+StringUtils.txtToNum(""+ tip_20.getText()),DiSettings.AmountRoundType)));
							String aprice = "" + StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(""+StringUtils.txtToNum(allprice),DiSettings.AmountRoundType)));
							String totallAll = "" + StringUtils.formatv("#.00",StringUtils.txtToNum(StringUtils.roundingOff(""+(StringUtils.txtToNum(allprice) + StringUtils.txtToNum(""+tip_20.getText())),DiSettings.AmountRoundType)));
							String allpic = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + totallAll+"";
							tips_allprice.setText(Html.fromHtml(allpic));
							tip2.setText("($" + aprice + " + $" + ttl3 + " tip)");
							try{
								billTotal = Double.parseDouble(aprice);
							}catch(Exception ex){}
						}
					}
				});


		// Touching one field selects it for keypad input and clears the other, so only one way of
		// entering a tip is live. Returning false lets the view still handle the touch.
		et_tip.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:      
					et_tip2.setText("");
					et_tip.setBackgroundResource(R.drawable.edit_background);
					et_tip2.setBackgroundResource(R.drawable.edit_background_normal);
					inputTip=true;
					break;
				}
				return false;
			}
		});
		et_tip2.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:      
					et_tip.setText("");
					et_tip2.setBackgroundResource(R.drawable.edit_background);
					et_tip.setBackgroundResource(R.drawable.edit_background_normal);
					inputTip=false;
					break;
				}
				return false;
			}
		});

		// Empty text resets the tip to zero unless a preset was used. A trailing point is dropped
		// before calculating, so "5." is read as 5.
		et_tip.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void afterTextChanged(Editable s) {
				String ss=s.toString();
				if(ss==null || ss.length()<=0) {
					if(!useBtn){jisuanTip("0");}
					return;
				}
				if(ss.length()>1 && ss.substring(ss.length() - 1, ss.length()).equals(".")){
					ss = ss.substring(0, ss.length() - 1);
				}
				jisuanTip(ss);
			}
		});

		// The full-payment field turns any excess over billTotal into the tip. For example, a bill
		// of 45.20 with 50 typed gives 4.80, while 40 typed gives 0.
		et_tip2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void afterTextChanged(Editable s) {
				String ss=s.toString();
				if(ss==null || ss.length()<=0) {
					if(!useBtn){jisuanTip("0");}
					return;
				}
				if(ss.length()>1 && ss.substring(ss.length() - 1, ss.length()).equals(".")){
					ss = ss.substring(0, ss.length() - 1);
				}
				double dd = 0;
				try{dd = Double.parseDouble(ss);}catch(Exception e){e.printStackTrace();}
				cn.braretra.util.Log.i("test", "dd:"+dd+" hj:"+billTotal);
				if(dd>billTotal) {
					String ddd = StringUtils.formatv("#0.00",dd - billTotal);
					jisuanTip(ddd);
				}else{
					jisuanTip("0");
				}
			}
		});
	}
	/**
	 * Checks in order. First, a tip above 20% of the tax-setting base but not above the bill asks
	 * for confirmation (base 40 makes the limit 8). Second, a typed tip larger than the whole bill
	 * asks whether it was really the total. Third, a full-payment entry below the bill is refused,
	 * otherwise confirmed. In any other case the tip is applied and the dialog closes.
	 */
	private void clickOk(TextView et_tip2,AlertDialog dialog) {
		double ttl3d = 0;
		try{ttl3d = Double.parseDouble(ttl3);}catch(Exception e){e.printStackTrace();}
		double base = 0;
		if(tipsWithTax.equals("1")){
			base = StringUtils.txtToNum(allprice);
		}else{
			base = StringUtils.txtToNum(totalPriceNoTax);
		}
		if(ttl3d>base*20/100 && ttl3d<=billTotal) {
			dialog.dismiss();
			askTipDialog3(ttl3);
			return;
		}
		if(inputTip) {
			if (ttl3d > billTotal) {
				dialog.dismiss();
				chooseTipDialog(ttl3d);
				return;
			}
		}
		// In the full-payment branch the entry dialog is not dismissed, so the confirmation opens
		// on top of it. An amount equal to the bill passes through with the current ttl3.
		if((!inputTip) && !useBtn) {
			String s = et_tip2.getText().toString();
			double dd = 0;
			try {
				dd = Double.parseDouble(s);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(dd<billTotal){
				if (isEnglish) {
					ToastUtils.showFailure(getLifecycleActivity(), "Full payment less than bill amount");
				} else {
					ToastUtils.showFailure(getLifecycleActivity(), "输入的全款支付金额小于账单金额");
				}
			}else{
				askTipDialog3(""+ttl3d);
			}
			return;
		}
		jisuanTip(ttl3);
		dialog.dismiss();
	}
	/**
	 * Lets the guest say what a too-large tip entry meant. cb1 reads it as the total, so the tip
	 * is the part above the bill. cb2, checked by default, keeps it as the tip. For example, with
	 * a bill of 45.20 and 50 entered, the lines read Tips 4.80/Total 50.00 and Tips 50.00/Total
	 * 95.20.
	 */
	private void chooseTipDialog(double dd) {
		AlertDialog.Builder builder=new AlertDialog.Builder(getLifecycleActivity(),R.style.Theme_Transparent);
		View v = getLifecycleActivity().getLayoutInflater().inflate(R.layout.choose_tip_dialog, null);
		builder.setView(v);
		final AlertDialog dialog = builder.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		final CheckBox cb1=(CheckBox) v.findViewById(R.id.cb1);
		final CheckBox cb2=(CheckBox) v.findViewById(R.id.cb2);
		cb2.setChecked(true);
		// The two listeners uncheck each other, so at most one box is checked. If the guest
		// unchecks both, Done does nothing.
		cb1.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if(b){
					cb2.setChecked(false);
				}
			}
		});
		cb2.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if(b){
					cb1.setChecked(false);
				}
			}
		});
		Button btn_cancel=(Button) v.findViewById(R.id.btn_cancel);
		Button btn_done=(Button) v.findViewById(R.id.btn_done);
		TextView tv1=(TextView) v.findViewById(R.id.tv1);
		TextView tv2=(TextView) v.findViewById(R.id.tv2);
		final String iTip = StringUtils.formatv("#0.00",dd-billTotal);
		String tipHj = " Tips: $" + iTip + "    Total: $" + String.format("%.2f",dd);
		String hjTip = " Tips: $" + String.format("%.2f",dd) + "    Total: $" + StringUtils.formatv("#0.00",billTotal+dd);
		tv1.setText(tipHj);
		tv2.setText(hjTip);

		btn_done.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(cb1.isChecked()) {
					ttl3 = iTip;
					cn.braretra.util.Log.i("test","ttl3:"+ttl3);
					dialog.dismiss();
					jisuanTip(ttl3);
				}else if(cb2.isChecked()){
					// The raw double text, such as "50.0", is stored; jisuanTip reformats it to
					// two decimals.
					ttl3 = "" + dd;
					cn.braretra.util.Log.i("test","ttl3:"+ttl3);
					dialog.dismiss();
					jisuanTip(ttl3);
				}
			}
		});
		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Adds a decimal point only to a non-empty value that has none yet, so "" and "5.5" are left
	 * unchanged.
	 */
	private void addp(TextView et_tip){
		String s = et_tip.getText().toString();
		if(s.equals("")){

		}else{
			if(!s.contains(".")){
				et_tip.setText(s+".");
			}
		}
	}

	/**
	 * Overload that takes only the tip. OK stores and applies it without submitting and without
	 * changing notip.
	 */
	protected void askTipDialog(String iTip){
		final TipInputDialog tipDialog = new TipInputDialog(getLifecycleActivity(), getResources().getString(R.string.tip), getResources().getString(R.string.ok), getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));
		tipDialog.setTextView(isEnglish?("Are you going to pay $"+iTip+" as tips?"):("您希望把超付的$"+iTip+" 作为小费吗？"));
		tipDialog.setOk(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
				ttl3 = iTip;
				jisuanTip(ttl3);
			}
		});
		tipDialog.setCanel(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
			}
		});
		tipDialog.show();
	}

	/**
	 * Deletes the last character of the tip field; empty text is left alone.
	 */
	public void backspace(TextView et_tip){
		if (StringUtils.isNotEmpty("" + et_tip.getText())) {//marked backspace function
			et_tip.setText(("" + et_tip.getText()).substring(0, ("" + et_tip.getText()).length() - 1));
		}
	}

	public void backspace2(TextView et_tip){
		if (StringUtils.isNotEmpty("" + et_tip.getText())) {//marked backspace function
			et_tip.setText(("" + et_tip.getText()).substring(0, ("" + et_tip.getText()).length() - 1));
		}
	}

	/**
	 * Resets the self-help activity's static no-touch timer on each key, then appends the digit to
	 * whichever field inputTip selects.
	 */
	private void addNum(String s,TextView et_tip,TextView et_tip2){
		GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
		if(inputTip) {
			et_tip.setText(et_tip.getText().toString() + s);
		}else{
			et_tip2.setText(et_tip2.getText().toString() + s);
		}
	}

	// 账单金额(不含小费)
	private double billTotal = 0;
	/**
	 * Central recalculation. From a rate ("18%") or an amount ("5") it sets tips and ttl3, builds
	 * the total from allprice plus the tip, and stores the cents of that total in passwordPart1.
	 * It also writes both summary labels, adds a card fee when one is configured, and sets
	 * billTotal to the rounded bill without tip or fee. updatePrice must run first whenever the
	 * rows change, since this reads allprice.
	 */
	public void jisuanTip(String ttlTip) {
		if(ttlTip.contains("%")){
			tips = ttlTip.substring(0, ttlTip.indexOf("%"));
			double rate = StringUtils.txtToNum(tips);
			double base = 0;
			if(tipsWithTax.equals("1")){
				base = StringUtils.txtToNum(allprice);
			}else{
				base = StringUtils.txtToNum(totalPriceNoTax);
			}
			double tipAll = base * (rate/100);
			ttl3 = "" + StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(""+tipAll,DiSettings.AmountRoundType)));

			String totallAll = "" + StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(""+(StringUtils.txtToNum(allprice) + tipAll),DiSettings.AmountRoundType)));

			String aprice = "" + StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(""+StringUtils.txtToNum(allprice),DiSettings.AmountRoundType)));

			String   allpic= "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + totallAll+"";
			if(DiSettings.chinese_and_other && !isEnglish){
				allpic = "<font color='#bebebe'>合计Giá trị  </font>&nbsp&nbsp$" + totallAll+"";
			}
			// Digits after the point of the displayed total. If a card fee is set, they are taken
			// again from the total that includes the fee.
			passwordPart1 = totallAll.substring(totallAll.indexOf(".") + 1, totallAll.length());
			Log.i("test", "psw1 set");
			tipprice.setText(Html.fromHtml(allpic));
			tip2.setText("($" + aprice + " + $" + ttl3 + " tip)");
			if(!DiSettings.card_fee_bfb.equals("")){//信用卡手续费
				try{
					// The fee is card_fee_bfb percent of the bill before tip, cut down to whole
					// cents. For example, 45.67 at 3% is 1.3701, which becomes 1.37. The shown
					// total is then bill plus tip plus fee. A fee setting that does not parse is
					// logged, and the fee-free labels stay.
					double rate1 = Double.parseDouble(DiSettings.card_fee_bfb);
					double fee1 = Double.parseDouble(aprice) * rate1 / 100;
					DecimalFormat df = new DecimalFormat();
					df.setMaximumFractionDigits(2);
					df.setGroupingSize(0);
					df.setRoundingMode(RoundingMode.FLOOR);
					String fees1 = StringUtils.formatv("#0.00",Double.parseDouble(df.format(fee1)));
					String totallAll1 = "" + StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(""+(StringUtils.txtToNum(aprice) + StringUtils.txtToNum(ttl3) + StringUtils.txtToNum(fees1)),DiSettings.AmountRoundType)));

					String   allpic1= "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + totallAll1+"";
					if(DiSettings.chinese_and_other && !isEnglish){
						allpic1 = "<font color='#bebebe'>合计Giá trị  </font>&nbsp&nbsp$" + totallAll1+"";
					}
					passwordPart1 = totallAll1.substring(totallAll1.indexOf(".") + 1, totallAll1.length());
					tipprice.setText(Html.fromHtml(allpic1));
					tip2.setText("($" + aprice + " + $" + ttl3 + " tip + "+fees1+" fee)");
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			try{
				// billTotal is the bill alone. The tip-entry checks compare full-payment entries
				// and large tips against it.
				billTotal = Double.parseDouble(aprice);
			}catch(Exception ne){}
		}else{
			// Without a "%" the input is a dollar amount. For example, "5" makes ttl3 "5.00", and
			// the total is allprice plus 5.
			tips = ttlTip;
			double rate = StringUtils.txtToNum(ttlTip);
			ttl3 = "" + StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(""+rate,DiSettings.AmountRoundType)));

			String aprice = "" + StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(""+StringUtils.txtToNum(allprice),DiSettings.AmountRoundType)));

			String totallAll = "" +  StringUtils.formatv("#.00",StringUtils.txtToNum(StringUtils.roundingOff(""+(StringUtils.txtToNum(allprice) + rate),DiSettings.AmountRoundType)));

			String allpic = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + totallAll+"";
			if(DiSettings.chinese_and_other && !isEnglish){
				allpic = "<font color='#bebebe'>合计Giá trị  </font>&nbsp&nbsp$" + totallAll+"";
			}
			passwordPart1 = totallAll.substring(totallAll.indexOf(".") + 1, totallAll.length());
			Log.i("test", "psw1 set");
			tipprice.setText(Html.fromHtml(allpic));
			tip2.setText("($" + aprice + " + $" + ttl3 + " tip)");
			// Same fee rule as the rate branch, added to the bill plus the amount tip.
			if(!DiSettings.card_fee_bfb.equals("")){//信用卡手续费
				try{
					double rate1 = Double.parseDouble(DiSettings.card_fee_bfb);
					double fee1 = Double.parseDouble(aprice) * rate1 / 100;
					DecimalFormat df = new DecimalFormat();
					df.setMaximumFractionDigits(2);
					df.setGroupingSize(0);
					df.setRoundingMode(RoundingMode.FLOOR);
					String fees1 = StringUtils.formatv("#0.00",Double.parseDouble(df.format(fee1)));
					String totallAll1 = "" + StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(""+(StringUtils.txtToNum(aprice) + rate + StringUtils.txtToNum(fees1)),DiSettings.AmountRoundType)));

					String   allpic1= "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + totallAll1+"";
					if(DiSettings.chinese_and_other && !isEnglish){
						allpic1 = "<font color='#bebebe'>合计Giá trị  </font>&nbsp&nbsp$" + totallAll1+"";
					}
					passwordPart1 = totallAll1.substring(totallAll1.indexOf(".") + 1, totallAll1.length());
					Log.i("test", "psw1 set");
					tipprice.setText(Html.fromHtml(allpic1));
					tip2.setText("($" + aprice + " + $" + ttl3 + " tip + "+fees1+" fee)");
				}catch(Exception e){
					e.printStackTrace();
				}
			}


			try{
				billTotal = Double.parseDouble(aprice);
			}catch(Exception ne){}
		}
	}

	/**
	 * Hides and empties the custom tip field and closes the soft keyboard. Emptying the field also
	 * fires its watcher, which recalculates the tip.
	 */
	public void restCustomTip() {
		custom_tip_edit.setVisibility(View.INVISIBLE);
		custom_tip_edit.setText("");
		InputMethodManager imm2 = (InputMethodManager) getLifecycleActivity().getSystemService(getLifecycleActivity().INPUT_METHOD_SERVICE);
		imm2.hideSoftInputFromWindow(custom_tip_edit.getWindowToken(), 0);
	}

	/**
	 * Resets the self-help idle timer on every click. The close, "Not my order" and add-item
	 * buttons all return act 0 with the current notip. The cancel/ok pairs act according to the
	 * question mode and the language settings.
	 */
	@Override
	public void onClick(View arg0) {
		GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
		switch (arg0.getId()) {
		
		case R.id.close:
			Bundle bundle = new Bundle();
			bundle.putInt("act", 0);
			bundle.putBoolean("notip", notip);
			((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_H, bundle);
			dismiss();
			break;
		case R.id.tv_not_my_order:
			Bundle bundle2 = new Bundle();
			bundle2.putInt("act", 0);
			bundle2.putBoolean("notip", notip);
			((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_H, bundle2);
			dismiss();
			break;
		case R.id.tips_no_tip:
			restCustomTip();
			tipButtonView(R.id.tips_no_tip);
			break;
		case R.id.tips_2my:
			restCustomTip();
			tipButtonView(R.id.tips_2my);
			break;
		case R.id.tips_5my:
			restCustomTip();
			tipButtonView(R.id.tips_5my);
			break;
		case R.id.tips_10my:
			restCustomTip();
			tipButtonView(R.id.tips_10my);
			break;
		case R.id.tips_15my:
			restCustomTip();
			tipButtonView(R.id.tips_15my);
			break;
		case R.id.custom_tip:
			tipButtonView(R.id.custom_tip);
			custom_tip_edit.setVisibility(View.VISIBLE);
			break;
		case R.id.tip_15:
			restCustomTip();
			tipButtonView(R.id.tip_15);
			break;
		case R.id.tip_18:
			restCustomTip();
			tipButtonView(R.id.tip_18);
			break;
		case R.id.tip_20:
			restCustomTip();
			tipButtonView(R.id.tip_20);
			break;
		case R.id.tip_ett:
			restCustomTip();
			tipButtonView(R.id.tip_ett);
			break;
		// Opens the concessions screen with request code 2333. onActivityResult applies the amount
		// it returns.
		case R.id.btn_concessions:
			Intent intent = new Intent(getLifecycleActivity(),ConcessionsActivity.class);
			intent.putExtra("currOrderId", currOrderId);
			intent.putExtra("yuy", isEnglish);
			startActivityForResult(intent, 2333);
			break;
		case R.id.add_item:
			Bundle bundle3 = new Bundle();
			bundle3.putInt("act", 0);
			bundle3.putBoolean("notip", notip);
			((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_H, bundle3);
			dismiss();
			break;
		case R.id.add_item2:
			Bundle bundle32 = new Bundle();
			bundle32.putInt("act", 0);
			bundle32.putBoolean("notip", notip);
			((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_H, bundle32);
			dismiss();
			break;
		// In question mode this leaves for more menu items with act 77 and the order id. Otherwise
		// it clears the signature, so the guest can sign again.
		case R.id.cancel_ch:
			if(askDrink && showingQues){
				Bundle bundle32x = new Bundle();
				bundle32x.putInt("act", 77);
				bundle32x.putBoolean("notip", notip);
				bundle32x.putString("odn", currOrderId);
				((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_H, bundle32x);
				dismiss();
			}else{
				InputMethodManager imm2 = (InputMethodManager) getLifecycleActivity().getSystemService(getLifecycleActivity().INPUT_METHOD_SERVICE);
				imm2.hideSoftInputFromWindow(custom_tip_edit.getWindowToken(), 0);
				resumeCanvas();
			}
			break;
		case R.id.cancel:
			if(askDrink && showingQues){
				Bundle bundle32x = new Bundle();
				bundle32x.putInt("act", 77);
				bundle32x.putBoolean("notip", notip);
				bundle32x.putString("odn", currOrderId);
				((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_H, bundle32x);
				dismiss();
			}else{
				InputMethodManager imm2 = (InputMethodManager) getLifecycleActivity().getSystemService(getLifecycleActivity().INPUT_METHOD_SERVICE);
				imm2.hideSoftInputFromWindow(custom_tip_edit.getWindowToken(), 0);
				resumeCanvas();
			}
			break;
		// In the normal layout, ok is the English confirm. With questions pending it switches to
		// English and adds the chosen menus. Otherwise it switches to English if needed and
		// finishes signing. In the repurposed layout (selector hidden, app in "en"), ok does what
		// cancel does, matching the labels setView gave it.
		case R.id.ok:
			if(DiSettings.s_main_lang_show || !DiApplication.getPrefAppLang().equals("en")){
				if(askDrink && showingQues){
					isEnglish = true;
					Resources resources = getResources();
					DisplayMetrics dm = resources.getDisplayMetrics();
					Configuration config = resources.getConfiguration();
					config.locale = Locale.ENGLISH;
					resources.updateConfiguration(config, dm);
					setView();
					initForListView();
					new AddOrderTask().execute();
				}else{
					if(!isEnglish){
						isEnglish = true;
						Resources resources = getResources();
						DisplayMetrics dm = resources.getDisplayMetrics();
						Configuration config = resources.getConfiguration();
						config.locale = Locale.ENGLISH;
						resources.updateConfiguration(config, dm);
					}
					doneSigning();
				}
			}else{
				if(askDrink && showingQues){
					Bundle bundle31 = new Bundle();
					bundle31.putInt("act", 77);
					bundle31.putBoolean("notip", notip);
					bundle31.putString("odn", currOrderId);
					((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_H, bundle31);
					dismiss();
				}else{
					InputMethodManager imm2 = (InputMethodManager) getLifecycleActivity().getSystemService(getLifecycleActivity().INPUT_METHOD_SERVICE);
					imm2.hideSoftInputFromWindow(custom_tip_edit.getWindowToken(), 0);
					resumeCanvas();
				}
			}
			break;
		// Chinese counterpart of ok. With questions pending it adds the chosen menus under
		// Chinese, or under English when the selector is hidden and the app is "en". When signing,
		// it switches to Chinese only in the normal layout and then finishes signing.
		case R.id.ok_ch:
			if(askDrink && showingQues){

				if(!DiSettings.s_main_lang_show && DiApplication.getPrefAppLang().equals("en")){
					isEnglish = true;
					Resources resources = getResources();
					DisplayMetrics dm = resources.getDisplayMetrics();
					Configuration config = resources.getConfiguration();
					config.locale = Locale.ENGLISH;
					resources.updateConfiguration(config, dm);
				}else{
					isEnglish = false;
					Resources resources = getResources();
					DisplayMetrics dm = resources.getDisplayMetrics();
					Configuration config = resources.getConfiguration();
					config.locale = Locale.CHINA;
					resources.updateConfiguration(config, dm);
				}

				setView();
				initForListView();
				new AddOrderTask().execute();
			}else{
				if((DiSettings.s_main_lang_show || !DiApplication.getPrefAppLang().equals("en")) && isEnglish){
					isEnglish = false;
					Resources resources = getResources();
					DisplayMetrics dm = resources.getDisplayMetrics();
					Configuration config = resources.getConfiguration();
					config.locale = Locale.CHINA;
					resources.updateConfiguration(config, dm);
				}
				doneSigning();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Recomputes allprice, totalPriceNoTax and taxPrice from mOrders. Each row's line total is qty
	 * times price, minus its discprice when the line total is larger, and these sum to the pre-tax
	 * subtotal. Discount rows add their own line total instead. Tax is charged on taxable rows,
	 * with the discount treatment depending on two settings. For example, one taxable row of 2 x
	 * 10.00 at an 8% rate gives subtotal 20, tax 1.60 and allprice 21.60.
	 */
	public void updatePrice() {
		taxPrice = 0;
		double taxRate =Double.parseDouble(Information.getInstance().getTaxrate());
		double allpriceh = 0;
		double allpriceh2 = 0;
		for (Order menu : mOrders) {
			menu.setAllprice(NubmerUtils.mul(menu.getQty(), menu.getPrice()));
			double dp = 0D;
			if(menu.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull("" + menu.getDiscprice(),"0"))){
				dp=menu.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull("" + menu.getDiscprice(),"0"));
			}else{
				if(menu.getMenuguid().equals("discount"))
					dp=0 + menu.getAllprice();
			}
			allpriceh2 += dp;
			double qty = menu.getQty();
			if((menu.getTax() == 1 && menu.getAllprice() > 0) || menu.getMenuguid().equals("discount")) {
				if(DiSettings.getInfo("settaxmvzerowhenpricelessthandiscprice").equals("1")){
					allpriceh += menu.getAllprice();
					continue;
				}
				// With "discaftertax" = "0", the discount rows add nothing to the taxable base.
				// Other taxable rows add their full line total only when it exceeds their
				// discprice. For any other value, the base gets the discounted amount dp.
				if(DiSettings.getInfo("discaftertax").equals("0")){
					// 折扣行不计税; 其他行在折扣低于总价时按原价计税
					if(!menu.getMenuguid().equals("discount") && menu.getAllprice()>StringUtils.txtToDouble(StringUtils.ifNull("" + menu.getDiscprice(),"0"))){
						allpriceh += menu.getAllprice();
					}
				}else{
					allpriceh += dp;
				}
			}
		}
		// The tax rate is a percentage, so 8 becomes 0.08.
		taxPrice = allpriceh * taxRate * 0.01;
		String totalTip = StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(""+(taxPrice + allpriceh2),DiSettings.AmountRoundType)))+"";
		// Tax is derived again as the rounded (tax + taxable base) minus the base, so any rounding
		// difference is carried by the tax figure.
		taxPrice = NubmerUtils.sub(StringUtils.txtToNum(StringUtils.roundingOff(""+(taxPrice + allpriceh),DiSettings.AmountRoundType)), allpriceh);
		allprice = totalTip;
		totalPriceNoTax = ""+allpriceh2;
	}
	double taxPrice=0;
	/**
	 * Final signing step. First any full-payment entry becomes the tip, or a too-low entry stops
	 * with a toast. A zero tip without an explicit no-tip asks once. A tip over 20% of the base
	 * asks for confirmation, unless that exact prompt was already shown. If neither stops it and
	 * the guest has signed, it saves the signature and sends act 1 with the tip. An unsigned guest
	 * gets no message here.
	 */
	private void doneSigning() {
		if(!et_input.getText().toString().equals("")){//全额支付金额
			notip = false;
			String s = et_input.getText().toString();
			double dd = 0;
			try{dd = Double.parseDouble(s);}catch(Exception e){e.printStackTrace();}
			if(dd>billTotal) {
				ttl3 = StringUtils.formatv("#0.00",dd - billTotal);
			}else{
				if (isEnglish) {
					ToastUtils.showFailure(getLifecycleActivity(), "Full payment less than bill amount");
				} else {
					ToastUtils.showFailure(getLifecycleActivity(), "输入的全款支付金额小于账单金额");
				}
				return;
			}
		}
		// Reaching the question dialog does not submit. Its Confirm button sets notip and submits
		// itself.
		if(tipIs0() && (!notip)){//如果小费金额为0且未选择不给小费
			askForTipsDia();
		}else{//如果大于指定小费规模
			if(tipOver20(ttl3)){
				askTipDialog2(ttl3);
			}else{
				InputMethodManager imm2 = (InputMethodManager) getLifecycleActivity().getSystemService(getLifecycleActivity().INPUT_METHOD_SERVICE);
				imm2.hideSoftInputFromWindow(custom_tip_edit.getWindowToken(), 0);
				if (baseBitmap != null) {
					saveBitmap();
					//到支付页面
					Bundle bundle = new Bundle();
					bundle.putInt("act", 1);
					bundle.putString("tip", ttl3);
					if(skipTip){
						bundle.putBoolean("notip", true);
					}else{
						bundle.putBoolean("notip", notip);
					}
					((BaseFragmentActivity)getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_H, bundle);
					dismiss();
				}
			}
		}
	}


	/**
	 * Sets ex_add to 1 on each reloaded row whose guid matches a row AddOrderTask just created.
	 * Rows with a null guid are skipped.
	 */
	public void setExtra() {
		for (Order od : mOrders) {
			for (Order od2 : mOrders2) {
				if(od.getGuid()!=null && od2.getGuid()!=null) {
					if (od.getGuid().equals(od2.getGuid())) {
						od.setEx_add(1);
					}
				}
			}
		}
	}

	/**
	 * Zero-tip check. "Add tips" only closes the dialog so the guest can pick a tip. "Confirm"
	 * records no tip, highlights that button, recalculates, and submits if the guest has signed;
	 * otherwise it shows "Signature cannot be empty".
	 */
	private void askForTipsDia() {
		AlertDialog.Builder builder=new AlertDialog.Builder(getLifecycleActivity(),R.style.Theme_Transparent);
		View v = getLifecycleActivity().getLayoutInflater().inflate(R.layout.ask_for_tip_dialog, null);
		builder.setView(v);
		final AlertDialog dialog = builder.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		final TextView realRemind = (TextView)v.findViewById(R.id.remind0);
		String remind0;
		String remind1;
		String remind2;
		if(isEnglish){
			remind0 = "No tips added？";
			remind1 = "Add tips";
			remind2 = "Confirm";
		}else{
			remind0 = "确认无小费？";
			remind1 = "添加小费";
			remind2 = "确认";
		}
		realRemind.setText(remind0);
		Button btn_add=(Button) v.findViewById(R.id.btn_add);
		Button btn_confirm=(Button) v.findViewById(R.id.btn_confirm);
		btn_add.setText(remind1);
		btn_confirm.setText(remind2);
		btn_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btn_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				notip = true;
				tips_no_tip.setBackgroundResource(R.drawable.green_round_bg);
				jisuanTip(""+tips_no_tip.getText());
				InputMethodManager imm2 = (InputMethodManager) getLifecycleActivity().getSystemService(getLifecycleActivity().INPUT_METHOD_SERVICE);
				imm2.hideSoftInputFromWindow(custom_tip_edit.getWindowToken(), 0);
				if (baseBitmap != null) {
					saveBitmap();
					//到支付页面
					Bundle bundle = new Bundle();
					bundle.putInt("act", 1);
					bundle.putString("tip", ttl3);
					if(skipTip){
						bundle.putBoolean("notip", true);
					}else{
						bundle.putBoolean("notip", notip);
					}
					((BaseFragmentActivity)getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_H, bundle);
					dismiss();
				}else{
					ToastUtils.showInCenterRed(getLifecycleActivity(), "Signature cannot be empty", 1);
				}
			}
		});
	}

	/**
	 * An empty ttl3 or one that parses to zero counts as no tip. Text that does not parse counts
	 * as non-zero.
	 */
	public boolean tipIs0() {
		if(ttl3.equals("")){
			return true;
		}
		try{
			if(Double.valueOf(Double.parseDouble(ttl3)).doubleValue()==0){
				return true;
			}
		}catch(Exception e){}

		return false;
	}

	/**
	 * Compares ttl3 with 20% of allprice or totalPriceNoTax (by the TipsWithTax setting), rounded
	 * to cents. For example, a base of 40 gives 8.00, so "10.00" is over. It returns false if the
	 * prompt it would show equals lastTip, so an amount already confirmed is not asked again. ss
	 * only feeds that prompt text.
	 */
	private boolean tipOver20(String ss){
		if(ttl3.equals("")){
			return false;
		}
		try{
				if (Double.parseDouble(ttl3) > StringUtils.txtToNum(""+StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(""+((tipsWithTax.equals("1")?StringUtils.txtToNum(allprice):StringUtils.txtToNum(totalPriceNoTax))*20/100),DiSettings.AmountRoundType))))) {
					String str = "";
					if (isEnglish) {
						str = "Are you going to pay $" + ss + " as tips?";
					} else {
						str = "您确定要额外支付$" + ss + " 作为小费吗？";
					}
					if (str.equals(lastTip)) {
						return false;
					}
					return true;
				}
		}catch(Exception e){}

		return false;
	}

	/**
	 * Only a concessions result (request 2333, result 2334) is handled. The returned value becomes
	 * both the discount amount and its label, e.g. 5.0 gives "5.0 Discount".
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 2333 && resultCode == 2334){
			double value = data.getDoubleExtra("value", 0D);
			new DiscountTask().execute(""+value,value+" Discount");
		}
	}

	/**
	 * Applies the discount to the order and reloads its rows. On a TcpException it only closes the
	 * loading dialog.
	 */
	private class DiscountTask extends AsyncTask<String, String, Boolean> {

		private LoadDialog loadDialog;
		private List<Order> orders;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog= new LoadDialog(getLifecycleActivity());
			loadDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				OrderDao.orderDiscount(currOrderId, params[0],params[1]);
				orders = OrderDao.findById(currOrderId);
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}
		@Override
		protected void onPostExecute(Boolean c) {
			loadDialog.dismiss();
			if (!c) {
				return;
			}
			// After a discount the concessions button is hidden. Totals are recomputed from the
			// new rows, and the tip is reset to zero with no button highlighted, so a tip is
			// chosen again against the new total.
			mOrders.clear();
			mOrders.addAll(orders);
			concessions.setVisibility(View.GONE);
			initForListView();
			updatePrice();
			jisuanTip("0");
			restTipButtonBackground();
		}
	}

	/**
	 * Deletes the order's rows, then records the bill as "VOID" with the logged-in user. On
	 * success it reports act 73 to the host and closes. Any exception gives a failure toast and
	 * leaves the dialog open.
	 */
	class VoidTask extends AsyncTask<String, Void, Boolean>{
		private LoadDialog loadDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(getLifecycleActivity());
			loadDialog.show();
		}
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				// Rows are deleted before the void bill entry is written. An exception between the
				// two leaves the rows deleted and no bill entry.
				OrderDao.deleteOrderByOrdnumid3(currOrderId);
				OrderDao.deleteBillByInfo(currOrderId,"","VOID", DiApplication.getLogin().userid, DiApplication.getLogin().username);

			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (!result) {
				loadDialog.dismiss();
				ToastUtils.showFailure(getLifecycleActivity(), isEnglish ? "Operation failed" : "操作失败");
				return;
			}
			ToastUtils.showSuccess(getLifecycleActivity(), R.string.operate_successful);
			loadDialog.dismiss();
			Bundle bundle = new Bundle();
			bundle.putInt("act", 73);
			bundle.putBoolean("notip", notip);
			((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_H, bundle);
			dismiss();
		}
	}

	/**
	 * Settles the order in cash for allprice with no tip. It writes the invoice with tax rate,
	 * subtotal and rounded taxPrice, adds a CASH payment whose payment, tender and check amount
	 * all equal the total, and marks the table PAID. On success it reports act 73.
	 */
	class PayCashTask extends AsyncTask<String, Void, Boolean> {

		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(getLifecycleActivity());
			loadDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				// An id containing "X" is first exchanged for the real order id. currOrderId is
				// then replaced from the background thread.
				if(currOrderId.contains("X")){
					currOrderId = DbService.setTmpToRealOrderId(currOrderId);
				}
				double tipsv = StringUtils.txtToNum(allprice);
				double taxRate =Double.parseDouble(Information.getInstance().getTaxrate());
				OrderDao.setaddorderinvoice73(currOrderId,""+tipsv,""+tipsv, DiApplication.getLogin().userid,""+taxRate,""+totalPriceNoTax,""+StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(""+taxPrice,DiSettings.AmountRoundType))),"0","1");

				Payment payment = new Payment();
				payment.setOrdnumid(currOrderId);
				payment.setPayby("CASH");
				payment.setPayment("" + tipsv);
				payment.setJobdate(Information.getInstance().getJobfrom());
				payment.setTender(StringUtils.formatv("#0.00",tipsv));
				payment.setCheckamt("" + tipsv);
				OrderDao.addPaymentSql(payment);
				// Needs at least one row; an empty list throws here and the task reports failure.
				// Table "XX" is left unchanged.
				String tabNo = mOrders.get(0).getTab_no();
				if(!tabNo.equals("XX")){
					DbService.setTableStatus(tabNo, "PAID","1");
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			loadDialog.dismiss();
			if (!result) {
				ToastUtils.showFailure(getLifecycleActivity(), isEnglish ? "Operation failed" : "操作失败");
				return;
			}
			ToastUtils.showSuccess(getLifecycleActivity(), R.string.operate_successful);
			Bundle bundle = new Bundle();
			bundle.putInt("act", 73);
			bundle.putBoolean("notip", notip);
			((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_H, bundle);
			dismiss();

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		GuestSelfHelpChangeActivityForVertical.showImg = true;
	}

	/**
	 * Turns each menu ticked in the question panel into an order row, uploads it, reloads the
	 * order, and moves the dialog from questions to signing.
	 */
	class AddOrderTask extends AsyncTask<String, Void, Boolean> {

		List<Menux> menuxList;
		private LoadDialog loadDialog;
		List<Order> orders = new ArrayList<Order>();
		int sortid = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(getLifecycleActivity());
			// The loading dialog is shown only when something is being added; onPostExecute's
			// dismiss is wrapped in a try for the other case.
			if(selectedMenus.size()>0) {
				loadDialog.show();
			}
		}

		@Override
		protected Boolean doInBackground(String... params) {
			menuxList = selectedMenus;
			Order order;
			boolean isEnglishs = isEnglish;
			// Starts numbering after the last non-discount row, so new rows sort after the
			// existing items.
			for (int i = mOrders.size() - 1; i >= 0; i--) {
				if (mOrders.get(i).getMenuguid() == null || !mOrders.get(i).getMenuguid().equals("discount")) {
					sortid = mOrders.get(i).getSortID();
					break;
				}
			}
			try {
				for (Menux menux : menuxList) {
					// Options are loaded once and cached on the Menux. The chosen option's name is
					// appended to both descriptions, each falling back to the other language when
					// empty.
					List<Map<String, Object>> opTLists = menux.getOpValue() != null ? menux.getOpValue() : new SitemlistOptnBusiness(getLifecycleActivity()).getData(menux);
					menux.setOpValue(opTLists);
					if(opTLists.size()!=0) {
						try {
							String ename = StringUtils.ifNull(opTLists.get(menux.getCurrentOp()).get("ename").toString(),opTLists.get(menux.getCurrentOp()).get("cname").toString());
							String cname = StringUtils.ifNull(opTLists.get(menux.getCurrentOp()).get("cname").toString(),opTLists.get(menux.getCurrentOp()).get("ename").toString());
							menux.setDesch(menux.getDesch() + cname);
							menux.setDesen(menux.getDesen() + ename);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (model_string.equals("TAKE_OUT")) {
						order = Order.fromMenux(menux, true);
					} else {
						order = Order.fromMenux(menux,false);
					}
					order.setQty(menux.getQty());
					// A fresh UUID lets setExtra find this row again after the reload.
					order.setGuid(UUID.randomUUID().toString());
					order.setTab_no(tableNo);
					order.setOrdnumid(currOrderId);
					order.setGuestNum(1);
					order.setCrid("000000");
					order.setAllprice(order.getPrice() * order.getQty());
					// Each added row gets the next step of 100. For example, a last sortID of 300
					// gives 400, 500 and so on.
					order.setSortID(sortid+=100);
					mOrders2.add(order);
					OrderDao.uploadOrderSql(order, isEnglish);
				}
				// A TcpException is only logged and the task still returns true. If the reload did
				// not happen, orders stays empty and onPostExecute keeps the old rows.
				orders = OrderDao.findById(currOrderId);
			} catch (TcpException e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean c) {
			super.onPostExecute(c);
			// The reloaded rows replace mOrders in place. The order id is taken from the first
			// row.
			if (orders.size() > 0) {
				mOrders.clear();
				mOrders.addAll(orders);
				Order ot = mOrders.get(0);
				currOrderId = ot.getOrdnumid();
				if (menuxList.size() > 0) {
					setExtra();
				}
			}
			// Leaving question mode must come before setView, which uses showingQues to restore
			// the signing labels. The tip then restarts at zero against the recomputed total.
			showingQues = false;
			ll_drink.setVisibility(View.GONE);
			ll_sign.setVisibility(View.VISIBLE);
			setView();
			initForListView();
			updatePrice();

			jisuanTip("0");
			try{
				loadDialog.dismiss();
			}catch(Exception e){}
			if(playsound) {
				if (isEnglish) {
					DiApplication.getInstance(getLifecycleActivity()).playSoundByIndex(R.raw.insert_card_en);
				} else {
					DiApplication.getInstance(getLifecycleActivity()).playSoundByIndex(R.raw.insert_card_ch);
				}
			}
		}

	}

	/**
	 * Shows mOrders live. getCount and getView read the fragment's list, so refreshing it and
	 * calling notifyDataSetChanged updates the rows.
	 */
	class OrdersAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mOrders.size();
		}

		@Override
		public Object getItem(int position) {
			return mOrders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder h = null;
			if(convertView==null){
				convertView = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.order_item, null);
				h = new Holder();
				h.price = (TextView) convertView.findViewById(R.id.price);
				h.name =  (TextView) convertView.findViewById(R.id.name);
				h.num = (TextView) convertView.findViewById(R.id.num);
				h.reduce = (ImageView) convertView.findViewById(R.id.img);
				convertView.setTag(h);
			}else{
				h = (Holder)convertView.getTag();
			}

			Order og = mOrders.get(position);

			String num = StringUtils.formatv("#0.##",og.getQty());
			h.num.setText(num);
			String price =  StringUtils.formatv("#0.00",StringUtils.txtToNum(""+NubmerUtils.mul(og.getQty(), og.getPrice())));
			String name = "";
			if(isEnglish){
				name = StringUtils.ifNull(og.getDesen(), og.getDesch());
			}else{
				name = StringUtils.ifNull(og.getDesch(), og.getDesen());
			}
			name = name.replaceAll(",", ", ");
			h.price.setText(price);
			h.name.setText(name);
			try {
				// The minus key is hidden for fired rows, rows with price 0 or less, child rows
				// (fatherguid set and different from the row's own guid), and the card-fee row.
				// Any exception in these checks also hides it.
				if (og.isFired() || og.getPrice() <= 0 || (og.getFatherguid() != null && og.getGuid() != null && !og.getFatherguid().trim().equals("") && !og.getFatherguid().equals(og.getGuid())) ||
						og.getMenuguid().equals("Credit card processing fee")) {
					h.reduce.setVisibility(View.INVISIBLE);
				} else {
					if (og.getBoxeng().contains("Gp:")) {
						if (og.getBoxeng().substring(og.getBoxeng().indexOf("Gp:") + 3).trim().contains("$")) {
						}
					}
					// Rows tagged ",,,Auto" can be reduced only while their quantity shown is
					// above 1.
					if (og.getBoxeng().contains(",,,Auto")) {
						if (num.equals("1") || num.equals("0")) {
							h.reduce.setVisibility(View.INVISIBLE);
						} else {
							h.reduce.setVisibility(View.VISIBLE);
						}
					} else {
						h.reduce.setVisibility(View.VISIBLE);
					}

				}
			}catch(Exception e){
				h.reduce.setVisibility(View.INVISIBLE);
			}
			// the word on the key (order_item: the key's frame's second child) shows and hides with it
			((ViewGroup) h.reduce.getParent()).getChildAt(1).setVisibility(h.reduce.getVisibility());
			h.reduce.setTag(og);
			// Each press lowers the quantity by one through a background task, which then
			// refreshes the list and totals.
			h.reduce.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Order order = (Order) view.getTag();
					// A "Gp" row with a positive sauce price goes straight to 0 instead of down by
					// one.
					double updateQty = NubmerUtils.sub(order.getQty(), 1);
					//Gp的附属menu单独处理
					if(order.getBoxeng().indexOf("Gp")!=-1 && order.getSaucePrice()>0) {
						updateQty = 0;
					}
					// For a "Gp:" group, each child row whose fatherguid is this row's guid is
					// scaled by its ratio to the parent's old quantity. For example, parent 2
					// becomes 1 and a child of 4 becomes 2. Parent and children are saved
					// together.
					if(order.getBoxeng().indexOf("Gp:")!=-1){
						double qtyhj = order.getQty();
						List<Order> counts = new ArrayList<>();
						order.setQty(updateQty);
						counts.add(order);
						//同步所有关联数量
						for(int i=0;i<mOrders.size();i++){
							Order od = mOrders.get(i);
							double qty = od.getQty();
							double ps = qty / qtyhj;
							if(od.getFatherguid() != null && od.getFatherguid().equals(order.getGuid()) && !od.getFatherguid().equals(od.getGuid())) {
								od.setQty(ps*updateQty);
								counts.add(od);
							}
						}
						new UpdateComboMenuxTask().execute(counts);
						return;
					}
					// The one-step reduction is sent as an int, so fractions are truncated: 2.5
					// becomes 1.
					order.setUpdateQty((int) (order.getQty() - 1));

					order.getUpdateQty();
					new UpdateMenuTask().execute(order);
				}
			});

			return convertView;
		}

		class Holder{
			TextView price;
			TextView name;
			TextView num;
			ImageView reduce;
		}
	}

	/**
	 * Saves the new quantity and takes back the refreshed rows. A failure returns null and keeps
	 * the old rows. The totals are then recomputed with the existing ttl3 amount, so a tip chosen
	 * as a percentage keeps its old dollar value.
	 */
	private class UpdateMenuTask extends AsyncTask<Order,Void,List<Order>> {
		Order order;

		@Override
		protected List<Order> doInBackground(Order... params) {
			order = params[0];
			List<Order> orders = new ArrayList<>();
			try {
				orders = OrderDao.updateMenu(order.getGuid(),order.getMenuguid(),currOrderId,order.getUpdateQty(),order.getPrice());
			} catch (TcpException e) {
				e.printStackTrace();
				return null;
			}
			return orders;
		}

		@Override
		protected void onPostExecute(List<Order> orders) {
			if (orders != null) {
				mOrders.clear();
				mOrders.addAll(orders);
			}
			TipCreditCardDialogFragment_h.this.initForListView();

			TipCreditCardDialogFragment_h.this.updatePrice();

			jisuanTip(ttl3);
		}
	}

	/**
	 * Saves a whole group's new quantities in one call, then reloads the order. The rows are
	 * replaced only on success, but the list and totals are refreshed either way, keeping ttl3 as
	 * the tip.
	 */
	private class UpdateComboMenuxTask extends AsyncTask<List<Order>, Void, Boolean> {
		List<Order> orders = new ArrayList<>();

		@Override
		protected Boolean doInBackground(List<Order>... params) {
			try {
				OrderDao.UpdateComboMenux(params[0]);
				orders = OrderDao.findById(currOrderId);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean c) {
			if (c) {
				mOrders.clear();
				mOrders.addAll(orders);
			}
			initForListView();
			TipCreditCardDialogFragment_h.this.updatePrice();
			jisuanTip(ttl3);
		}
	}

	/**
	 * Rows for the question panel. Selection lives in the fragment's selectedMenus, matched by
	 * menuguid. Rows show prices, option choices and +/- controls, and row taps toggle selection
	 * and redraw.
	 */
	public class SelectAdapter6 extends BaseAdapter {
		private Context context;
		private List<Menux> list;
		ListView parentListView;

		public SelectAdapter6(Context context, List<Menux> list, ListView parentListView) {
			this.context = context;
			this.list = list;
			this.parentListView = parentListView;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Rebuilds each row from scratch because views are recycled. Tags carry state to the
		 * listeners: layout/image true marks a header row, and hsv_msg true marks a row with
		 * options.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final Menux menux = list.get(position);
			Holder h = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.select_menu_listview3, null);
				h = new Holder();
				h.tv = (TextView) convertView.findViewById(R.id.tv);
				h.image = (ImageView) convertView.findViewById(R.id.image);
				h.layout = (LinearLayout) convertView.findViewById(R.id.layout);
				h.num = (TextView) convertView.findViewById(R.id.num);
				h.add = (ImageButton) convertView.findViewById(R.id.add);
				h.subtract = (ImageButton) convertView.findViewById(R.id.subtract);
				h.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
				h.btn_lr = (Button) convertView.findViewById(R.id.btn_lr);
				h.btn_lr2 = (Button) convertView.findViewById(R.id.btn_lr2);
				h.hsv_msg = (HorizontalScrollView) convertView.findViewById(R.id.hsv_msg);
				convertView.setTag(h);
			} else {
				h = (Holder) convertView.getTag();
			}
			h.hsv_msg.setTag(false);
			// Odd rows get a translucent grey band and even rows a transparent one.
			if (position % 2 == 1) {
				h.layout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#70CCCCCC")));
			} else {
				h.layout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
			}
			String title="";
			if (isEnglish) {
				if(!menux.getDesen().trim().equals("")){
					title=menux.getDesen();
				}else{
					title=menux.getDesch();
				}
			} else {
				if(!menux.getDesch().trim().equals("")){
					title=menux.getDesch();
				}else{
					title=menux.getDesen();
				}
			}
			// Header rows hide all controls and show centred grey text. Their tags make the tap
			// listeners return early.
			final boolean isSpecialTitle = isSpecialTitle(title);
			if (isSpecialTitle) {
				h.image.setVisibility(View.GONE);
				h.add.setVisibility(View.GONE);
				h.subtract.setVisibility(View.GONE);
				h.num.setVisibility(View.GONE);
				h.tv_price.setVisibility(View.GONE);
				title=title.replace("/","");
				title=title.replace("=","");
				title=title.replace(">","");
				title=title.replace(",","");
				h.tv.setText(title);
				h.tv.setTextColor(Color.GRAY);
				h.tv.setGravity(Gravity.CENTER);
				h.layout.setTag(true);
				h.image.setTag(true);
			} else {
				h.layout.setTag(false);
				h.image.setTag(false);
				h.image.setVisibility(View.VISIBLE);

				title=title.replace("/","");
				title=title.replace("=","");
				title=title.replace("-","");
				title=title.replace(">","");
				title=title.replace(",","");
				// Only applies when the guest sold-out setting is on. getMenux zeroes every qty
				// and selection sets it to 1, so every unselected row gets the sold-out suffix in
				// that case.
				if(menux.getQty()<1 && DiSettings.guest_sold_out)
					title+=" ("+getString(R.string.sold_out)+")" ;
				h.tv.setText(title);
				h.tv.setTextColor(Color.BLACK);
				h.tv.setGravity(Gravity.CENTER_VERTICAL);
				h.tv_price.setVisibility(View.VISIBLE);
				h.tv_price.setText(menux.getPrice() == 0 ? "" : StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00", menux.getPrice()));

				// With options present, the first option chosen and P1 set, P1 is shown. A ">" is
				// added when the option prices differ: P1/P2 for optn 2, P1-P3 for optn 4, or
				// P1-P4 when C4 is set.
				if(menux.getOptn()>0 && menux.getP1()>0 && menux.getCurrentOp()==0) {
					h.tv_price.setText(StringUtils.DefaultCurrencyUnit() + " " + menux.getP1());
					if (menux.getOptn() == 2) {
						if (menux.getP1() > 0) {
							if (menux.getP1() != menux.getP2()) {
								h.tv_price.setText(StringUtils.DefaultCurrencyUnit() + " " + menux.getP1() + ">");
							}
						}
					} else{
						if (menux.getOptn() == 4) {
							if(menux.getC4().equals("")){
								if (menux.getP1() > 0) {
									if (menux.getP1() != menux.getP2() || menux.getP2() != menux.getP3()) {
										h.tv_price.setText(StringUtils.DefaultCurrencyUnit() + " " + menux.getP1() + ">");
									}
								}
							}else{
								if (menux.getP1() > 0) {
									if (menux.getP1() != menux.getP2() || menux.getP2() != menux.getP3() || menux.getP3() != menux.getP4()) {
										h.tv_price.setText(StringUtils.DefaultCurrencyUnit() + " " + menux.getP1() + ">");
									}
								}
							}
						}
					}
				}

				// A chosen quantity replaces the unit price with the line total.
				if(menux.getQty() > 0)
					try {
						h.tv_price.setText(StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00",menux.getQty()*menux.getPrice()));
					}catch(Exception e){}

				h.image.setBackgroundResource(R.drawable.notselected);
				h.add.setVisibility(View.GONE);
				h.subtract.setVisibility(View.GONE);
				h.num.setVisibility(View.GONE);
				h.btn_lr.setVisibility(View.GONE);
				// A selected row shows its +/- controls and, if it has options, the chosen
				// option's name on btn_lr. A non-zero option price becomes the menu price, and the
				// row shows qty times that price. A zero option price hides the price.
				for (Menux mx : selectedMenus) {
					if (mx!=null && menux!=null && mx.getMenuguid() != null && menux.getMenuguid() != null && mx.getMenuguid().equals(menux.getMenuguid())) {
						h.image.setBackgroundResource(R.drawable.selected);
						h.add.setVisibility(View.VISIBLE);
						h.subtract.setVisibility(View.VISIBLE);
						h.num.setVisibility(View.VISIBLE);
						List<Map<String, Object>> opTLists = menux.getOpValue() != null ? menux.getOpValue() : new SitemlistOptnBusiness(getLifecycleActivity()).getData(menux);
						menux.setOpValue(opTLists);
						if (opTLists.size() != 0) {
							h.hsv_msg.setTag(true);
							String opName = isEnglish?StringUtils.ifNull(opTLists.get(menux.getCurrentOp()).get("ename").toString(), opTLists.get(menux.getCurrentOp()).get("cname").toString()):StringUtils.ifNull(opTLists.get(menux.getCurrentOp()).get("cname").toString(), opTLists.get(menux.getCurrentOp()).get("ename").toString());
							opName=opName.replace("(","");
							opName=opName.replace(")","");
							opName=opName.replace(",","");
							opName=opName.replace("=","");
							opName=opName.replace(">","");
							if(opName.substring(0,1).equals("/")){
								opName = opName.substring(1,opName.length());
							}
							String opPrice = ((Double)opTLists.get(menux.getCurrentOp()).get("price")==0)?"":StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00",(Double)opTLists.get(menux.getCurrentOp()).get("price"));

							h.btn_lr.setText(opName+">");
							h.btn_lr.setVisibility(View.VISIBLE);
							// The option popup opens by itself only for the first selected row
							// with options drawn in this fragment. After that it opens only from
							// btn_lr.
							if (firstClick) {
								firstClick = false;
								showPopWind(menux, opTLists, h.btn_lr, parentListView);
							}
							if (((Double)opTLists.get(menux.getCurrentOp()).get("price")) != 0) {
								menux.setPrice((Double)opTLists.get(menux.getCurrentOp()).get("price"));
								h.tv_price.setText(opPrice);
								try {
									Double dd=Double.parseDouble(opPrice.replace("$",""));
									h.tv_price.setText(StringUtils.formatv("0.00",menux.getQty()*dd));
								}catch(Exception e){}
							}else{
								h.tv_price.setVisibility(View.INVISIBLE);
							}
						} else {
							h.btn_lr.setVisibility(View.GONE);
							h.hsv_msg.setTag(false);
						}
					}
				}
				h.num.setText(""+(int)menux.getQty());
			}

			h.btn_lr.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					List<Map<String, Object>> opTLists = menux.getOpValue() != null ? menux.getOpValue() : new SitemlistOptnBusiness(getLifecycleActivity()).getData(menux);
					menux.setOpValue(opTLists);
					if (opTLists.size() != 0) {
						showPopWind(menux, opTLists, v, parentListView);
					}
				}
			});

			// Tapping the tick toggles selection. Selecting sets qty to 1; deselecting removes the
			// row from selectedMenus and resets the option to the first.
			h.image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if ((Boolean) v.getTag()) {
						return;
					}
					if (TipCreditCardDialogFragment_h.this.checkMenuxList(menux)) {
						menux.setCurrentOp(0);
						for (int i = 0; i < selectedMenus.size(); i++) {
							if (selectedMenus.get(i).getMenuguid().equals(menux.getMenuguid())) {
								selectedMenus.remove(i);
								break;
							}
						}
					} else {
						menux.setQty(1);
						selectedMenus.add(menux);
					}
					notifyDataSetChanged();


				}
			});

			// Same toggle as the tick image, for taps on the row body.
			h.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if ((Boolean) v.getTag()) {
						return;
					}
					if (checkMenuxList(menux)) {
						menux.setCurrentOp(0);
						for (int i = 0; i < selectedMenus.size(); i++) {
							if (selectedMenus.get(i).getMenuguid().equals(menux.getMenuguid())) {
								selectedMenus.remove(i);
								break;
							}
						}
					} else {
						menux.setQty(1);
						selectedMenus.add(menux);
					}
					notifyDataSetChanged();
					if (firstClick) {

					}
				}
			});

			// Raises the quantity of the selected copy with the same menuguid.
			h.add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for (Menux mx : selectedMenus) {
						if (mx.getMenuguid().equals(menux.getMenuguid())) {
							mx.setQty(mx.getQty()+1);
							notifyDataSetChanged();
						}
					}
				}
			});

			// At quantity 1 the row is deselected and its option reset; above 1 it is lowered by
			// one.
			h.subtract.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int i = 0; i < selectedMenus.size(); i++) {
						if (selectedMenus.get(i).getMenuguid().equals(menux.getMenuguid())) {
							if(selectedMenus.get(i).getQty()==1) {
								menux.setCurrentOp(0);
								selectedMenus.remove(i);
							}else{
								selectedMenus.get(i).setQty(selectedMenus.get(i).getQty()-1);
							}
							notifyDataSetChanged();
						}
					}
				}
			});

			// The name area scrolls sideways, so a touch counts as a tap only if the finger moved
			// less than 16 px horizontally between down and up. A tap then toggles selection as
			// the row does. Returning false leaves the scrolling to the view.
			h.hsv_msg.setOnTouchListener(new OnTouchListener() {
				private float mDownX;
				private float mDownY;
				private int mSlop = 16;

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						boolean b = (Boolean) v.getTag();
						mDownX = event.getX();
						mDownY = event.getY();
						break;
					case MotionEvent.ACTION_MOVE:

						break;
					case MotionEvent.ACTION_UP:
						float xx = Math.abs(Math.abs(event.getX()-mDownX));
						cn.braretra.util.Log.i("test","xx: "+xx);
						if(xx<mSlop){
							cn.braretra.util.Log.i("test","hsv_msg click");
							String title="";
							if (isEnglish) {
								if(!menux.getDesen().trim().equals("")){
									title=menux.getDesen();
								}else{
									title=menux.getDesch();
								}
							} else {
								if(!menux.getDesch().trim().equals("")){
									title=menux.getDesch();
								}else{
									title=menux.getDesen();
								}
							}
							final boolean isSpecialTitle2 = isSpecialTitle(title);
							if (!isSpecialTitle2) {
								if (checkMenuxList(menux)) {
									menux.setCurrentOp(0);
									for (int i = 0; i < selectedMenus.size(); i++) {
										if (selectedMenus.get(i).getMenuguid().equals(menux.getMenuguid())) {
											selectedMenus.remove(i);
											break;
										}
									}
								} else {
									menux.setQty(1);
									selectedMenus.add(menux);
								}
								notifyDataSetChanged();
							}
						}
						break;
					}
					return false;

				}
			});
			return convertView;
		}

		/**
		 * Shows the option list in a focusable popup under the tapped view. The transparent
		 * background and outside-touchable flags let a tap outside close it.
		 */
		protected void showPopWind(Menux menux, List<Map<String, Object>> opTList, View view, ListView parentListView) {
			final PopupWindow window;
			View contentView = LayoutInflater.from(context).inflate(R.layout.popuwindow_op_list, null, false);
			window=new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,true);
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setOutsideTouchable(true);
			window.setTouchable(true);
			window.showAsDropDown(view);
			ListView lv = (ListView) contentView.findViewById(R.id.lv_item);
			ItemAdater adapter = new ItemAdater(
					opTList, menux, parentListView, window);
			lv.setAdapter(adapter);
		}

		public class Holder {
			private TextView tv;
			private ImageView image;
			private TextView num;
			private LinearLayout layout;
			private ImageButton add;
			private ImageButton subtract;
			private Button btn_lr;
			private Button btn_lr2;
			private TextView tv_price;
			private HorizontalScrollView hsv_msg;

		}
	}

	// 里面的item 的实例
	class ItemAdater extends BaseAdapter {

		/**
		 * Lists a menu's options by name in the current language, with brackets, commas, "=" and
		 * ">" removed and a leading "/" dropped. Tapping one sets the menu's current option and
		 * price, refreshes the question list, and closes the popup.
		 */
		List<Map<String, Object>> options;
		Menux menu;
		ListView parentListView;
		PopupWindow window;

		public ItemAdater(List<Map<String, Object>> options, Menux menu,
						  ListView parentListView, PopupWindow window) {
			this.parentListView = parentListView;
			this.options = options;
			this.menu = menu;
			this.window = window;
		}

		@Override
		public int getCount() {
			return options.size();
		}

		@Override
		public Object getItem(int pos) {
			return options.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			Holder h = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(getLifecycleActivity())
						.inflate(R.layout.optn_item, null);
				h = new Holder();
				h.name = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(h);
			} else {
				h = (Holder) convertView.getTag();
			}
			String s="";
			s = isEnglish?StringUtils.ifNull(options.get(pos).get("ename").toString(), options.get(pos).get("cname").toString()):StringUtils.ifNull(options.get(pos).get("cname").toString(), options.get(pos).get("ename").toString());
			s=s.replace("(","");
			s=s.replace(")","");
			s=s.replace(",","");
			s=s.replace("=","");
			s=s.replace(">","");
			if(s.substring(0,1).equals("/")){
				s = s.substring(1,s.length());
			}


			h.name.setText(s);
			h.name.setTag(pos);
			// The row position travels in the tag, so a recycled view still selects the option it
			// now shows.
			h.name.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Integer pp = (Integer) v.getTag();
					menu.setCurrentOp(pp);
					String s="";
					s = isEnglish?StringUtils.ifNull(options.get(pp).get("ename").toString(), options.get(pp).get("cname").toString()):StringUtils.ifNull(options.get(pp).get("cname").toString(), options.get(pp).get("ename").toString());
					s=s.replace("(","");
					s=s.replace(")","");
					s=s.replace(",","");
					s=s.replace("=","");
					s=s.replace(">","");
					if(s.substring(0,1).equals("/")){
						s = s.substring(1,s.length());
					}
					// The option's price replaces the menu price that the question list shows and
					// that AddOrderTask later uses.
					menu.setPrice((Double) options.get(pp).get("price"));
					menu.setCurrentOp(pp);
					try {
						SelectAdapter6 adapter = (SelectAdapter6) parentListView.getAdapter();
						adapter.notifyDataSetChanged();
					}catch(Exception e){}
					window.dismiss();
				}
			});
			return convertView;
		}

		class Holder {
			TextView name;
		}
	}

	/**
	 * Cleared the first time an option popup opens automatically, so that happens at most once per
	 * fragment.
	 */
	private boolean firstClick=true;


	protected void inputDialog2(){

	}
}
