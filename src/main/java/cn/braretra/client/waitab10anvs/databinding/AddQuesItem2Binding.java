/*
 * Binds the add_ques_item2 layout, a LinearLayout root with two EditText fields, to typed fields;
 * inflate builds the tree and passes it to bind, which throws if either EditText is missing.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class AddQuesItem2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etMtgx;

  /**
   * Same object as the root returned by getRoot(), not a separate child.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final EditText tip;

  private AddQuesItem2Binding(@NonNull LinearLayout rootView, @NonNull EditText etMtgx,
      @NonNull LinearLayout layout, @NonNull EditText tip) {
    this.rootView = rootView;
    this.etMtgx = etMtgx;
    this.layout = layout;
    this.tip = tip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddQuesItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddQuesItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.add_ques_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddQuesItem2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.et_mtgx;
      EditText etMtgx = ViewBindings.findChildViewById(rootView, id);
      if (etMtgx == null) {
        break missingId;
      }

      // Not looked up by id: the root itself is used, so id is left unchanged and this step cannot
      // break to the error path; it throws ClassCastException if the root is not a LinearLayout.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.tip;
      EditText tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      return new AddQuesItem2Binding((LinearLayout) rootView, etMtgx, layout, tip);
    }
    // id is R.id.et_mtgx or R.id.tip here, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
