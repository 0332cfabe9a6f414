/*
 * Shows a QR code and polls in the background until the order reports a positive state or the user
 * presses Close. initView encodes the text from DiSettings.getIpValue host plus ",8899," plus the
 * order id into a 300 by 300 bitmap. It then posts runnable, which starts an OrderPagerTask every
 * 3000 ms. Each task calls OrderDao.orderPager off the main thread and calls exitDialog when the
 * result is above zero. exitDialog and onDestroyView stop the polling, and the exited flag means
 * the host is told only once.
 */
package cn.braretra.client.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * Shows a QR code for "host,8899,orderId" and polls OrderDao.orderPager. A positive result, or
 * Close, reports code DIALOG_ORDERED_QRCODE with "act" to the host; Close sends act -1.
 */
public class OrderQRCodeDialogFragment extends DialogFragment2 implements View.OnClickListener {

	private ImageView img;
	private Button close;
	private Handler handler = new Handler();
	private String currOrderId;
	private int act;
	/**
	 * Once set, later exitDialog calls return at once, so a poll finishing after Close cannot
	 * report a second time.
	 */
	private boolean exited;

	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			new OrderPagerTask().execute(currOrderId);
			// The runnable reschedules itself every 3000 ms until exitDialog or onDestroyView
			// removes it; a recreated view starts it again. Each run
			// starts a new task whether or not the previous one has finished.
			handler.postDelayed(this, 3000);
		}
	};

	/**
	 * Bundle.getInt returns 0 when "act" is absent, so that is the act reported after a successful
	 * poll.
	 */
	public static OrderQRCodeDialogFragment newInstance2(Bundle params) {
		OrderQRCodeDialogFragment f = new OrderQRCodeDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("orderId", params.getString("orderId"));
		bundle.putInt("act", params.getInt("act"));
		f.setArguments(bundle);
		return f;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View view = inflater.inflate(R.layout.ordered_qrcode_dialog, null);
		initView(view);
		setCancelable(false);
		return view;
	}

	/**
	 * Removing the callback stops future polls. A task already running still reaches
	 * onPostExecute.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		handler.removeCallbacks(runnable);
	}

	private void initView(View view) {
		img = (ImageView) view.findViewById(R.id.img);
		close = (Button) view.findViewById(R.id.close);
		close.setOnClickListener(this);

		currOrderId = getArguments().getString("orderId");
		act = getArguments().getInt("act");

		StringBuilder sb = new StringBuilder();
		sb.append(DiSettings.getIpValue(getLifecycleActivity().getApplicationContext()).host).append(",8899,").append(currOrderId);
		Bitmap bitmap = createQRImage(sb.toString());
		img.setImageBitmap(bitmap);

		// The first poll runs 2000 ms after the view is built, and later polls every 3000 ms.
		handler.postDelayed(runnable, 2000);

	}

	/**
	 * Returns null for null or empty input, or when encoding throws WriterException. The image
	 * view then shows no bitmap.
	 */
	public Bitmap createQRImage(String url) {
		Bitmap bitmap = null;
		try {
			// 判断URL合法性
			if (url == null || "".equals(url) || url.length() < 1) {
				return null;
			}
			Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,以防模糊导致识别失败
			BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 300, 300, hst);
			int width = 300;
			int height = 300;
			// 二维矩阵转为一维像素数组,也就是一直横着排了
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (matrix.get(x, y)) {
						// Set modules are opaque black, others opaque white. The index is
						// row-major: x=3, y=2 gives 2*300+3 = 603.
						pixels[y * width + x] = 0xff000000;
					} else {
						pixels[y * width + x] = 0xffffffff;
					}
				}
			}
			// RGB_565 has no alpha channel. The pixels are fully opaque, so only their black and
			// white colours matter.
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			// A poll sends the act from the arguments, and Close replaces it with -1 so the host
			// can tell the two apart.
			act = -1;
			exitDialog();
			break;
		default:
			break;
		}
	}

	public void exitDialog() {
		// A poll started before the first result or Close may still report a positive state.
		if (exited) {
			return;
		}
		exited = true;
		handler.removeCallbacks(runnable);
		Bundle data = new Bundle();
		data.putInt("act", act);
		((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_ORDERED_QRCODE, data);
		dismissAllowingStateLoss();
	}

	private class OrderPagerTask extends AsyncTask<String, String, Integer> {
		@Override
		protected Integer doInBackground(String... params) {
			return OrderDao.orderPager(params[0]);
		}

		@Override
		protected void onPostExecute(Integer payState) {
			// A state of zero or less leaves the polling running for another round.
			if (payState > 0) {
				exitDialog();
			}
		}
	}

}
