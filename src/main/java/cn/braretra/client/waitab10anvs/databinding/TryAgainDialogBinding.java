/*
 * Binds the try_again_dialog layout, whose root is a LinearLayout, to four Button and four
 * TextView fields. inflate builds the layout and, if asked, adds it to a parent, then hands it to
 * bind. bind looks up each child by id in a fixed order and builds the binding only when all eight
 * are found. Otherwise it throws a NullPointerException carrying the resource name of the first
 * missing id.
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

public final class TryAgainDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnComfirm;

  @NonNull
  public final Button btnPayCashier;

  @NonNull
  public final Button btnTryAgain;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCheckno;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and reached only from bind after all eight lookups succeed, so every field is non-null
   * once constructed.
   */
  private TryAgainDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnComfirm, @NonNull Button btnPayCashier, @NonNull Button btnTryAgain,
      @NonNull TextView tvAmount, @NonNull TextView tvCheckno, @NonNull TextView tvMsg,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnComfirm = btnComfirm;
    this.btnPayCashier = btnPayCashier;
    this.btnTryAgain = btnTryAgain;
    this.tvAmount = tvAmount;
    this.tvCheckno = tvCheckno;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TryAgainDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TryAgainDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the returned view is the dialog's own
    // LinearLayout rather than parent, which is what bind expects.
    View root = inflater.inflate(R.layout.try_again_dialog, parent, false);
    // Attaching with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TryAgainDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The order decides what is reported: if btn_close and tv_title are both absent, only
      // btn_close is named.
      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_comfirm;
      Button btnComfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnComfirm == null) {
        break missingId;
      }

      id = R.id.btn_pay_cashier;
      Button btnPayCashier = ViewBindings.findChildViewById(rootView, id);
      if (btnPayCashier == null) {
        break missingId;
      }

      id = R.id.btn_try_again;
      Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_checkno;
      TextView tvCheckno = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckno == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type fails here with
      // ClassCastException even though all eight children were found.
      return new TryAgainDialogBinding((LinearLayout) rootView, btnClose, btnComfirm,
          btnPayCashier, btnTryAgain, tvAmount, tvCheckno, tvMsg, tvTitle);
    }
    // Gives a message like "Missing required view with ID: <package>:id/tv_msg" when tv_msg is the
    // first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
