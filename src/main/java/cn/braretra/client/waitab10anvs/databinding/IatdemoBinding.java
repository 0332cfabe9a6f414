/*
 * Wraps the iatdemo view tree: a LinearLayout root with the buttons iatCancel, iatRecognize,
 * iatStop, iatUploadContacts and iatUploadUserwords, the RadioGroup radioGroup, three RadioButton
 * fields, the EditText iatText and the ImageButton imageIatSet. Either inflate overload creates
 * the tree and passes its root to bind, which also accepts a tree built elsewhere. bind resolves
 * the eleven children one by one and constructs the binding only once all exist, so a returned
 * instance never carries a null field. The first missing id instead ends in a
 * NullPointerException.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class IatdemoBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final Button iatCancel;

  /**
   * Found by searching below the root, not inside radioGroup, so bind does not require the radio
   * buttons to sit in that group.
   */
  @NonNull public final RadioButton iatRadioCloud;

  @NonNull public final RadioButton iatRadioLocal;

  @NonNull public final RadioButton iatRadioMix;

  @NonNull public final Button iatRecognize;

  @NonNull public final Button iatStop;

  @NonNull public final EditText iatText;

  @NonNull public final Button iatUploadContacts;

  @NonNull public final Button iatUploadUserwords;

  @NonNull public final ImageButton imageIatSet;

  /**
   * Looked up last in bind; the binding holds the group but not its checked state, which has to be
   * read from the view itself.
   */
  @NonNull public final RadioGroup radioGroup;

  private IatdemoBinding(@NonNull LinearLayout rootView, @NonNull Button iatCancel,
      @NonNull RadioButton iatRadioCloud, @NonNull RadioButton iatRadioLocal,
      @NonNull RadioButton iatRadioMix, @NonNull Button iatRecognize, @NonNull Button iatStop,
      @NonNull EditText iatText, @NonNull Button iatUploadContacts,
      @NonNull Button iatUploadUserwords, @NonNull ImageButton imageIatSet,
      @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.iatCancel = iatCancel;
    this.iatRadioCloud = iatRadioCloud;
    this.iatRadioLocal = iatRadioLocal;
    this.iatRadioMix = iatRadioMix;
    this.iatRecognize = iatRecognize;
    this.iatStop = iatStop;
    this.iatText = iatText;
    this.iatUploadContacts = iatUploadContacts;
    this.iatUploadUserwords = iatUploadUserwords;
    this.imageIatSet = imageIatSet;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IatdemoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes have no parent to build params from, so they
    // are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IatdemoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so that bind receives the layout's LinearLayout root; passing parent
    // still lets the root's layout attributes be applied.
    View root = inflater.inflate(R.layout.iatdemo, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IatdemoBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    missingId: {
      // id is reassigned before each of the eleven lookups, so after a break it names the view
      // that was null; the search order runs from iat_cancel to radioGroup.
      id = R.id.iat_cancel;
      Button iatCancel = ViewBindings.findChildViewById(rootView, id);
      if (iatCancel == null) {
        break missingId;
      }

      id = R.id.iatRadioCloud;
      RadioButton iatRadioCloud = ViewBindings.findChildViewById(rootView, id);
      if (iatRadioCloud == null) {
        break missingId;
      }

      id = R.id.iatRadioLocal;
      RadioButton iatRadioLocal = ViewBindings.findChildViewById(rootView, id);
      if (iatRadioLocal == null) {
        break missingId;
      }

      id = R.id.iatRadioMix;
      RadioButton iatRadioMix = ViewBindings.findChildViewById(rootView, id);
      if (iatRadioMix == null) {
        break missingId;
      }

      id = R.id.iat_recognize;
      Button iatRecognize = ViewBindings.findChildViewById(rootView, id);
      if (iatRecognize == null) {
        break missingId;
      }

      id = R.id.iat_stop;
      Button iatStop = ViewBindings.findChildViewById(rootView, id);
      if (iatStop == null) {
        break missingId;
      }

      id = R.id.iat_text;
      EditText iatText = ViewBindings.findChildViewById(rootView, id);
      if (iatText == null) {
        break missingId;
      }

      id = R.id.iat_upload_contacts;
      Button iatUploadContacts = ViewBindings.findChildViewById(rootView, id);
      if (iatUploadContacts == null) {
        break missingId;
      }

      id = R.id.iat_upload_userwords;
      Button iatUploadUserwords = ViewBindings.findChildViewById(rootView, id);
      if (iatUploadUserwords == null) {
        break missingId;
      }

      id = R.id.image_iat_set;
      ImageButton imageIatSet = ViewBindings.findChildViewById(rootView, id);
      if (imageIatSet == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // All eleven children are known to be non-null here, matching the @NonNull fields; the root
      // cast throws ClassCastException for a root that is not a LinearLayout.
      return new IatdemoBinding((LinearLayout) rootView, iatCancel, iatRadioCloud, iatRadioLocal,
          iatRadioMix, iatRecognize, iatStop, iatText, iatUploadContacts, iatUploadUserwords,
          imageIatSet, radioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without iat_stop and image_iat_set yields a message ending in
    // id/iat_stop, the earlier of the two.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
