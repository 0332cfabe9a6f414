/*
 * Shows a fullscreen signature pad over the host payment activity and hands the result back to it.
 * The window is marked secure and the host is forced into landscape while the pad is open. Done
 * with a drawn path renders the capture view into a PNG and passes the bytes to
 * host.continueTransaction with RESULT_OK. Cancel, back, or Done with nothing drawn pass
 * RESULT_CANCELED with null instead. Every exit restores sensor orientation on the host and
 * dismisses the dialog. The capture-view listener callbacks here do nothing.
 */
package cn.braretra.client.moby;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import cn.braretra.client.activity.BasePayActivity;
import cn.braretra.client.waitab10anvs.R;

import java.io.ByteArrayOutputStream;

public class SignatureDialog extends Dialog implements ComponentSignatureCapture.OnMinimumDimensionsListener, ComponentSignatureCapture.ComponentSignatureCaptureCanvasRestoreListener, View.OnClickListener {

	/**
	 * Minimum size thresholds passed to the capture view along with this dialog as listener; the
	 * callbacks below ignore the outcome.
	 */
	private static final float MIN_DIM_X = 150;
	private static final float MIN_DIM_Y = 25;
	private final Context context;
	private final BasePayActivity host;

	public SignatureDialog(Context context, BasePayActivity activity) {
		// The fullscreen, no-title theme makes the pad cover the whole screen.
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		this.context = context;
		this.host = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_SECURE keeps the signature out of screenshots and off non-secure displays.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		View v = LayoutInflater.from(context).inflate(R.layout.signature_capture_view, null);
		v.findViewById(R.id.fragment_transaction_signature_capture_button_cancel).setOnClickListener(this);
		v.findViewById(R.id.fragment_transaction_signature_capture_button_done).setOnClickListener(this);
		v.findViewById(R.id.fragment_transaction_signature_capture_button_clear).setOnClickListener(this);

		((ComponentSignatureCapture) v.findViewById(R.id.fragment_transaction_signature_capture_component_signatureview)).setMinimumDimensionsListener(MIN_DIM_X, MIN_DIM_Y, this);
		((ComponentSignatureCapture) v.findViewById(R.id.fragment_transaction_signature_capture_component_signatureview)).setCanvasRestoreListener(this);
		// Landscape is set on the host activity, not the dialog, so each exit path must reset it
		// to SCREEN_ORIENTATION_SENSOR or the host stays locked.
		host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		setContentView(v);
	}

	/**
	 * An empty path bounding box means nothing was drawn, which is treated as a cancel. Otherwise
	 * the view is drawn at its measured size into an ARGB_8888 bitmap, compressed to PNG, and the
	 * bytes go to the host.
	 */
	private void getSignatureViewBitmapForProcessing() {
		ComponentSignatureCapture csv = getSignatureView();

		RectF rect = csv.getPathRectF();
		if (rect.isEmpty()) {
			onCancelClicked();
		} else {
			// Uses the measured size, so the image holds everything the view draws, not just the
			// path's bounding box.
			Bitmap signatureBitmap = Bitmap.createBitmap(csv.getMeasuredWidth(), csv.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			csv.draw(new Canvas(signatureBitmap));

			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			signatureBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
			byte[] imageBytes = byteStream.toByteArray();
			Intent returnIntent = new Intent();
			returnIntent.putExtra("signature", imageBytes);
			// The bytes are already copied out of the bitmap, so it can be recycled after this
			// call.
			host.continueTransaction(Activity.RESULT_OK, imageBytes);
			// Frees the bitmap's pixel memory; the bitmap must not be drawn or read after this.
			signatureBitmap.recycle();
			host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			this.dismiss();
		}

	}

	/**
	 * Routes clicks by view id; a click from any other view is ignored.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.fragment_transaction_signature_capture_button_cancel) {
			onCancelClicked();
		} else if (id == R.id.fragment_transaction_signature_capture_button_done) {
			onSignatureDoneClicked();
		} else if (id == R.id.fragment_transaction_signature_capture_button_clear) {
			onSignatureClearClicked();
		}
	}

	private void onCancelClicked() {
		// Touch is turned off first so no stroke can land while the cancel result is delivered.
		getSignatureView().enableTouchEvents(false);
		host.continueTransaction(Activity.RESULT_CANCELED, null);
		host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		this.dismiss();
	}

	@Override
	public void onBackPressed() {
		// Back counts as cancel, so the host always gets a result when the dialog closes this way.
		onCancelClicked();
	}

	private void onSignatureDoneClicked() {
		// Input is frozen before the path and bitmap are read, so the captured image matches the
		// final strokes.
		getSignatureView().enableTouchEvents(false);
		getSignatureViewBitmapForProcessing();

	}

	private void onSignatureClearClicked() {
		// Only erases the drawing; the dialog stays open and touch stays enabled.
		getSignatureView().clear();
	}

	private ComponentSignatureCapture getSignatureView() {
		// Looked up on each call through the dialog's content, so it is valid only after
		// setContentView in onCreate.
		return ((ComponentSignatureCapture) findViewById(R.id.fragment_transaction_signature_capture_component_signatureview));
	}


	@Override
	public void onMinimumDimensionsSatisfied() {
	}

	@Override
	public void setMinimumDimensionsSatisfied(boolean satisfied) {
	}

	@Override
	public boolean hasBitmapDataToRestoreToCanvas() {
		// Reports no saved drawing, so nothing is restored onto the canvas.
		return false;
	}

	@Override
	public byte[] getBitmapDataToRestoreToCanvas() {
		// Paired with the false above; an empty array rather than null.
		return new byte[0];
	}

	@Override
	public boolean isMinimumDimensionsSatisfied() {
		// Always reports the minimum size as not met, whatever has been drawn.
		return false;
	}
}
