/*
 * Shows a dialog where a guest picks a tip, either a percentage or fixed preset or a custom
 * amount, and signs on a finger-drawn canvas. Tip choices flow through jisuanTip, which keeps the
 * tip in the shared fields tips and ttl3 and refreshes the total text. On OK, saveBitmap writes
 * the signature as a JPEG and starts a background insert that reads tips, ttl3, tiptype and the
 * signature bytes. ttl3 is then handed to the host activity. When
 * DiSettings.guest_self_help_vertical is set, a second layout with an order list, a close button
 * and a separate tip line is used.
 */
package cn.braretra.client.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.dao.SignatureDao;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.SignInfo;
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

public class TipCreditCardDialogFragment extends DialogFragment2 implements View.OnClickListener {

	String allprice = "";
	String totalPriceNoTax ="";
	String tips ="";
	TextView tipprice;
	Button ok, cancel, tip_15, tip_18, tip_20, custom_tip, tips_no_tip;
	private Paint paint;
	private ImageView iv_canvas;
	private Bitmap baseBitmap = null;
	private Canvas canvas;
	EditText custom_tip_edit;
	private Button btn_resume;
	private AlertDialog dialog;
	private String tableNo = "2";
	private ReturnDownloadPath downloadPath = new ReturnDownloadPath();
	private String currOrderId = "";
	private SignInfo signInfo = null;
	
	private ListView listView;
	private List<Order> mOrders = new ArrayList<>();
	private String model_string;
	TextView tip2, model;
	private Button close;
	private Boolean yuy;
	
	/**
	 * Copies only the keys the dialog reads. In non-vertical mode "model" is not copied, so
	 * model_string stays null and initView falls to the take-out tip guide key.
	 */
	public static TipCreditCardDialogFragment newInstance2(Bundle bundle){
		TipCreditCardDialogFragment tipCreditCardDialogFragment = new TipCreditCardDialogFragment();
		Bundle bundle2 = new Bundle();

		bundle2.putString("allprice", bundle.getString("allprice"));
		bundle2.putString("totalPriceNoTax", bundle.getString("totalPriceNoTax"));
		bundle2.putString("currOrderId", bundle.getString("currOrderId"));
		
		if (DiSettings.guest_self_help_vertical) {
			bundle2.putString("model", bundle.getString("model"));
			bundle2.putBoolean("language", bundle.getBoolean("language"));
			bundle2.putParcelableArrayList("orderList", bundle.getParcelableArrayList("orderList"));
		}
		
		tipCreditCardDialogFragment.setArguments(bundle2);
		return tipCreditCardDialogFragment;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return super.onCreateDialog(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View inflate = null;
		// The vertical branch must read language, model and orderList before initForListView,
		// which uses yuy and mOrders. initView runs after either layout is inflated.
		if (DiSettings.guest_self_help_vertical) {
			inflate = inflater.inflate(R.layout.tips_credit_card_dialog2, null);
			listView = (ListView) inflate.findViewById(R.id.listview);
			yuy = getArguments().getBoolean("language");
			model_string = getArguments().getString("model");
			mOrders = getArguments().getParcelableArrayList("orderList");
			initForListView();
		}else {
			inflate = inflater.inflate(R.layout.tips_credit_card_dialog, null);
		}
		initView(inflate);
		setCancelable(false);
		return inflate;
	}
	
	
	
	/**
	 * Builds one row map per order for a SimpleAdapter bound to order_item. The keys price, num
	 * and name map to R.id.price, R.id.num and R.id.name in that order. For example, qty 2 and
	 * price 3.5 gives num "2" and price "7.00".
	 */
	private void initForListView(){
		String[] items = new String[mOrders.size()];
		String[] numbers = new String[mOrders.size()];
		String[] desens = new String[mOrders.size()];
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = null;
		Order order = null;
		for (int i = 0; i < mOrders.size(); i++) {
			map = new HashMap<String, Object>();
			order = mOrders.get(i);
			numbers[i] = StringUtils.formatv("#0.##", order.getQty());
			items[i] = StringUtils.formatv("#0.00", StringUtils.txtToNum(""+ NubmerUtils.mul(order.getQty(), order.getPrice())));
			
			// yuy picks which description is passed first to ifNull, with the other as its
			// alternative.
			if (yuy) {
				desens[i] = StringUtils.ifNull(order.getDesen(), order.getDesch());
			}else {
				desens[i] = StringUtils.ifNull(order.getDesch(), order.getDesen());
			}
			
			map.put("price", items[i]);
			map.put("num", numbers[i]);
			map.put("name", desens[i]);
			data.add(map);
		}
		SimpleAdapter simpleAdapter = new SimpleAdapter(getLifecycleActivity(),
				data, R.layout.order_item, new String[] { "price", "num",
						"name" },
				new int[] { R.id.price, R.id.num, R.id.name });
		listView.setAdapter(simpleAdapter);

	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		if (DiSettings.guest_self_help_vertical) {
			float density = getContext().getResources().getDisplayMetrics().density;
	        // The dialog is made the screen width less 15dp; at density 2 on a 1080px screen that
	        // is 1080 - 30 = 1050px.
	        int width = getContext().getResources().getDisplayMetrics().widthPixels - (int) (density * 15);
	        Dialog dialog = getDialog();
	        if (dialog != null && dialog.getWindow() != null) {
	            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
	            //让对话框垂直和水平居中
	            Window window = getDialog().getWindow();
	            WindowManager.LayoutParams params = window.getAttributes();
	            params.gravity = Gravity.CENTER;
	            window.setAttributes(params);
	        }
		}
	}
	
	/**
	 * The signature is saved as currOrderId.jpg under the download path, creating the directory if
	 * needed. baseBitmap is replaced by its scaled copy before both the file write and
	 * bitmap2Bytes, so the file and the stored bytes match. Any exception shows the failure toast
	 * and returns before the success toast.
	 */
	protected void saveBitmap() {
		try {
			String str_bitmap = downloadPath.returnZrcardtxDownloadPath(getLifecycleActivity());
			File file = new File(str_bitmap);
			if (!file.exists()) {
				file.mkdirs();
			}
			file = new File(str_bitmap, currOrderId + ".jpg");
			FileOutputStream stream = new FileOutputStream(file);
			if (baseBitmap != null) {
				baseBitmap = ImageCompressL(baseBitmap);
				baseBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				
				// bimtdatas must be set before the task starts, because doInBackground reads the
				// field rather than a parameter.
				bimtdatas = bitmap2Bytes(baseBitmap);
				new SavePaxSignInfoToSignTableTask().execute("");
				
				
				stream.flush();
				stream.close();

			}
		} catch (Exception e) {
			Toast.makeText(getLifecycleActivity(), "保存图片失败", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			return;
		}

		Toast.makeText(getLifecycleActivity(), "保存图片成功", Toast.LENGTH_SHORT).show();

	}

	/**
	 * 图片的压缩 (大图片的压缩)
	 */
	private Bitmap ImageCompressL(Bitmap bitmap) {
		// ＝＝》图片的压缩 (大图片的压缩)
		int graphPixelThreshold = 20000;
		// sqrt(20000) is about 141.42. The larger of the two ratios is used, so the smaller side
		// lands near 141. For example, 800x400 gives max(0.177, 0.354) = 0.354, which yields about
		// 283x141.
		double sqrt = Math.sqrt(graphPixelThreshold);
		Log.i("ImageCompressL", sqrt + "   " + bitmap.getWidth() + "   " + bitmap.getHeight());
		if (bitmap.getWidth() > sqrt || bitmap.getHeight() > sqrt) {
			Matrix matrix = new Matrix();
			float ratios = (float) Math.max(sqrt / bitmap.getWidth(), sqrt / bitmap.getHeight());
			matrix.postScale(ratios, ratios);
			Bitmap bitmap2 = bitmap;
			bitmap = Bitmap.createBitmap(bitmap2, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		return bitmap;
	}

	/**
	 * Encodes the bitmap as JPEG at quality 100 into an in-memory byte array for the database
	 * insert.
	 */
	public byte[] bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return baos.toByteArray();
	}
	
	/**
	 * tiptype is true for preset choices and false for a custom amount. It decides which insert
	 * column receives tips.
	 */
	boolean tiptype = true;
	private byte[] bimtdatas;
	List<String> tipguides = new ArrayList<>();
	
	@SuppressLint("NewApi")
	public void initView(View view) {

		//tipGuidehere tipGuidetogo
		tipsWithTax = DiSettings.getInfo("TipsWithTax");
		String tipguide = "";
		// The tip guide key depends on the order mode; if that value is empty, the generic
		// "tipguide" setting is used.
		if ("DINE_IN".equals(model_string)) {
			tipguide = DiSettings.getInfo("tipGuidehere");
		}else {
			tipguide = DiSettings.getInfo("tipGuidetogo");
		}
		if (tipguide.isEmpty()) {
			tipguide = DiSettings.getInfo("tipguide");
		}
		
		tips_no_tip = (Button) view.findViewById(R.id.tips_no_tip);
		tip_15 = (Button) view.findViewById(R.id.tip_15);
		tip_18 = (Button) view.findViewById(R.id.tip_18);
		tip_20 = (Button) view.findViewById(R.id.tip_20);
		// guide setting
		if (StringUtils.isNotEmpty(tipguide)) {
			// Labels the three preset buttons from the guide. For example, "15%18%20%" splits to
			// 15, 18 and 20, which become "15%", "18%" and "20%". Parts beyond the third are
			// ignored.
			String[] tipguides = tipguide.split("%");
			for (int i = 0; i < tipguides.length; i++) {
				if (i == 0) {
					tip_15.setText(tipguides[i].trim()+"%");
				}else if (i == 1) {
					tip_18.setText(tipguides[i].trim()+"%");
				}else if (i == 2) {
					tip_20.setText(tipguides[i].trim()+"%");
				}
			}
		}
		
		// fixed value setting
		String FixedTip = DiSettings.getInfo("FixedTip");
		// This runs after the percent labels, so fixed values replace them. For example, "2,3,5"
		// gives "$2", "$3" and "$5", which makes jisuanTip treat these buttons as amounts.
		if (DiSettings.tip_fixed_value && StringUtils.isNotEmpty(FixedTip)) {
			String[] tipvalues = FixedTip.split(",");
			for (int i = 0; i < tipvalues.length; i++) {
				if (i == 0) {
					tip_15.setText("$" + tipvalues[i].trim());
				}else if (i == 1) {
					tip_18.setText("$" + tipvalues[i].trim());
				}else if (i == 2) {
					tip_20.setText("$" + tipvalues[i].trim());
				}
			}
		}
		
		
		cancel = (Button) view.findViewById(R.id.cancel);
		ok = (Button) view.findViewById(R.id.ok);
		// In vertical mode, cancel and ok act as clear and done for the signature, and only this
		// layout has a close button.
		if (DiSettings.guest_self_help_vertical) {
			cancel.setText(R.string.clear_signing);
			ok.setText(R.string.done_signing);
			close = (Button) view.findViewById(R.id.close);
			close.setOnClickListener(this);
		}
		cancel.setOnClickListener(this);
		ok.setOnClickListener(this);
		
		
		
		paint = new Paint();
		paint.setTextSize(22);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(Color.BLACK);
		iv_canvas = (ImageView) view.findViewById(R.id.iv_canvas);
		iv_canvas.setOnTouchListener(touch);
		btn_resume = (Button) view.findViewById(R.id.btn_resume);
		btn_resume.setOnClickListener(this);
		custom_tip = (Button) view.findViewById(R.id.custom_tip);
		custom_tip_edit = (EditText) view.findViewById(R.id.custom_tip_edit);
		tips_no_tip.setOnClickListener(this);
		tip_15.setOnClickListener(this);
		tip_18.setOnClickListener(this);
		tip_20.setOnClickListener(this);
		custom_tip.setOnClickListener(this);
		
		tipprice = (TextView) view.findViewById(R.id.tips_allprice);
		
		if (DiSettings.guest_self_help_vertical) {
			tip2 = (TextView) view.findViewById(R.id.tip2);
			model = (TextView) view.findViewById(R.id.model);
			// model_string is read from the arguments in the vertical branch of onCreateView,
			// which runs before this.
			if (model_string.equals("TAKE_OUT")) {
				model.setText(getResources().getString(R.string.take_out2));
			}else {
				model.setText(getResources().getString(R.string.dine_in));
			}
		}
		
		
		
		
		// These must be read before jisuanTip runs, since it computes from allprice and
		// totalPriceNoTax.
		allprice = getArguments().getString("allprice");
		totalPriceNoTax = getArguments().getString("totalPriceNoTax");
		currOrderId = getArguments().getString("currOrderId");
		
		custom_tip_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The custom text has no "%", so each edit goes through the fixed-amount branch of
				// jisuanTip and updates ttl3 as the user types.
				jisuanTip(custom_tip_edit.getText()+"");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
		// Shows the total with a zero tip before any choice is made.
		jisuanTip("0");
	}

	/**
	 * The canvas is rotated back after drawing, so later drawing on the same canvas is unrotated.
	 */
	void drawText(Canvas canvas, String text, float px, float py, Paint paint, float angle) {
		if (angle != 0) {
			canvas.rotate(angle, px, py);
		}
		canvas.drawText(text, px, py, paint);
		if (angle != 0) {
			canvas.rotate(-angle, px, py);
		}
	}

	private float startX, startY;
		
	/**
	 * Returning true consumes ACTION_DOWN, which is what lets this listener keep receiving the
	 * MOVE events that draw the stroke.
	 */
	private View.OnTouchListener touch = new View.OnTouchListener() {

		@SuppressLint("NewApi")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The bitmap is created lazily on the first touch, sized to the ImageView, filled
				// white, with a 5px black stroke. A later touch keeps drawing on the same bitmap
				// until resumeCanvas clears it.
				if (baseBitmap == null) {
					baseBitmap = Bitmap.createBitmap(iv_canvas.getWidth(), iv_canvas.getHeight(),
							Bitmap.Config.ARGB_8888);
					canvas = new Canvas(baseBitmap);
					canvas.drawColor(Color.WHITE);
					paint.setColor(Color.BLACK);
					drawText(canvas, "", 40, 80, paint, 0);
					drawText(canvas, "", 40, 140, paint, 0);
					paint.setColor(Color.BLACK);// 设置画笔颜色
					paint.setStrokeWidth(5f);// 设置画笔粗细
				}
				startX = event.getX();
				startY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Each move draws a segment from the last point and then makes the current point
				// the new start, so the strokes join into one line.
				float stopX = event.getX();
				float stopY = event.getY();
				canvas.drawLine(startX, startY, stopX, stopY, paint);
				startX = event.getX();
				startY = event.getY();
				// 将图片画到imageview上面
				iv_canvas.setImageBitmap(baseBitmap);
				break;
			case MotionEvent.ACTION_UP:
				break;
			}
			return true;
		}
	};

	/**
	 * Setting baseBitmap to null both clears the drawing and makes OK report an empty signature.
	 * The next touch then builds a fresh bitmap.
	 */
	protected void resumeCanvas() {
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
	 * Resets every button background, then highlights the chosen one. The currency unit is
	 * stripped from preset labels so a fixed label becomes a plain number, while a percent label
	 * keeps its "%" for jisuanTip.
	 */
	public void tipButtonView(int i) {
		restTipButtonBackground();
		tiptype = true;
		switch (i) {
		case R.id.tips_no_tip:
			tips_no_tip.setBackgroundResource(R.drawable.tipshuikun);
			jisuanTip(tips_no_tip.getText()+"");
			break;
		case R.id.tip_15:
			tip_15.setBackgroundResource(R.drawable.tipshuikun);
			jisuanTip((tip_15.getText()+"").replace(StringUtils.DefaultCurrencyUnit(), ""));
			break;
		case R.id.tip_18:
			tip_18.setBackgroundResource(R.drawable.tipshuikun);
			jisuanTip((tip_18.getText()+"").replace(StringUtils.DefaultCurrencyUnit(), ""));
			break;
		case R.id.tip_20:
			tip_20.setBackgroundResource(R.drawable.tipshuikun);
			jisuanTip((tip_20.getText()+"").replace(StringUtils.DefaultCurrencyUnit(), ""));
			break;
		// A custom tip sets tiptype to false and only opens the keyboard. The amount itself is
		// computed by the TextWatcher as the user types.
		case R.id.custom_tip:
			tiptype = false;
			custom_tip.setBackgroundResource(R.drawable.tipshuikun);
			((InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
			custom_tip_edit.requestFocus();
			break;
		default:
			break;
		}
	}

	String ttl3 = "";
	String tipsWithTax = "";
	@SuppressLint("DefaultLocale")  
	public void jisuanTip(String tip) {
		// For the percent branch, the base is allprice when TipsWithTax is "1" and totalPriceNoTax
		// otherwise. For example, "18%" with a pre-tax total of 45.00 and a total of 50.00 gives
		// ts = 8.1, so ttl3 is "8.10" and the new total is 58.10, subject to
		// DiSettings.AmountRoundType.
		if (tip.contains("%")) {
			tips = tip.substring(0, tip.indexOf("%"));
			//tipsWithTax	0代表 不包含 ，1代表包含
			double ts;
			if (tipsWithTax.equals("1")) {
				ts = (StringUtils.txtToNum(allprice)) * (StringUtils.txtToNum(tips) / 100);
			}else {
				// totalPriceNoTax
				ts = (StringUtils.txtToNum(totalPriceNoTax)) * (StringUtils.txtToNum(tips) / 100);
			}
			
			ttl3 = "" +  StringUtils.formatv("#0.00", 
					StringUtils.txtToNum(StringUtils.roundingOff("" + ts, DiSettings.AmountRoundType)));

			
			String allPrices = ""+ StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(""+(StringUtils.txtToNum(allprice)+ts), DiSettings.AmountRoundType)));
			String allPrice1 = ""+ StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(""+ StringUtils.txtToNum(allprice), DiSettings.AmountRoundType)));
			
			if (DiSettings.guest_self_help_vertical) {
				String allpricestring = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + allPrices;
				tipprice.setText(Html.fromHtml(allpricestring));
				tip2.setText("($" + allPrice1 + " + $" + ttl3 + " tip)");
			}else {
				tipprice.setText("$" + allPrices + "   ($" + allPrice1 + " + $" + ttl3 + " tip)");
			}
		} else {
			// Here the text is taken as the tip amount itself and added to allprice.
			tips = tip;
			double tipprice = StringUtils.txtToNum(tip);
			ttl3 = "" + StringUtils.formatv("#0.00",
					StringUtils.txtToNum(StringUtils.roundingOff("" + tipprice, DiSettings.AmountRoundType)));
			String allPrice1 = ""+ StringUtils.formatv("#0.00",
					StringUtils.txtToNum(StringUtils.roundingOff(""+ StringUtils.txtToNum(allprice), DiSettings.AmountRoundType)));
			String allPrices = ""+ StringUtils.formatv("#.00",
							StringUtils.txtToNum(StringUtils.roundingOff("" + (StringUtils.txtToNum(allprice) + tipprice), DiSettings.AmountRoundType)));
			
			if (DiSettings.guest_self_help_vertical) {
				String allpricestring = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + allPrices;
				this.tipprice.setText(Html.fromHtml(allpricestring));
				tip2.setText("($" + allPrice1 + " + $" + ttl3 + " tip)");
			}else {
				this.tipprice.setText("$" + allPrices + "   ($" + allPrice1 + " + $" + ttl3 + " tip)");
			}
		}
	}

	/**
	 * setText("") fires the TextWatcher. onClick calls this before tipButtonView, so the preset's
	 * jisuanTip runs last and its ttl3 is the value kept.
	 */
	public void restCustomTip() {
		custom_tip_edit.setVisibility(View.INVISIBLE);
		custom_tip_edit.setText("");
		((InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(custom_tip_edit.getWindowToken(), 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
		case R.id.btn_resume:
			resumeCanvas();
			break;
		case R.id.cancel:
			((InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
			.hideSoftInputFromWindow(custom_tip_edit.getWindowToken(), 0);
			if (DiSettings.guest_self_help_vertical) {
				resumeCanvas();
			}else {
				dismiss();
			}
			break;
		// OK requires a signature. It saves it, passes ttl3 under "tip" to the host, and the cast
		// means the host must be a BaseFragmentActivity.
		case R.id.ok:
			((InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(custom_tip_edit.getWindowToken(), 0);
			if (baseBitmap != null) {
				saveBitmap();
				
				Bundle bundle = new Bundle();
				bundle.putString("tip", ttl3);
				((BaseFragmentActivity)getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD, bundle);
				
				dismiss();
			} else {
				ToastUtils.showInCenterRed(getLifecycleActivity(), "Signature cannot be empty", Toast.LENGTH_LONG);

			}
			break;
		case R.id.close:
			dismiss();
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// In vertical mode, sets the static showImg flag on the vertical self-help activity when
		// the dialog is destroyed.
		if (DiSettings.guest_self_help_vertical) {
			GuestSelfHelpChangeActivityForVertical.showImg =true;
		}
	}
	
	/**
	 * Runs off the UI thread and reads the fragment's fields at the time it runs. It always
	 * returns true, and onPostExecute does nothing with it.
	 */
	private class SavePaxSignInfoToSignTableTask extends AsyncTask<String, String, Boolean> {
		@Override
		protected void onPostExecute(Boolean result) {
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// A preset tip goes in the first tip argument with "0" in the second; a custom tip
			// swaps them.
			if (tiptype) {
				SignatureDao.s_Set_InserNewSignInfo(DiSettings.My_PosID, currOrderId, tips,"0", bimtdatas, ttl3,allprice);
			}else {
				SignatureDao.s_Set_InserNewSignInfo(DiSettings.My_PosID, currOrderId, "0", tips, bimtdatas, ttl3,allprice);
			}
			return true;
		}
	}

}
