/*
 * Binds the card dialog layout to typed fields. The layout is a LinearLayout root with three
 * buttons, an MPAndroidChart PieChart and a TextView. The inflate overloads inflate
 * R.layout.aacard_dialog and delegate to bind. bind resolves the five children in order and throws
 * NullPointerException naming the first ID it cannot find.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

import com.github.mikephil.charting.charts.PieChart;

public final class AacardDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAllPay;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnReconnect;

  /**
   * A PieChart from the MPAndroidChart library; the layout must declare chart with that class, or
   * bind fails with ClassCastException when assigning it.
   */
  @NonNull
  public final PieChart chart;

  @NonNull
  public final TextView remind0;

  private AacardDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnAllPay,
      @NonNull Button btnCancel, @NonNull Button btnReconnect, @NonNull PieChart chart,
      @NonNull TextView remind0) {
    this.rootView = rootView;
    this.btnAllPay = btnAllPay;
    this.btnCancel = btnCancel;
    this.btnReconnect = btnReconnect;
    this.chart = chart;
    this.remind0 = remind0;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AacardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the dialog content is inflated without container layout params and
    // left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AacardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, because the addView below does the
    // attaching; a null parent with attachToParent true therefore throws NullPointerException.
    View root = inflater.inflate(R.layout.aacard_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AacardDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_allPay;
      Button btnAllPay = ViewBindings.findChildViewById(rootView, id);
      if (btnAllPay == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_reconnect;
      Button btnReconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnReconnect == null) {
        break missingId;
      }

      id = R.id.chart;
      PieChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.remind0;
      TextView remind0 = ViewBindings.findChildViewById(rootView, id);
      if (remind0 == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all five children
      // have been found.
      return new AacardDialogBinding((LinearLayout) rootView, btnAllPay, btnCancel, btnReconnect,
          chart, remind0);
    }
    // If btn_allPay and btn_cancel are present but btn_reconnect is absent, id is
    // R.id.btn_reconnect and the message names it; chart and remind0 are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
