/*
 * Binds the views of R.layout.set_volume_dialog, whose root is a LinearLayout holding a button, a
 * radio group, three radio buttons and a text view, into one holder of non-null references.
 * inflate builds the tree and calls bind. bind finds each child by ID in a fixed order and either
 * builds the holder or throws a NullPointerException that names the first ID it could not find.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class SetVolumeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnYes;

  @NonNull
  public final RadioGroup group1;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioButton radio2;

  @NonNull
  public final RadioButton radio3;

  @NonNull
  public final TextView remind0;

  private SetVolumeDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnYes,
      @NonNull RadioGroup group1, @NonNull RadioButton radio1, @NonNull RadioButton radio2,
      @NonNull RadioButton radio3, @NonNull TextView remind0) {
    this.rootView = rootView;
    this.btnYes = btnYes;
    this.group1 = group1;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radio3 = radio3;
    this.remind0 = remind0;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetVolumeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetVolumeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here, and the attaching happens below.
    // If attachToParent is true but parent is null, the call fails in addView.
    View root = inflater.inflate(R.layout.set_volume_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetVolumeDialogBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in order, and any null breaks out of this block, leaving id set to the
    // missing view for the error message below.
    missingId: {
      id = R.id.btn_yes;
      Button btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.group1;
      RadioGroup group1 = ViewBindings.findChildViewById(rootView, id);
      if (group1 == null) {
        break missingId;
      }

      id = R.id.radio1;
      RadioButton radio1 = ViewBindings.findChildViewById(rootView, id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.radio2;
      RadioButton radio2 = ViewBindings.findChildViewById(rootView, id);
      if (radio2 == null) {
        break missingId;
      }

      id = R.id.radio3;
      RadioButton radio3 = ViewBindings.findChildViewById(rootView, id);
      if (radio3 == null) {
        break missingId;
      }

      id = R.id.remind0;
      TextView remind0 = ViewBindings.findChildViewById(rootView, id);
      if (remind0 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a LinearLayout. It runs only
      // after all six lookups succeed, so a missing view is reported before a wrong root type.
      return new SetVolumeDialogBinding((LinearLayout) rootView, btnYes, group1, radio1, radio2,
          radio3, remind0);
    }
    // Example: without remind0 in the layout, the break comes at the last check, and the message
    // names the remind0 resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
