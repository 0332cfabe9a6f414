/*
 * Wraps the table_item4 layout's views in final fields so callers reach them without their own
 * lookups. inflate turns the layout into a view tree and passes its root to bind, which checks the
 * IDs from ivOpen through txt in order and calls the private constructor only if every one
 * resolves. The first ID that resolves to null ends binding with a NullPointerException carrying
 * that ID's resource name.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class TableItem4Binding implements ViewBinding {
  /**
   * The root as given to bind and returned by getRoot; the public field ly points to the same
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOpen;

  @NonNull
  public final RelativeLayout llBg;

  @NonNull
  public final LinearLayout ly;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvNum2;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTime2;

  @NonNull
  public final TextView tvTtl;

  @NonNull
  public final TextView tvTtl2;

  @NonNull
  public final TextView tvWaiter;

  @NonNull
  public final TextView tvWaiter2;

  @NonNull
  public final TextView txt;

  /**
   * Only bind calls this, so every argument has already passed its null check.
   */
  private TableItem4Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivOpen,
      @NonNull RelativeLayout llBg, @NonNull LinearLayout ly, @NonNull TextView tvNum,
      @NonNull TextView tvNum2, @NonNull TextView tvSymbol, @NonNull TextView tvTime,
      @NonNull TextView tvTime2, @NonNull TextView tvTtl, @NonNull TextView tvTtl2,
      @NonNull TextView tvWaiter, @NonNull TextView tvWaiter2, @NonNull TextView txt) {
    this.rootView = rootView;
    this.ivOpen = ivOpen;
    this.llBg = llBg;
    this.ly = ly;
    this.tvNum = tvNum;
    this.tvNum2 = tvNum2;
    this.tvSymbol = tvSymbol;
    this.tvTime = tvTime;
    this.tvTime2 = tvTime2;
    this.tvTtl = tvTtl;
    this.tvTtl2 = tvTtl2;
    this.tvWaiter = tvWaiter;
    this.tvWaiter2 = tvWaiter2;
    this.txt = txt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TableItem4Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableItem4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params to the inflated root; the actual attach
    // happens through addView when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.table_item4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableItem4Binding bind(@NonNull View rootView) {
    int id;
    // The sequence of checks fixes which error is reported: the first missing ID in this order
    // wins, and the others are never searched.
    missingId: {
      id = R.id.ivOpen;
      ImageView ivOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivOpen == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      RelativeLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      // Not searched for; ly is the root cast to LinearLayout, which throws ClassCastException at
      // this point if the root is another type.
      LinearLayout ly = (LinearLayout) rootView;

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tvNum2;
      TextView tvNum2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum2 == null) {
        break missingId;
      }

      id = R.id.tvSymbol;
      TextView tvSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbol == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTime2;
      TextView tvTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime2 == null) {
        break missingId;
      }

      id = R.id.tvTtl;
      TextView tvTtl = ViewBindings.findChildViewById(rootView, id);
      if (tvTtl == null) {
        break missingId;
      }

      id = R.id.tvTtl2;
      TextView tvTtl2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTtl2 == null) {
        break missingId;
      }

      id = R.id.tvWaiter;
      TextView tvWaiter = ViewBindings.findChildViewById(rootView, id);
      if (tvWaiter == null) {
        break missingId;
      }

      id = R.id.tvWaiter2;
      TextView tvWaiter2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWaiter2 == null) {
        break missingId;
      }

      // txt is the last lookup, so reaching the constructor means all twelve searched views were
      // found.
      id = R.id.txt;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      return new TableItem4Binding((LinearLayout) rootView, ivOpen, llBg, ly, tvNum, tvNum2,
          tvSymbol, tvTime, tvTime2, tvTtl, tvTtl2, tvWaiter, tvWaiter2, txt);
    }
    // For example, a missing tvSymbol leaves id as R.id.tvSymbol, and the exception text becomes
    // the prefix followed by its full name ending in id/tvSymbol.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
