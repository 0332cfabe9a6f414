/*
 * Binds the views of the handwrite_dialog_typein_sauce2 layout to typed fields. inflate builds the
 * tree from the layout resource and hands its root to bind, which finds each of seven required
 * children by id and passes them to the private constructor. A missing child stops binding with an
 * exception naming its id, so a returned binding never holds a null view.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

import com.symerex.hw.SelfAbsoluteLayout;

public final class HandwriteDialogTypeinSauce2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final SelfAbsoluteLayout costomsauceSelf;

  @NonNull
  public final Button customsauceDelete;

  @NonNull
  public final EditText inputTypeinSauce;

  @NonNull
  public final Button noEditButton;

  @NonNull
  public final GridView sauceHandwriteGridview;

  @NonNull
  public final Button yesEditButton;

  /**
   * Called only from bind, after all seven lookups succeeded. rootView is the same view under
   * which each child was found.
   */
  private HandwriteDialogTypeinSauce2Binding(@NonNull LinearLayout rootView, @NonNull Button back,
      @NonNull SelfAbsoluteLayout costomsauceSelf, @NonNull Button customsauceDelete,
      @NonNull EditText inputTypeinSauce, @NonNull Button noEditButton,
      @NonNull GridView sauceHandwriteGridview, @NonNull Button yesEditButton) {
    this.rootView = rootView;
    this.back = back;
    this.costomsauceSelf = costomsauceSelf;
    this.customsauceDelete = customsauceDelete;
    this.inputTypeinSauce = inputTypeinSauce;
    this.noEditButton = noEditButton;
    this.sauceHandwriteGridview = sauceHandwriteGridview;
    this.yesEditButton = yesEditButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandwriteDialogTypeinSauce2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are built for the root, so its layout_ attributes go
    // unapplied.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with
   * parent.addView.
   */
  @NonNull
  public static HandwriteDialogTypeinSauce2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields LayoutParams that fit the parent, and it
    // returns the layout root itself rather than parent.
    View root = inflater.inflate(R.layout.handwrite_dialog_typein_sauce2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout. Unlike the children, this is checked only by the cast when
   * the binding is built, after all seven children are found.
   */
  @NonNull
  public static HandwriteDialogTypeinSauce2Binding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Suppose back, costomsauce_self and customsauce_delete are present but input_typein_sauce is
    // absent. Then id holds R.id.input_typein_sauce at the break, and the last three ids are not
    // searched.
    missingId: {
      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.costomsauce_self;
      SelfAbsoluteLayout costomsauceSelf = ViewBindings.findChildViewById(rootView, id);
      if (costomsauceSelf == null) {
        break missingId;
      }

      id = R.id.customsauce_delete;
      Button customsauceDelete = ViewBindings.findChildViewById(rootView, id);
      if (customsauceDelete == null) {
        break missingId;
      }

      id = R.id.input_typein_sauce;
      EditText inputTypeinSauce = ViewBindings.findChildViewById(rootView, id);
      if (inputTypeinSauce == null) {
        break missingId;
      }

      id = R.id.no_edit_button;
      Button noEditButton = ViewBindings.findChildViewById(rootView, id);
      if (noEditButton == null) {
        break missingId;
      }

      id = R.id.sauce_handwrite_gridview;
      GridView sauceHandwriteGridview = ViewBindings.findChildViewById(rootView, id);
      if (sauceHandwriteGridview == null) {
        break missingId;
      }

      id = R.id.yes_edit_button;
      Button yesEditButton = ViewBindings.findChildViewById(rootView, id);
      if (yesEditButton == null) {
        break missingId;
      }

      return new HandwriteDialogTypeinSauce2Binding((LinearLayout) rootView, back, costomsauceSelf,
          customsauceDelete, inputTypeinSauce, noEditButton, sauceHandwriteGridview, yesEditButton);
    }
    // The resource name, in package:type/entry form, makes the message say which layout id is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
