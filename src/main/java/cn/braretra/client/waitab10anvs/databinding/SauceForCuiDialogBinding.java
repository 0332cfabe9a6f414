/*
 * Binds the five children of the sauce_for_cui_dialog layout to typed public fields: two buttons,
 * an edit text, a grid view and a title text view. inflate builds the tree from the layout and
 * passes its root to bind, and callers that already hold the tree can call bind directly. bind
 * fills the fields only when every id is found beneath the root. Otherwise it throws, naming the
 * first missing id.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class SauceForCuiDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button sacuceForCuiDialogCustomBtn;

  @NonNull
  public final Button sacuceForCuiDialogCustomBtnEdit;

  @NonNull
  public final EditText sacuceForCuiDialogCustomEdit;

  /**
   * Bound as a plain GridView; nothing here gives it an adapter, so callers must set one before it
   * shows items.
   */
  @NonNull
  public final GridView sacuceForCuiDialogGridview;

  @NonNull
  public final TextView sacuceForCuiDialogTitle;

  /**
   * Private, so instances are built only by bind, after all five lookups have returned non-null
   * views.
   */
  private SauceForCuiDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button sacuceForCuiDialogCustomBtn,
      @NonNull Button sacuceForCuiDialogCustomBtnEdit, @NonNull EditText sacuceForCuiDialogCustomEdit,
      @NonNull GridView sacuceForCuiDialogGridview, @NonNull TextView sacuceForCuiDialogTitle) {
    this.rootView = rootView;
    this.sacuceForCuiDialogCustomBtn = sacuceForCuiDialogCustomBtn;
    this.sacuceForCuiDialogCustomBtnEdit = sacuceForCuiDialogCustomBtnEdit;
    this.sacuceForCuiDialogCustomEdit = sacuceForCuiDialogCustomEdit;
    this.sacuceForCuiDialogGridview = sacuceForCuiDialogGridview;
    this.sacuceForCuiDialogTitle = sacuceForCuiDialogTitle;
  }

  /**
   * Returns the root that bind cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SauceForCuiDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SauceForCuiDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the inflater derive layout params from it;
    // addView then attaches only when asked, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.sauce_for_cui_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SauceForCuiDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // The lookups stop at the first null, so if the custom button and the grid view were both
      // missing, only sacuce_for_cui_dialog_custom_btn would be reported.
      id = R.id.sacuce_for_cui_dialog_custom_btn;
      Button sacuceForCuiDialogCustomBtn = ViewBindings.findChildViewById(rootView, id);
      if (sacuceForCuiDialogCustomBtn == null) {
        break missingId;
      }

      id = R.id.sacuce_for_cui_dialog_custom_btn_edit;
      Button sacuceForCuiDialogCustomBtnEdit = ViewBindings.findChildViewById(rootView, id);
      if (sacuceForCuiDialogCustomBtnEdit == null) {
        break missingId;
      }

      id = R.id.sacuce_for_cui_dialog_custom_edit;
      EditText sacuceForCuiDialogCustomEdit = ViewBindings.findChildViewById(rootView, id);
      if (sacuceForCuiDialogCustomEdit == null) {
        break missingId;
      }

      id = R.id.sacuce_for_cui_dialog_gridview;
      GridView sacuceForCuiDialogGridview = ViewBindings.findChildViewById(rootView, id);
      if (sacuceForCuiDialogGridview == null) {
        break missingId;
      }

      id = R.id.sacuce_for_cui_dialog_title;
      TextView sacuceForCuiDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (sacuceForCuiDialogTitle == null) {
        break missingId;
      }

      // Throws ClassCastException when the root of the tree is not a LinearLayout.
      return new SauceForCuiDialogBinding((LinearLayout) rootView, sacuceForCuiDialogCustomBtn,
          sacuceForCuiDialogCustomBtnEdit, sacuceForCuiDialogCustomEdit, sacuceForCuiDialogGridview,
          sacuceForCuiDialogTitle);
    }
    // Converts the int id to its package:id/entry name, e.g. a message ending in
    // id/sacuce_for_cui_dialog_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
