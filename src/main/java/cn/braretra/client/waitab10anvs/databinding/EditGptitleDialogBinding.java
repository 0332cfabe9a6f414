/*
 * Binds the edit_gptitle_dialog layout: a back button, a text input and an image view found by id,
 * plus the root LinearLayout exposed a second time as llMl. inflate builds the tree and calls
 * bind, which checks the three children in order and throws on the first one it cannot find.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class EditGptitleDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final EditText etMsg;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final LinearLayout llMl;

  private EditGptitleDialogBinding(@NonNull LinearLayout rootView, @NonNull Button back,
      @NonNull EditText etMsg, @NonNull ImageView ivSave, @NonNull LinearLayout llMl) {
    this.rootView = rootView;
    this.back = back;
    this.etMsg = etMsg;
    this.ivSave = ivSave;
    this.llMl = llMl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditGptitleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditGptitleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout parameters only; attaching happens below, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.edit_gptitle_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditGptitleDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so after a break it holds the first missing view's id, e.g.
    // et_msg when back exists but et_msg does not.
    missingId: {
      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.et_msg;
      EditText etMsg = ViewBindings.findChildViewById(rootView, id);
      if (etMsg == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      // llMl is the root itself, cast, not looked up: findChildViewById skips the root, so llMl
      // and getRoot() return the same object.
      LinearLayout llMl = (LinearLayout) rootView;

      return new EditGptitleDialogBinding((LinearLayout) rootView, back, etMsg, ivSave, llMl);
    }
    // Reports the missing view by resource name and throws NullPointerException instead of
    // returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
