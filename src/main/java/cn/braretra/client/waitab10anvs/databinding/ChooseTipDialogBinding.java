/*
 * Wraps the choose_tip_dialog layout and exposes its seven required children as typed final
 * fields: two Buttons, two CheckBoxes and three TextViews. inflate builds the tree and hands it to
 * bind, which can also wrap a tree inflated elsewhere. bind resolves the children in a fixed
 * order, casts the root to LinearLayout and creates the binding only when all are present.
 * Otherwise it throws a NullPointerException carrying the first missing ID's resource name.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * Only bind constructs instances, so every instance holds all seven views.
 */
public final class ChooseTipDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final CheckBox cb1;

  @NonNull
  public final CheckBox cb2;

  @NonNull
  public final TextView remind0;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  /**
   * Stores views that bind has already checked; the constructor adds no checks of its own.
   */
  private ChooseTipDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnDone, @NonNull CheckBox cb1, @NonNull CheckBox cb2,
      @NonNull TextView remind0, @NonNull TextView tv1, @NonNull TextView tv2) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.cb1 = cb1;
    this.cb2 = cb2;
    this.remind0 = remind0;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root passed to bind, already cast to LinearLayout there.
    return rootView;
  }

  @NonNull
  public static ChooseTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root gets no container LayoutParams and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is always the layout's own root, which bind
    // needs. parent, if given, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.choose_tip_dialog, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseTipDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; its ID is then reported.
    int id;
    // id changes before every lookup, so a break leaves it holding the failing ID. If btn_done and
    // tv2 were both absent, only btn_done would be named.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.cb1;
      // Assigning to CheckBox casts the found view, so a view with this ID but another class
      // throws ClassCastException instead of breaking out.
      CheckBox cb1 = ViewBindings.findChildViewById(rootView, id);
      if (cb1 == null) {
        break missingId;
      }

      id = R.id.cb2;
      CheckBox cb2 = ViewBindings.findChildViewById(rootView, id);
      if (cb2 == null) {
        break missingId;
      }

      id = R.id.remind0;
      TextView remind0 = ViewBindings.findChildViewById(rootView, id);
      if (remind0 == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; a root that is not a LinearLayout fails here
      // with ClassCastException.
      return new ChooseTipDialogBinding((LinearLayout) rootView, btnCancel, btnDone, cb1, cb2,
          remind0, tv1, tv2);
    }
    // getResourceName returns the package:type/entry form, e.g. a missing remind0 gives a name
    // ending in ":id/remind0".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
