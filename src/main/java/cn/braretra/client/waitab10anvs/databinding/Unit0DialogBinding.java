/*
 * Wraps the views of the unit0_dialog layout so callers get typed widgets instead of calling
 * findViewById. inflate builds the view tree from that layout and hands its root to bind. bind
 * looks up seven required children in a fixed order and passes them, with the root, to the private
 * constructor. A binding exists only after every child was found, so its fields never hold null.
 * If a child is missing, bind throws an exception naming that resource instead of returning.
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

public final class Unit0DialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button unit0BtnEsc;

  @NonNull
  public final Button unit0DialogCustomBtn;

  @NonNull
  public final Button unit0DialogCustomBtnEdit;

  @NonNull
  public final EditText unit0DialogCustomEdit;

  @NonNull
  public final GridView unit0DialogGridview;

  @NonNull
  public final TextView unit0DialogTitle;

  @NonNull
  public final LinearLayout unit0Linearlayout;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has succeeded.
   */
  private Unit0DialogBinding(@NonNull LinearLayout rootView, @NonNull Button unit0BtnEsc,
      @NonNull Button unit0DialogCustomBtn, @NonNull Button unit0DialogCustomBtnEdit,
      @NonNull EditText unit0DialogCustomEdit, @NonNull GridView unit0DialogGridview,
      @NonNull TextView unit0DialogTitle, @NonNull LinearLayout unit0Linearlayout) {
    this.rootView = rootView;
    this.unit0BtnEsc = unit0BtnEsc;
    this.unit0DialogCustomBtn = unit0DialogCustomBtn;
    this.unit0DialogCustomBtnEdit = unit0DialogCustomBtnEdit;
    this.unit0DialogCustomEdit = unit0DialogCustomEdit;
    this.unit0DialogGridview = unit0DialogGridview;
    this.unit0DialogTitle = unit0DialogTitle;
    this.unit0Linearlayout = unit0Linearlayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Unit0DialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is attached
    // nowhere; the caller must place getRoot() in a window or view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Unit0DialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root and not the parent.
    // The parent is still passed so the root's layout params suit that container. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.unit0_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Unit0DialogBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the single error path after this block. id is set before each
    // lookup, so after a break it still holds the missing ID. For example, if only
    // unit0_dialog_gridview is absent, four lookups pass and id is R.id.unit0_dialog_gridview.
    missingId: {
      id = R.id.unit0_btn_esc;
      // findChildViewById searches beneath the root, never the root itself. Its generic result is
      // cast to Button here, so a view with this ID but of another type throws ClassCastException
      // rather than breaking.
      Button unit0BtnEsc = ViewBindings.findChildViewById(rootView, id);
      if (unit0BtnEsc == null) {
        break missingId;
      }

      id = R.id.unit0_dialog_custom_btn;
      Button unit0DialogCustomBtn = ViewBindings.findChildViewById(rootView, id);
      if (unit0DialogCustomBtn == null) {
        break missingId;
      }

      id = R.id.unit0_dialog_custom_btn_edit;
      Button unit0DialogCustomBtnEdit = ViewBindings.findChildViewById(rootView, id);
      if (unit0DialogCustomBtnEdit == null) {
        break missingId;
      }

      id = R.id.unit0_dialog_custom_edit;
      EditText unit0DialogCustomEdit = ViewBindings.findChildViewById(rootView, id);
      if (unit0DialogCustomEdit == null) {
        break missingId;
      }

      id = R.id.unit0_dialog_gridview;
      GridView unit0DialogGridview = ViewBindings.findChildViewById(rootView, id);
      if (unit0DialogGridview == null) {
        break missingId;
      }

      id = R.id.unit0_dialog_title;
      TextView unit0DialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (unit0DialogTitle == null) {
        break missingId;
      }

      id = R.id.unit0_linearlayout;
      LinearLayout unit0Linearlayout = ViewBindings.findChildViewById(rootView, id);
      if (unit0Linearlayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a LinearLayout.
      return new Unit0DialogBinding((LinearLayout) rootView, unit0BtnEsc, unit0DialogCustomBtn,
          unit0DialogCustomBtnEdit, unit0DialogCustomEdit, unit0DialogGridview, unit0DialogTitle,
          unit0Linearlayout);
    }
    // getResourceName turns the numeric ID into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
