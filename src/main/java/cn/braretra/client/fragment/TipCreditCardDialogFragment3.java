/*
 * Shows a card-payment dialog that lists the order lines, lets the customer pick or type a tip,
 * shows the total with that tip, and captures a finger-drawn signature. The arguments read in
 * onCreateView feed both the item list and the tip arithmetic in jisuanTip, which keeps the chosen
 * tip in the fields tips and ttl3. Touch events draw into an in-memory bitmap; pressing ok saves
 * that bitmap as a JPEG file, starts a background insert of its bytes with the tip figures,
 * reports act 1 with the tip to the hosting BaseFragmentActivity, and dismisses. Pressing close
 * reports act 0 instead.
 */
package cn.braretra.client.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.SignatureDao;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.Log;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.ReturnDownloadPath;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TipCreditCardDialogFragment3 extends DialogFragment2 implements OnClickListener{

	private ImageView iv_canvas;
	/**
	 * Null until the first touch on iv_canvas; while null the ok button refuses to finish. canvas
	 * always draws into this bitmap.
	 */
	private Bitmap baseBitmap;
	private Canvas canvas;
	private Paint paint;
	private ListView listView;
	Button cancel, ok, concessions;
	private Button close;

	Button tips_no_tip, tip_15, tip_18, tip_20, custom_tip;
	TextView tipprice, tip2, model;
	EditText custom_tip_edit;
	private LinearLayout ll_tip;
	/**
	 * allprice and totalPriceNoTax are amount strings from the arguments (or from updatePrice);
	 * tips holds the raw tip input, a percentage number or an amount, without the % sign.
	 */
	String allprice = "", totalPriceNoTax = "", tips = "";
	private Boolean language;
	/**
	 * JPEG bytes of the scaled signature, set in saveBitmap just before the background task reads
	 * them.
	 */
	private byte[] bimtdatas;

	private ReturnDownloadPath downloadPath = new ReturnDownloadPath();

	private String currOrderId = "";

	// 订单
	private List<Order> mOrders = new ArrayList<Order>();

	/**
	 * Copies only the six known keys from args into a new Bundle, so any other key in args does
	 * not reach the fragment.
	 */
	public static TipCreditCardDialogFragment3 newInstance2(Bundle args) {
		TipCreditCardDialogFragment3 fragment = new TipCreditCardDialogFragment3();
		// Fragment Arguments
		Bundle bundle = new Bundle();
		bundle.putString("allprice", args.getString("allprice"));
		bundle.putString("totalPriceNoTax", args.getString("totalPriceNoTax"));
		bundle.putString("currOrderId", args.getString("currOrderId"));
		bundle.putString("model", args.getString("model"));
		bundle.putBoolean("language", args.getBoolean("language"));
		bundle.putParcelableArrayList("orderList", args.getParcelableArrayList("orderList"));

		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return super.onCreateDialog(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View v = inflater.inflate(R.layout.tips_credit_card_dialog3, null);
		this.listView = (ListView) v.findViewById(R.id.listview);

		// These fields must be set before the two init calls below: the list needs mOrders and
		// language, and initView needs model_string.
		allprice = getArguments().getString("allprice");
		totalPriceNoTax = getArguments().getString("totalPriceNoTax");
		currOrderId = getArguments().getString("currOrderId");
		language = getArguments().getBoolean("language");
		model_string = getArguments().getString("model");

		mOrders = getArguments().getParcelableArrayList("orderList");
		
		initForListView();
		initView(v);

		// With cancelling turned off, back and outside taps do not dismiss the dialog; only close
		// and a signed ok do.
		setCancelable(false);

		return v;
	}

	/**
	 * Builds one row per order with its line total, quantity and name, and binds them to the list
	 * through a SimpleAdapter. An empty order list gives an empty list view.
	 */
	private void initForListView() {
		String[] price = new String[mOrders.size()];
		String[] num = new String[mOrders.size()];
		String[] name = new String[mOrders.size()];
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < mOrders.size(); i++) {
			Map<String, Object> listItem = new HashMap<String, Object>();

			Order order = mOrders.get(i);
			num[i] = StringUtils.formatv("#0.##", order.getQty());
			// The line total is quantity times unit price, e.g. qty 2 and price 3.5 gives "7.00".
			price[i] = StringUtils.formatv("#0.00", StringUtils.txtToNum("" + NubmerUtils.mul(order.getQty(), order.getPrice())));
			// When language is true getDesen is tried first with getDesch as the alternative for
			// StringUtils.ifNull; otherwise the order is swapped.
			if (language) {
				name[i] = StringUtils.ifNull(order.getDesen(), order.getDesch());
			} else {
				name[i] = StringUtils.ifNull(order.getDesch(), order.getDesen());
			}
			// Adds a space after each comma so "a,b" shows as "a, b".
			name[i] = name[i].replaceAll(",", ", ");

			listItem.put("price", price[i]);
			listItem.put("num", num[i]);
			listItem.put("name", name[i]);
			listItems.add(listItem);
		}

		// The key array and the view-id array match by position: price to R.id.price, num to
		// R.id.num, name to R.id.name.
		SimpleAdapter simpleAdapter = new SimpleAdapter(getLifecycleActivity(), listItems, R.layout.order_item, new String[] { "price", "num", "name"}, new int[] { R.id.price, R.id.num, R.id.name });

		listView.setAdapter(simpleAdapter);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	// 将签名以图片形式存下来
	protected void saveBitmap() {
		// Writes the signature to a file named after currOrderId in the download directory,
		// creating that directory when absent. Any exception shows the failure toast and returns
		// before the success toast.
		try {

			String url = downloadPath.returnZrcardtxDownloadPath(getLifecycleActivity());

			// 获取保存目录的File对象
			File sdDir = new File(url);
			if (!sdDir.exists()) {
				sdDir.mkdirs();
			}

			File myCaptureFile = new File(url, (currOrderId + ".jpg"));
			FileOutputStream out = new FileOutputStream(myCaptureFile);
			if (null != baseBitmap) {
				// baseBitmap is replaced by the scaled copy, so the file and the stored bytes both
				// hold the reduced image.
				baseBitmap = ImageCompressL(baseBitmap);
				baseBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				// 将明细写入数据库
				bimtdatas = bitmap2Bytes(baseBitmap);
				
				// The task runs after this method returns and reads tips, ttl3, allprice and
				// bimtdatas at that time.
				new SavePaxSignInfoToSignTableTask().execute("");
				out.flush();
				out.close();
			}
		} catch (Exception e) {
			Toast.makeText(getLifecycleActivity(), "保存图片失败", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			return;
		}

		Toast.makeText(getLifecycleActivity(), "保存图片成功", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Scales the image only when either side exceeds b, the square root of 20000 (about 141.42),
	 * keeping the aspect ratio.
	 */
	private Bitmap ImageCompressL(Bitmap image) {
		int baseSize = 20000;
		double b = Math.sqrt(baseSize);
		Log.i("ImageCompressL", b + "   " + image.getWidth() + "   " + image.getHeight());
		if (image.getWidth() > b || image.getHeight() > b) {// 如果超过指定大小，就比例压缩

			Matrix matrix = new Matrix();
			float x = (float) (b / image.getWidth());
			float y = (float) (b / image.getHeight());
			// Taking the larger factor makes the shorter side end near b: for 600x300, x is about
			// 0.2357 and y about 0.4714, so z is 0.4714 and the result is about 283x141.
			float z = Math.max(x, y);
			matrix.postScale(z, z);
			Bitmap resizedBitmap = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
			return resizedBitmap;
		}
		return image;
	}

	/**
	 * Bitmap转byte[]
	 */
	public byte[] bitmap2Bytes(Bitmap bm) {
		// Encodes the bitmap as JPEG at quality 100 into memory and returns the bytes.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return baos.toByteArray();
	}

	// 初始化
	public void initView(View v) {
		// Reads the tip settings, labels the preset buttons, wires every button and the canvas to
		// this fragment, and shows the starting totals.
		tipsWithTax = DiSettings.getInfo("TipsWithTax");

		String tipguide;
		// "DINE_IN" selects the tipGuidehere setting and any other model the tipGuidetogo one; an
		// empty result falls back to the general tipguide setting.
		if (model_string.equals("DINE_IN")) {
			tipguide = DiSettings.getInfo("tipGuidehere");
		} else {
			tipguide = DiSettings.getInfo("tipGuidetogo");
		}
		if (tipguide.isEmpty()) {
			tipguide = DiSettings.getInfo("tipguide");
		}

		tips_no_tip = (Button) v.findViewById(R.id.tips_no_tip);
		tip_15 = (Button) v.findViewById(R.id.tip_15);
		tip_18 = (Button) v.findViewById(R.id.tip_18);
		tip_20 = (Button) v.findViewById(R.id.tip_20);

		ll_tip = (LinearLayout) v.findViewById(R.id.ll_tip);
		// hide_tip_btn hides the whole tip row; the buttons are still found and wired below.
		if (DiSettings.hide_tip_btn) {
			ll_tip.setVisibility(View.GONE);
		} else {
			ll_tip.setVisibility(View.VISIBLE);
		}
		if (StringUtils.isNotEmpty(tipguide)) {
			// A guide such as "15%18%20%" splits into "15", "18", "20", which label the three
			// preset buttons as "15%", "18%", "20%"; entries past the third are ignored.
			String tiparr[] = tipguide.split("%");
			for (int i = 0; i < tiparr.length; i++) {
				if (i == 0) {
					tip_15.setText(tiparr[i].trim() + "%");
				} else if (i == 1) {
					tip_18.setText(tiparr[i].trim() + "%");
				} else if (i == 2) {
					tip_20.setText(tiparr[i].trim() + "%");
				}
			}
		}
		String fixed = DiSettings.getInfo("FixedTip");
		// Runs after the percentage labels, so when fixed tips are on and FixedTip is set, labels
		// such as "$2", "$3", "$5" from "2,3,5" replace them.
		if (DiSettings.tip_fixed_value && StringUtils.isNotEmpty(fixed)) {
			String fixedarr[] = fixed.split(",");
			for (int i = 0; i < fixedarr.length; i++) {
				if (i == 0) {
					tip_15.setText("$" + fixedarr[i].trim());
				} else if (i == 1) {
					tip_18.setText("$" + fixedarr[i].trim());
				} else if (i == 2) {
					tip_20.setText("$" + fixedarr[i].trim());
				}
			}
		}

		cancel = (Button) v.findViewById(R.id.cancel);
		ok = (Button) v.findViewById(R.id.ok);
		concessions = (Button) v.findViewById(R.id.btn_concessions);
		cancel.setText(R.string.clear_signing);
		ok.setText(R.string.done_signing);

		close = (Button) v.findViewById(R.id.close);
		close.setOnClickListener(this);
		cancel.setOnClickListener(this);
		ok.setOnClickListener(this);
		concessions.setOnClickListener(this);

		// 设置画笔
		paint = new Paint();
		paint.setTextSize(22);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(Color.BLACK);
		// 实例化界面上imageView
		iv_canvas = (ImageView) v.findViewById(R.id.iv_canvas);
		// The touch listener below draws the signature into baseBitmap.
		iv_canvas.setOnTouchListener(touch);

		custom_tip = (Button) v.findViewById(R.id.custom_tip);
		custom_tip_edit = (EditText) v.findViewById(R.id.custom_tip_edit);

		tips_no_tip.setOnClickListener(this);
		tip_15.setOnClickListener(this);
		tip_18.setOnClickListener(this);
		tip_20.setOnClickListener(this);
		custom_tip.setOnClickListener(this);

		tipprice = (TextView) v.findViewById(R.id.tips_allprice);
		tip2 = (TextView) v.findViewById(R.id.tip2);

		model = (TextView) v.findViewById(R.id.model);

		if (model_string.equals("TAKE_OUT")) {
			model.setText(getResources().getString(R.string.my_order2));
		} else {
			model.setText(getResources().getString(R.string.my_order));
		}

		// Each edit of the custom tip recomputes the totals; typed text has no %, so it goes
		// through the amount branch of jisuanTip.
		custom_tip_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 自定义
				jisuanTip(custom_tip_edit.getText() + "");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Shows the totals with a zero tip; this must come after tipprice and tip2 are found,
		// since jisuanTip writes into them.
		jisuanTip("0");

	}

	/**
	 * iv_canvas 的触摸监听：按下时初始化内存图片，移动时在图片上画签名线条
	 */
	private OnTouchListener touch = new OnTouchListener() {
		// Last point drawn, so each move event draws one segment from here to the new point.
		float startX;
		float startY;

		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// 第一次绘图初始化内存图片,指定背景为白色
				if (null == baseBitmap) {
					// The bitmap is created lazily on the first press, sized to the view as laid
					// out then, and painted white so the saved JPEG has a white background.
					baseBitmap = Bitmap.createBitmap(iv_canvas.getWidth(), iv_canvas.getHeight(), Bitmap.Config.ARGB_8888);
					// 创建一张画布
					canvas = new Canvas(baseBitmap);
					// 画布背景为白色
					canvas.drawColor(Color.WHITE);
					paint.setColor(Color.BLACK);
					// Both calls draw empty text at the given points, so they leave no visible
					// mark.
					drawText(canvas, "", 40, 80, paint, 0F);
					drawText(canvas, "", 40, 140, paint, 0F);
					// 设置画笔颜色
					paint.setColor(Color.BLACK);
					// 宽度5个像素
					paint.setStrokeWidth(5);
				}
				startX = event.getX();
				startY = event.getY();
				break;

			case MotionEvent.ACTION_MOVE:
				// Each move adds a straight segment from the previous point, then shows the
				// updated bitmap in the view.
				float x = event.getX();
				float y = event.getY();

				// 在画布上画线
				canvas.drawLine(startX, startY, x, y, paint);
				// 开始点的坐标
				startX = event.getX();
				startY = event.getY();
				// 显示图形
				iv_canvas.setImageBitmap(baseBitmap);
				break;
			case MotionEvent.ACTION_UP:
				break;
			}
			// Returning true consumes the press, which keeps the move events arriving at this
			// listener.
			return true;
		}

	};

	/**
	 * 把这串字写到canvas上
	 * 
	 * @param canvas
	 * @param text
	 * @param X
	 *            x坐标
	 * @param Y
	 *            y坐标
	 * @param paint
	 * @param angle
	 *            旋转角度
	 */
	void drawText(Canvas canvas, String text, float X, float Y, Paint paint, float angle) {
		// For a nonzero angle the canvas is rotated about the text origin and rotated back
		// afterwards, so later drawing is not affected.
		if (angle != 0) {
			// 旋转画布
			canvas.rotate(angle, X, Y);
		}
		// 画出字符
		canvas.drawText(text, X, Y, paint);
		if (angle != 0) {
			canvas.rotate(-angle, X, Y);
		}
	}

	/**
	 * 重置画布
	 */
	protected void resumeCanvas() {
		// Dropping the bitmap means the next press creates a fresh white one, and ok refuses until
		// something is drawn again.
		if (baseBitmap != null) {
			baseBitmap = null;
			iv_canvas.setImageBitmap(null);
		}
	}

	public void restTipButtonBackground() {
		tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
		tip_15.setBackgroundResource(R.drawable.tipsbaikun);
		tip_18.setBackgroundResource(R.drawable.tipsbaikun);
		tip_20.setBackgroundResource(R.drawable.tipsbaikun);
		custom_tip.setBackgroundResource(R.drawable.tipsbaikun);
	}

	/**
	 * Clears every tip highlight, highlights the pressed button and recomputes the tip from its
	 * label.
	 */
	public void tipButtonView(int viewid) {
		restTipButtonBackground();
		// true marks a preset tip; the custom case sets false. The background task uses it to
		// choose which argument slot receives tips.
		tiptype = true;

		switch (viewid) {
		case R.id.tips_no_tip:
			tips_no_tip.setBackgroundResource(R.drawable.green_round_bg);
			jisuanTip("" + tips_no_tip.getText());
			break;
		case R.id.tip_15:
			tip_15.setBackgroundResource(R.drawable.green_round_bg);
			// Strips the text returned by StringUtils.DefaultCurrencyUnit() from the label;
			// percentage labels keep their % and take the percentage branch of jisuanTip.
			jisuanTip(("" + tip_15.getText()).replace(StringUtils.DefaultCurrencyUnit(), ""));
			break;
		case R.id.tip_18:
			tip_18.setBackgroundResource(R.drawable.green_round_bg);
			jisuanTip(("" + tip_18.getText()).replace(StringUtils.DefaultCurrencyUnit(), ""));
			break;
		case R.id.tip_20:
			tip_20.setBackgroundResource(R.drawable.green_round_bg);
			jisuanTip(("" + tip_20.getText()).replace(StringUtils.DefaultCurrencyUnit(), ""));
			break;
		case R.id.custom_tip:
			tiptype = false;
			custom_tip.setBackgroundResource(R.drawable.green_round_bg);
			InputMethodManager imm = (InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			// The custom case only opens the keyboard and focuses the edit; the amount is computed
			// later by the text watcher.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			custom_tip_edit.requestFocus();
			break;
		}

	}

	private String model_string;

	String ttl3 = "";
	String tipsWithTax = "";// 订单总额是否含税计算

	List<String> tipguides = new ArrayList<String>();

	/**
	 * Sets tips and ttl3 and writes the grand total and its breakdown into tipprice and tip2.
	 */
	public void jisuanTip(String s) {
		// Percentage input: with tipsWithTax "1" and allprice "50.00", "18%" gives tips "18", a
		// tip of 9.00 and a total of 59.00; otherwise the percentage applies to totalPriceNoTax.
		if (s.contains("%")) {
			tips = s.substring(0, s.indexOf("%"));
			double tempallprice = 0;
			if (tipsWithTax.equals("1")) {
				tempallprice = StringUtils.txtToNum(allprice) * (StringUtils.txtToNum(tips) / 100);
			} else {
				tempallprice = StringUtils.txtToNum(totalPriceNoTax) * (StringUtils.txtToNum(tips) / 100);
			}

			// Tip, tip-plus-total and total are each rounded by StringUtils.roundingOff with
			// DiSettings.AmountRoundType and then formatted.
			ttl3 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + tempallprice, DiSettings.AmountRoundType)));
			String tempallprice3 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + (tempallprice + StringUtils.txtToNum(allprice)), DiSettings.AmountRoundType)));
			String tempallprice2 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + StringUtils.txtToNum(allprice), DiSettings.AmountRoundType)));
			String tipprice_str = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice) + "</font>" + "&nbsp&nbsp$" + tempallprice3;
			tipprice.setText(Html.fromHtml(tipprice_str));

			tip2.setText("($" + tempallprice2 + " + $" + ttl3 + " tip)");
		} else {
			// Amount input: the text itself is the tip, e.g. "3" with allprice "50.00" shows a
			// total of 53 and "(+ $3.00 tip)" in the breakdown.
			tips = s;
			double temptip = StringUtils.txtToNum(s);

			ttl3 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + temptip, DiSettings.AmountRoundType)));
			String tempallprice2 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + (StringUtils.txtToNum(allprice)), DiSettings.AmountRoundType)));
			String tempallprice3 = "" + StringUtils.formatv("#.00", StringUtils.txtToNum(StringUtils.roundingOff("" + (temptip + StringUtils.txtToNum(allprice)), DiSettings.AmountRoundType)));
			String tipprice_str = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice) + "</font>" + "&nbsp&nbsp$" + tempallprice3;
			tipprice.setText(Html.fromHtml(tipprice_str));

			tip2.setText("($" + tempallprice2 + " + $" + ttl3 + " tip)");
		}

	}

	/**
	 * Hides and empties the custom tip field and closes the keyboard. Emptying the text fires the
	 * watcher, which recomputes with empty text.
	 */
	public void restCustomTip() {
		custom_tip_edit.setVisibility(View.INVISIBLE);
		custom_tip_edit.setText("");
		InputMethodManager imm2 = (InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm2.hideSoftInputFromWindow(custom_tip_edit.getWindowToken(), 0);
	}

	boolean tiptype = true;

	@Override
	public void onClick(View v) {
		Bundle b;
		switch (v.getId()) {
		// Reports act 0 to the host with no tip, then dismisses without saving anything.
		case R.id.close:
			b = new Bundle();
			b.putInt("act", 0);

			((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_N, b);
			dismiss();
			break;

		// restCustomTip runs before tipButtonView, so the preset's computation replaces the one
		// the watcher makes when the field is emptied.
		case R.id.tips_no_tip:
			restCustomTip();
			tipButtonView(R.id.tips_no_tip);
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
		case R.id.custom_tip:
			tipButtonView(R.id.custom_tip);
			custom_tip_edit.setVisibility(View.VISIBLE);
			break;
		case R.id.cancel:
			InputMethodManager imm = (InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(custom_tip_edit.getWindowToken(), 0);
			// Clears the signature only; the chosen tip stays.
			TipCreditCardDialogFragment3.this.resumeCanvas();
			break;
		case R.id.ok:
			InputMethodManager imm_ok = (InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm_ok.hideSoftInputFromWindow(custom_tip_edit.getWindowToken(), 0);
			// Saves and reports only when a signature bitmap exists. The host receives act 1 and
			// ttl3, the formatted tip amount.
			if (null != baseBitmap) {
				TipCreditCardDialogFragment3.this.saveBitmap();
				b = new Bundle();
				b.putInt("act", 1);
				b.putString("tip", ttl3);

				((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_N, b);

				dismiss();
			} else {
				ToastUtils.showInCenterRed(getLifecycleActivity(), "Signature cannot be empty", Toast.LENGTH_LONG);
			}
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Recomputes allprice and totalPriceNoTax from mOrders. Each order's allprice is set to
	 * quantity times price; the amount kept per order is its allprice minus discprice when above
	 * discprice, the full allprice for a "discount" row, and 0 otherwise. The local allprice
	 * shadows the field, hence this.allprice below.
	 */
	public void updatePrice() {
		double taxTotal = 0, discountTotal = 0;
		double allprice;

		// Double.parseDouble throws when the tax rate string is not numeric, and throws a
		// NullPointerException when it is null.
		double taxrate = Double.parseDouble(Information.getInstance().getTaxrate());
		for (Order order : mOrders) {
			double num;
			order.setAllprice(NubmerUtils.mul(order.getQty(), order.getPrice()));
			if (order.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull("" + order.getDiscprice(), "0"))) {
				// 含折扣的金额
				num = order.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull("" + order.getDiscprice(), "0"));
			} else if (order.getMenuguid().equals("discount")) {
				// 折扣
				num = order.getAllprice() + 0;
			} else {
				num = 0;
			}
			// 折扣总计
			discountTotal += num;

			// 需要缴纳tax的金额
			double t;
			order.getQty();
			// && binds tighter than ||, so this reads (taxable and positive) or a "discount" row.
			if (order.getTax() == 1 && order.getAllprice() > 0 || order.getMenuguid().equals("discount")) {
				// The tax base depends on settings: full allprice when
				// settaxmvzerowhenpricelessthandiscprice is "1"; with discaftertax "0", full
				// allprice only for non-discount rows above discprice; otherwise the kept amount
				// num.
				if (DiSettings.getInfo("settaxmvzerowhenpricelessthandiscprice").equals("1")) {
					t = order.getAllprice();
					taxTotal += t;
				} else {
					if (DiSettings.getInfo("discaftertax").equals("0")) {
						if (!order.getMenuguid().equals("discount") && order.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull("" + order.getDiscprice(), "0"))) {
							t = order.getAllprice();
							taxTotal += t;
						}
					} else {
						taxTotal += num;
					}
				}
			}
		}

		// tax金额 = (需交tax的总金额 * tax百分比) * 0.01 ( / 100 )
		double tax = taxTotal * taxrate * 0.01;
		// Tax is the base times the rate percent, e.g. a base of 100 at rate 8.875 gives 8.875,
		// added to the kept total before rounding.
		allprice = StringUtils.txtToNum(StringUtils.roundingOff("" + (discountTotal + tax), DiSettings.AmountRoundType));

		this.allprice = "" + StringUtils.formatv("#0.00", allprice);

		// Stored unrounded, as the plain string of the double.
		totalPriceNoTax = "" + discountTotal;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
	
    /**
     * Inserts the signature row off the UI thread; onPostExecute does nothing, and doInBackground
     * returns true whenever the insert call completes.
     */
    private class SavePaxSignInfoToSignTableTask extends AsyncTask<String, String, Boolean>
    {
        @Override
        protected Boolean doInBackground(String... arg0)
        {
            // A preset tip goes in the third argument with "0" in the fourth; a custom tip swaps
            // them. The order ID, ttl3, allprice and the image bytes are passed the same way in
            // both.
            if (tiptype)
            {
                SignatureDao.s_Set_InserNewSignInfo(DiSettings.My_PosID, currOrderId, tips, "0", bimtdatas, ttl3, allprice);
            }
            else
            {
                SignatureDao.s_Set_InserNewSignInfo(DiSettings.My_PosID, currOrderId, "0", tips, bimtdatas, ttl3, allprice);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            
        }
    	
    }
}
