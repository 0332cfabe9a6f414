/*
 * Wraps the choose_tip_layout layout, exposing its twelve required children as typed final fields.
 * These are Buttons, CheckBoxes, TextViews, an EditText and two plain Views. The inflate overloads
 * create the tree and pass it to bind. bind resolves each child in a fixed order, casts the root
 * to LinearLayout and constructs the binding only if every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first ID not found.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * Instances come only from bind, so each one holds all twelve views and none of its fields is
 * null.
 */
public final class ChooseTipLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bt;

  @NonNull
  public final Button cancel;

  @NonNull
  public final CheckBox cb1;

  @NonNull
  public final CheckBox cb2;

  @NonNull
  public final TextView content;

  @NonNull
  public final EditText editText;

  /**
   * Typed as plain View, so any view class under this ID passes the lookup; no cast can fail for
   * it.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final Button ok;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  /**
   * Receives views that bind has already verified; the constructor only stores them.
   */
  private ChooseTipLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button bt,
      @NonNull Button cancel, @NonNull CheckBox cb1, @NonNull CheckBox cb2,
      @NonNull TextView content, @NonNull EditText editText, @NonNull View line1, @NonNull View line2,
      @NonNull Button ok, @NonNull TextView title, @NonNull TextView tv1, @NonNull TextView tv2) {
    this.rootView = rootView;
    this.bt = bt;
    this.cancel = cancel;
    this.cb1 = cb1;
    this.cb2 = cb2;
    this.content = content;
    this.editText = editText;
    this.line1 = line1;
    this.line2 = line2;
    this.ok = ok;
    this.title = title;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root passed to bind, narrowed to LinearLayout by the cast there.
    return rootView;
  }

  @NonNull
  public static ChooseTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root without container LayoutParams and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root, not parent; a given parent
    // only supplies LayoutParams.
    View root = inflater.inflate(R.layout.choose_tip_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseTipLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; its ID is then reported.
    int id;
    // id is reassigned before each lookup so that a break leaves it holding the failed ID. Lookups
    // follow this order, so if cb2 and title were both missing, cb2 is reported.
    missingId: {
      id = R.id.bt;
      Button bt = ViewBindings.findChildViewById(rootView, id);
      if (bt == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cb1;
      CheckBox cb1 = ViewBindings.findChildViewById(rootView, id);
      if (cb1 == null) {
        break missingId;
      }

      id = R.id.cb2;
      CheckBox cb2 = ViewBindings.findChildViewById(rootView, id);
      if (cb2 == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.editText;
      // Assigning to EditText casts the found view, so a view with this ID but another class
      // throws ClassCastException rather than breaking out.
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.line1;
      // Like line2, looked up as View, so this check catches only an absent ID, never a view of
      // the wrong class.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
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

      // Runs only after all twelve lookups succeed; the cast throws ClassCastException when the
      // root is not a LinearLayout.
      return new ChooseTipLayoutBinding((LinearLayout) rootView, bt, cancel, cb1, cb2, content,
          editText, line1, line2, ok, title, tv1, tv2);
    }
    // getResourceName gives package:type/entry, so a missing editText yields a name ending in
    // ":id/editText" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps bind and both inflate overloads from ever returning null or a partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
