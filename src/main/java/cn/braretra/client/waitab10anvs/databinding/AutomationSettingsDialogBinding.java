/*
 * Wraps a layout whose LinearLayout root holds three EditText and three TextView children, and
 * exposes all six as final typed fields. The inflate overloads build the tree and pass it to bind.
 * bind finds each child once in a fixed order and throws on the first one it cannot find, so
 * callers get either every view or an exception. The class keeps no state beyond these view
 * references, so any text entered is read by the caller straight from the fields.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class AutomationSettingsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText cardReaderEditText;

  @NonNull
  public final TextView cardReaderTextView;

  @NonNull
  public final EditText readerMagCardEditText;

  @NonNull
  public final TextView readerMagCardTextView;

  @NonNull
  public final EditText readerOptionsEditText;

  @NonNull
  public final TextView readerOptionsTextView;

  /**
   * The parameter order must match the argument order in bind, since several adjacent parameters
   * share a type and a swap would still compile.
   */
  private AutomationSettingsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText cardReaderEditText, @NonNull TextView cardReaderTextView,
      @NonNull EditText readerMagCardEditText, @NonNull TextView readerMagCardTextView,
      @NonNull EditText readerOptionsEditText, @NonNull TextView readerOptionsTextView) {
    this.rootView = rootView;
    this.cardReaderEditText = cardReaderEditText;
    this.cardReaderTextView = cardReaderTextView;
    this.readerMagCardEditText = readerMagCardEditText;
    this.readerMagCardTextView = readerMagCardTextView;
    this.readerOptionsEditText = readerOptionsEditText;
    this.readerOptionsTextView = readerOptionsTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutomationSettingsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller adds getRoot to a container
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutomationSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, because with true it would return the parent
    // instead of the layout's own root, and bind needs the latter.
    View root = inflater.inflate(R.layout.automation_settings_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutomationSettingsDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cardReaderEditText;
      EditText cardReaderEditText = ViewBindings.findChildViewById(rootView, id);
      if (cardReaderEditText == null) {
        break missingId;
      }

      id = R.id.cardReaderTextView;
      TextView cardReaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardReaderTextView == null) {
        break missingId;
      }

      id = R.id.readerMagCardEditText;
      // A view found under this id but of another class fails with ClassCastException at this
      // assignment, not with the missing-view message.
      EditText readerMagCardEditText = ViewBindings.findChildViewById(rootView, id);
      if (readerMagCardEditText == null) {
        break missingId;
      }

      id = R.id.readerMagCardTextView;
      TextView readerMagCardTextView = ViewBindings.findChildViewById(rootView, id);
      if (readerMagCardTextView == null) {
        break missingId;
      }

      id = R.id.readerOptionsEditText;
      EditText readerOptionsEditText = ViewBindings.findChildViewById(rootView, id);
      if (readerOptionsEditText == null) {
        break missingId;
      }

      id = R.id.readerOptionsTextView;
      TextView readerOptionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (readerOptionsTextView == null) {
        break missingId;
      }

      // All six lookups have succeeded; the cast to LinearLayout is the last check and fails if
      // the layout's root is some other type.
      return new AutomationSettingsDialogBinding((LinearLayout) rootView, cardReaderEditText,
          cardReaderTextView, readerMagCardEditText, readerMagCardTextView, readerOptionsEditText,
          readerOptionsTextView);
    }
    // getResourceName turns the int id back into its full resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
