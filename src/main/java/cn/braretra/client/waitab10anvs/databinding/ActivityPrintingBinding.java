/*
 * Binds the activity_printing layout to typed fields under a LinearLayout root: two buttons, an
 * identifier text field with its label, and an interface-type spinner with its label. inflate
 * builds the view tree and passes it to bind, or callers use bind on a tree they already have.
 * bind looks up every child by id and either returns a binding with all fields set or throws, so
 * no field is ever null.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ActivityPrintingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonBack;

  @NonNull
  public final Button buttonPrinting;

  @NonNull
  public final EditText editTextIdentifier;

  @NonNull
  public final Spinner spinnerInterfaceType;

  @NonNull
  public final TextView textViewIdentifier;

  @NonNull
  public final TextView textViewInterfaceType;

  /**
   * Private so instances come only from bind, after every view has been found.
   */
  private ActivityPrintingBinding(@NonNull LinearLayout rootView, @NonNull Button buttonBack,
      @NonNull Button buttonPrinting, @NonNull EditText editTextIdentifier,
      @NonNull Spinner spinnerInterfaceType, @NonNull TextView textViewIdentifier,
      @NonNull TextView textViewInterfaceType) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonPrinting = buttonPrinting;
    this.editTextIdentifier = editTextIdentifier;
    this.spinnerInterfaceType = spinnerInterfaceType;
    this.textViewIdentifier = textViewIdentifier;
    this.textViewInterfaceType = textViewInterfaceType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrintingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and takes no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrintingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters can be built for it; attaching is
    // done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_printing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrintingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in a fixed order and stop at the first missing view; for example, if buttonBack
    // is found but buttonPrinting is not, the break leaves id as R.id.buttonPrinting and only that
    // name appears in the exception.
    missingId: {
      id = R.id.buttonBack;
      Button buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonPrinting;
      Button buttonPrinting = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrinting == null) {
        break missingId;
      }

      id = R.id.editTextIdentifier;
      EditText editTextIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (editTextIdentifier == null) {
        break missingId;
      }

      id = R.id.spinnerInterfaceType;
      Spinner spinnerInterfaceType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerInterfaceType == null) {
        break missingId;
      }

      id = R.id.textViewIdentifier;
      TextView textViewIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (textViewIdentifier == null) {
        break missingId;
      }

      id = R.id.textViewInterfaceType;
      TextView textViewInterfaceType = ViewBindings.findChildViewById(rootView, id);
      if (textViewInterfaceType == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityPrintingBinding((LinearLayout) rootView, buttonBack, buttonPrinting,
          editTextIdentifier, spinnerInterfaceType, textViewIdentifier, textViewInterfaceType);
    }
    // Reached only through a break; getResourceName turns the int id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
