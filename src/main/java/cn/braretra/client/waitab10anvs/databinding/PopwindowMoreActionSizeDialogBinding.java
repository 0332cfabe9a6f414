/*
 * Gives typed access to the popwindow_more_action_size_dialog layout: a LinearLayout root with
 * five Buttons and two EditTexts. inflate creates the root, optionally attaches it to a parent and
 * passes it to bind; bind looks up each child by id in a fixed order and builds the binding only
 * when all seven exist. Otherwise it throws with the resource name of the first view it could not
 * find, so every field of a constructed binding is non-null.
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

public final class PopwindowMoreActionSizeDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root view to LinearLayout, so a layout with another root
   * type cannot be bound.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOrderSettingCancel;

  @NonNull
  public final Button btnOrderSettingOk;

  @NonNull
  public final Button btnOrderSettingRow2Color;

  @NonNull
  public final Button btnOrderSettingRow3Color;

  @NonNull
  public final Button btnOrderSettingRowColor;

  /**
   * The two EditText fields are looked up after the five Buttons, so a missing Button is always
   * reported before any missing text field.
   */
  @NonNull
  public final EditText editOrderListFontSize;

  @NonNull
  public final EditText guestMenuNameSize;

  /**
   * Private so instances come only from bind once all seven views are found.
   */
  private PopwindowMoreActionSizeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnOrderSettingCancel, @NonNull Button btnOrderSettingOk,
      @NonNull Button btnOrderSettingRow2Color, @NonNull Button btnOrderSettingRow3Color,
      @NonNull Button btnOrderSettingRowColor, @NonNull EditText editOrderListFontSize,
      @NonNull EditText guestMenuNameSize) {
    this.rootView = rootView;
    this.btnOrderSettingCancel = btnOrderSettingCancel;
    this.btnOrderSettingOk = btnOrderSettingOk;
    this.btnOrderSettingRow2Color = btnOrderSettingRow2Color;
    this.btnOrderSettingRow3Color = btnOrderSettingRow3Color;
    this.btnOrderSettingRowColor = btnOrderSettingRowColor;
    this.editOrderListFontSize = editOrderListFontSize;
    this.guestMenuNameSize = guestMenuNameSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowMoreActionSizeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowMoreActionSizeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; attaching is done by the addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popwindow_more_action_size_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowMoreActionSizeDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // Lookups stop at the first null. Example: if btn_order_setting_ok and guest_menu_name_size
    // are both absent, the block breaks at btn_order_setting_ok, the second lookup in order, and
    // guest_menu_name_size is never checked.
    missingId: {
      id = R.id.btn_order_setting_cancel;
      Button btnOrderSettingCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderSettingCancel == null) {
        break missingId;
      }

      id = R.id.btn_order_setting_ok;
      Button btnOrderSettingOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderSettingOk == null) {
        break missingId;
      }

      id = R.id.btn_order_setting_row2_color;
      Button btnOrderSettingRow2Color = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderSettingRow2Color == null) {
        break missingId;
      }

      id = R.id.btn_order_setting_row3_color;
      Button btnOrderSettingRow3Color = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderSettingRow3Color == null) {
        break missingId;
      }

      id = R.id.btn_order_setting_row_color;
      Button btnOrderSettingRowColor = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderSettingRowColor == null) {
        break missingId;
      }

      id = R.id.edit_order_list_font_size;
      EditText editOrderListFontSize = ViewBindings.findChildViewById(rootView, id);
      if (editOrderListFontSize == null) {
        break missingId;
      }

      id = R.id.guest_menu_name_size;
      EditText guestMenuNameSize = ViewBindings.findChildViewById(rootView, id);
      if (guestMenuNameSize == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new PopwindowMoreActionSizeDialogBinding((LinearLayout) rootView,
          btnOrderSettingCancel, btnOrderSettingOk, btnOrderSettingRow2Color,
          btnOrderSettingRow3Color, btnOrderSettingRowColor, editOrderListFontSize,
          guestMenuNameSize);
    }
    // id still holds the failed lookup's value, which getResourceName turns into its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
