/*
 * Binds the void_dia_layout views: two buttons, one edit field and five text views. inflate
 * creates the tree from the layout and passes its root to bind. bind looks up the eight children
 * in field order, stopping at the first absent one. When a child is absent it throws a
 * NullPointerException carrying that ID's resource name; otherwise it returns a binding with all
 * fields set.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class VoidDiaLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText etTips;

  @NonNull
  public final TextView tvAmt;

  @NonNull
  public final TextView tvCard;

  @NonNull
  public final TextView tvOdm;

  @NonNull
  public final TextView tvRef;

  @NonNull
  public final TextView tvTotal;

  private VoidDiaLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull EditText etTips, @NonNull TextView tvAmt,
      @NonNull TextView tvCard, @NonNull TextView tvOdm, @NonNull TextView tvRef,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.etTips = etTips;
    this.tvAmt = tvAmt;
    this.tvCard = tvCard;
    this.tvOdm = tvOdm;
    this.tvRef = tvRef;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoidDiaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoidDiaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate hands back the layout's root. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.void_dia_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoidDiaLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its ID in id first, so the single error path after this block can name
    // the missing view. If tv_odm is absent, the first five lookups pass and id ends as
    // R.id.tv_odm.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_tips;
      // Cast to EditText at assignment, so a view with ID et_tips of a different type throws
      // ClassCastException instead of taking the missing-view path.
      EditText etTips = ViewBindings.findChildViewById(rootView, id);
      if (etTips == null) {
        break missingId;
      }

      id = R.id.tv_amt;
      TextView tvAmt = ViewBindings.findChildViewById(rootView, id);
      if (tvAmt == null) {
        break missingId;
      }

      id = R.id.tv_card;
      TextView tvCard = ViewBindings.findChildViewById(rootView, id);
      if (tvCard == null) {
        break missingId;
      }

      id = R.id.tv_odm;
      TextView tvOdm = ViewBindings.findChildViewById(rootView, id);
      if (tvOdm == null) {
        break missingId;
      }

      id = R.id.tv_ref;
      TextView tvRef = ViewBindings.findChildViewById(rootView, id);
      if (tvRef == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null. Casting the root needs it to be a
      // LinearLayout.
      return new VoidDiaLayoutBinding((LinearLayout) rootView, btnCancel, btnOk, etTips, tvAmt,
          tvCard, tvOdm, tvRef, tvTotal);
    }
    // If the ID has no resource name, getResourceName throws Resources.NotFoundException before
    // the NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
