/*
 * Binds the set_dinein_tip_activity layout, with two Buttons, done and exit, and four EditTexts,
 * et_cn, et_cn2, et_en and et_en2, under a LinearLayout root. Either inflate method ends in bind,
 * which finds the six children by id in a fixed order. Only a complete set reaches the
 * constructor; the first missing id is turned into its resource name and thrown as a
 * NullPointerException.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class SetDineinTipActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button done;

  @NonNull
  public final EditText etCn;

  @NonNull
  public final EditText etCn2;

  @NonNull
  public final EditText etEn;

  @NonNull
  public final EditText etEn2;

  @NonNull
  public final Button exit;

  private SetDineinTipActivityBinding(@NonNull LinearLayout rootView, @NonNull Button done,
      @NonNull EditText etCn, @NonNull EditText etCn2, @NonNull EditText etEn,
      @NonNull EditText etEn2, @NonNull Button exit) {
    this.rootView = rootView;
    this.done = done;
    this.etCn = etCn;
    this.etCn2 = etCn2;
    this.etEn = etEn;
    this.etEn2 = etEn2;
    this.exit = exit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetDineinTipActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and attachToParent false, so the caller
    // must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetDineinTipActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent when one is given, but the view is not attached here;
    // attaching is left to the addView call.
    View root = inflater.inflate(R.layout.set_dinein_tip_activity, parent, false);
    // A true flag with a null parent throws at addView before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetDineinTipActivityBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view's id is reported below.
    int id;
    missingId: {
      id = R.id.done;
      Button done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.et_cn;
      EditText etCn = ViewBindings.findChildViewById(rootView, id);
      if (etCn == null) {
        break missingId;
      }

      id = R.id.et_cn2;
      EditText etCn2 = ViewBindings.findChildViewById(rootView, id);
      if (etCn2 == null) {
        break missingId;
      }

      // Example: if done, et_cn and et_cn2 are found but et_en is not, the break leaves id at
      // R.id.et_en, and et_en2 and exit are never looked up.
      id = R.id.et_en;
      EditText etEn = ViewBindings.findChildViewById(rootView, id);
      if (etEn == null) {
        break missingId;
      }

      id = R.id.et_en2;
      EditText etEn2 = ViewBindings.findChildViewById(rootView, id);
      if (etEn2 == null) {
        break missingId;
      }

      id = R.id.exit;
      Button exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      return new SetDineinTipActivityBinding((LinearLayout) rootView, done, etCn, etCn2, etEn,
          etEn2, exit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
