/*
 * Gives typed access to the views of the activity_discovery layout: a root LinearLayout with three
 * buttons, three check boxes, an edit text and a text view, each held in a public final field.
 * Both inflate methods inflate the layout and finish in bind, which can also be called directly on
 * a view the caller inflated. bind finds all eight children in a fixed order before it constructs
 * the binding. If any child is missing, bind throws a NullPointerException naming the first
 * missing id.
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

public final class ActivityDiscoveryBinding implements ViewBinding {
  /**
   * Private and handed out only by getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonBack;

  @NonNull
  public final Button buttonDiscovery;

  @NonNull
  public final Button buttonPrint;

  /**
   * The three check boxes are separate required fields; bind succeeds only if the layout has all
   * three.
   */
  @NonNull
  public final CheckBox checkBoxBluetooth;

  @NonNull
  public final CheckBox checkBoxLan;

  @NonNull
  public final CheckBox checkBoxUsb;

  @NonNull
  public final EditText editTextDevices;

  @NonNull
  public final TextView textViewInterface;

  /**
   * Private, so bind is the only way to get an instance; the parameter order matches the order of
   * the lookups in bind.
   */
  private ActivityDiscoveryBinding(@NonNull LinearLayout rootView, @NonNull Button buttonBack,
      @NonNull Button buttonDiscovery, @NonNull Button buttonPrint,
      @NonNull CheckBox checkBoxBluetooth, @NonNull CheckBox checkBoxLan,
      @NonNull CheckBox checkBoxUsb, @NonNull EditText editTextDevices,
      @NonNull TextView textViewInterface) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonDiscovery = buttonDiscovery;
    this.buttonPrint = buttonPrint;
    this.checkBoxBluetooth = checkBoxBluetooth;
    this.checkBoxLan = checkBoxLan;
    this.checkBoxUsb = checkBoxUsb;
    this.editTextDevices = editTextDevices;
    this.textViewInterface = textViewInterface;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so parent only provides layout parameters; attaching, if
    // asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_discovery, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiscoveryBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out of this block to the error path; id is assigned before
    // each lookup, so it still holds the failing id after the break.
    missingId: {
      // These ids are already camel case, so each field name is exactly the same as its id.
      id = R.id.buttonBack;
      Button buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonDiscovery;
      Button buttonDiscovery = ViewBindings.findChildViewById(rootView, id);
      if (buttonDiscovery == null) {
        break missingId;
      }

      id = R.id.buttonPrint;
      Button buttonPrint = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrint == null) {
        break missingId;
      }

      id = R.id.checkBoxBluetooth;
      CheckBox checkBoxBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxBluetooth == null) {
        break missingId;
      }

      id = R.id.checkBoxLan;
      CheckBox checkBoxLan = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLan == null) {
        break missingId;
      }

      id = R.id.checkBoxUsb;
      CheckBox checkBoxUsb = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxUsb == null) {
        break missingId;
      }

      id = R.id.editTextDevices;
      EditText editTextDevices = ViewBindings.findChildViewById(rootView, id);
      if (editTextDevices == null) {
        break missingId;
      }

      id = R.id.textViewInterface;
      TextView textViewInterface = ViewBindings.findChildViewById(rootView, id);
      if (textViewInterface == null) {
        break missingId;
      }

      // Runs only when all eight lookups succeeded; the cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new ActivityDiscoveryBinding((LinearLayout) rootView, buttonBack, buttonDiscovery,
          buttonPrint, checkBoxBluetooth, checkBoxLan, checkBoxUsb, editTextDevices,
          textViewInterface);
    }
    // Example: if buttonBack through checkBoxBluetooth resolve but checkBoxLan does not, id is
    // R.id.checkBoxLan, the message ends with a resource name of the form package:id/checkBoxLan,
    // and checkBoxUsb and the views after it are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
