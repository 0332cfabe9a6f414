/*
 * Binds the frg_aaways layout, whose LinearLayout root holds thirteen required views: TextViews
 * btn2ways through btn9ways, btnCustom, btnFull, btnPay and tvAmount, plus the Button btnClose.
 * Callers inflate the layout through either inflate method, which hands the new root to bind, or
 * they call bind on an existing tree. bind resolves the ids in the order the fields are declared.
 * It then either returns an instance that holds every view or throws an exception naming the first
 * id it could not find.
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

public final class FrgAawaysBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field is declared as TextView, so the layout may use a TextView or any subclass of it,
   * such as a Button, for this id without any change here.
   */
  @NonNull
  public final TextView btn2ways;

  @NonNull
  public final TextView btn3ways;

  @NonNull
  public final TextView btn4ways;

  @NonNull
  public final TextView btn5ways;

  @NonNull
  public final TextView btn6ways;

  @NonNull
  public final TextView btn7ways;

  @NonNull
  public final TextView btn8ways;

  @NonNull
  public final TextView btn9ways;

  /**
   * Unlike the other btn fields, this one is typed Button, so the view with id btn_close must be a
   * Button or a subclass; a plain TextView there makes bind throw ClassCastException.
   */
  @NonNull
  public final Button btnClose;

  @NonNull
  public final TextView btnCustom;

  @NonNull
  public final TextView btnFull;

  @NonNull
  public final TextView btnPay;

  @NonNull
  public final TextView tvAmount;

  private FrgAawaysBinding(@NonNull LinearLayout rootView, @NonNull TextView btn2ways,
      @NonNull TextView btn3ways, @NonNull TextView btn4ways, @NonNull TextView btn5ways,
      @NonNull TextView btn6ways, @NonNull TextView btn7ways, @NonNull TextView btn8ways,
      @NonNull TextView btn9ways, @NonNull Button btnClose, @NonNull TextView btnCustom,
      @NonNull TextView btnFull, @NonNull TextView btnPay, @NonNull TextView tvAmount) {
    this.rootView = rootView;
    this.btn2ways = btn2ways;
    this.btn3ways = btn3ways;
    this.btn4ways = btn4ways;
    this.btn5ways = btn5ways;
    this.btn6ways = btn6ways;
    this.btn7ways = btn7ways;
    this.btn8ways = btn8ways;
    this.btn9ways = btn9ways;
    this.btnClose = btnClose;
    this.btnCustom = btnCustom;
    this.btnFull = btnFull;
    this.btnPay = btnPay;
    this.tvAmount = tvAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgAawaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgAawaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that the returned view is the layout's root
    // rather than the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.frg_aaways, parent, false);
    if (attachToParent) {
      // This call needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgAawaysBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call straight to the
    // error path, with id still set to the lookup that failed.
    missingId: {
      // Resource ids keep underscores (btn_2ways) while fields drop them (btn2ways). The error
      // message reports the resource form, e.g. cn.braretra.client.waitab10anvs:id/btn_2ways.
      id = R.id.btn_2ways;
      TextView btn2ways = ViewBindings.findChildViewById(rootView, id);
      if (btn2ways == null) {
        break missingId;
      }

      id = R.id.btn_3ways;
      TextView btn3ways = ViewBindings.findChildViewById(rootView, id);
      if (btn3ways == null) {
        break missingId;
      }

      id = R.id.btn_4ways;
      TextView btn4ways = ViewBindings.findChildViewById(rootView, id);
      if (btn4ways == null) {
        break missingId;
      }

      id = R.id.btn_5ways;
      TextView btn5ways = ViewBindings.findChildViewById(rootView, id);
      if (btn5ways == null) {
        break missingId;
      }

      id = R.id.btn_6ways;
      TextView btn6ways = ViewBindings.findChildViewById(rootView, id);
      if (btn6ways == null) {
        break missingId;
      }

      id = R.id.btn_7ways;
      TextView btn7ways = ViewBindings.findChildViewById(rootView, id);
      if (btn7ways == null) {
        break missingId;
      }

      id = R.id.btn_8ways;
      TextView btn8ways = ViewBindings.findChildViewById(rootView, id);
      if (btn8ways == null) {
        break missingId;
      }

      id = R.id.btn_9ways;
      TextView btn9ways = ViewBindings.findChildViewById(rootView, id);
      if (btn9ways == null) {
        break missingId;
      }

      // btn_close is checked after btn_9ways and before btn_custom, so if both btn_close and
      // btn_pay are absent, only btn_close is named.
      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_custom;
      TextView btnCustom = ViewBindings.findChildViewById(rootView, id);
      if (btnCustom == null) {
        break missingId;
      }

      id = R.id.btn_full;
      TextView btnFull = ViewBindings.findChildViewById(rootView, id);
      if (btnFull == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      TextView btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order; swapping two views of the
      // same type would still compile but would bind the wrong ones.
      return new FrgAawaysBinding((LinearLayout) rootView, btn2ways, btn3ways, btn4ways, btn5ways,
          btn6ways, btn7ways, btn8ways, btn9ways, btnClose, btnCustom, btnFull, btnPay, tvAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent id is reported, so fixing the layout may reveal further missing ids on
    // the next run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
