/*
 * Binds the understander layout, whose root is a LinearLayout, to one ImageButton, four Button and
 * one EditText field. inflate builds R.layout.understander, optionally adds it to a parent, and
 * passes it to bind. bind looks up the six children by id in a fixed order and constructs the
 * binding only when none is missing. A missing child ends the lookups and raises a
 * NullPointerException naming that id's resource.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class UnderstanderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton imageUnderstanderSet;

  @NonNull
  public final Button startUnderstander;

  @NonNull
  public final Button textUnderstander;

  @NonNull
  public final Button understanderCancel;

  @NonNull
  public final Button understanderStop;

  @NonNull
  public final EditText understanderText;

  /**
   * Private, so bind is the only creator; it calls this only after all six lookups return non-null
   * views.
   */
  private UnderstanderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton imageUnderstanderSet, @NonNull Button startUnderstander,
      @NonNull Button textUnderstander, @NonNull Button understanderCancel,
      @NonNull Button understanderStop, @NonNull EditText understanderText) {
    this.rootView = rootView;
    this.imageUnderstanderSet = imageUnderstanderSet;
    this.startUnderstander = startUnderstander;
    this.textUnderstander = textUnderstander;
    this.understanderCancel = understanderCancel;
    this.understanderStop = understanderStop;
    this.understanderText = understanderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnderstanderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnderstanderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout's own root and not parent; parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.understander, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView, before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnderstanderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // If image_understander_set and understander_text were both absent, only
      // image_understander_set would be reported, since lookups stop at the first null.
      id = R.id.image_understander_set;
      ImageButton imageUnderstanderSet = ViewBindings.findChildViewById(rootView, id);
      if (imageUnderstanderSet == null) {
        break missingId;
      }

      id = R.id.start_understander;
      Button startUnderstander = ViewBindings.findChildViewById(rootView, id);
      if (startUnderstander == null) {
        break missingId;
      }

      id = R.id.text_understander;
      Button textUnderstander = ViewBindings.findChildViewById(rootView, id);
      if (textUnderstander == null) {
        break missingId;
      }

      id = R.id.understander_cancel;
      Button understanderCancel = ViewBindings.findChildViewById(rootView, id);
      if (understanderCancel == null) {
        break missingId;
      }

      id = R.id.understander_stop;
      Button understanderStop = ViewBindings.findChildViewById(rootView, id);
      if (understanderStop == null) {
        break missingId;
      }

      id = R.id.understander_text;
      // The only EditText here; a child of another class under this id fails with
      // ClassCastException rather than the missing-view error.
      EditText understanderText = ViewBindings.findChildViewById(rootView, id);
      if (understanderText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root that is not a LinearLayout fails at this
      // cast.
      return new UnderstanderBinding((LinearLayout) rootView, imageUnderstanderSet,
          startUnderstander, textUnderstander, understanderCancel, understanderStop,
          understanderText);
    }
    // The resource name has the package:id/entry form, for example
    // "<package>:id/understander_stop" when that child is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
