/*
 * Binds the input_number_dialog2 layout: a LinearLayout root holding two Buttons and one EditText
 * whose ID is gridview. The inflate overloads create the tree and pass it to bind. bind resolves
 * cancel_btn, gridview and smit_btn in that order and throws, naming the first absent ID, if any
 * of them is missing.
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

public final class InputNumberDialog2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelBtn;

  /**
   * This field is typed as EditText, so the layout's gridview element must be an EditText or a
   * subclass. Otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final EditText gridview;

  @NonNull
  public final Button smitBtn;

  private InputNumberDialog2Binding(@NonNull LinearLayout rootView, @NonNull Button cancelBtn,
      @NonNull EditText gridview, @NonNull Button smitBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.gridview = gridview;
    this.smitBtn = smitBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputNumberDialog2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputNumberDialog2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.input_number_dialog2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputNumberDialog2Binding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    missingId: {
      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.gridview;
      EditText gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.smit_btn;
      Button smitBtn = ViewBindings.findChildViewById(rootView, id);
      if (smitBtn == null) {
        break missingId;
      }

      // All three views are present here. The root must also be a LinearLayout for this cast to
      // succeed.
      return new InputNumberDialog2Binding((LinearLayout) rootView, cancelBtn, gridview, smitBtn);
    }
    // For example, with cancel_btn present but gridview missing, id is R.id.gridview here and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
