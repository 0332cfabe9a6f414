/*
 * Binds the edit_menux_layout layout, a LinearLayout root with five buttons: add, clean, close,
 * delete and edit. The inflate methods build the tree and call bind. bind finds the buttons by id
 * in that order and either returns a binding with all five set or throws naming the first one not
 * found.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class EditMenuxLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button editMenuxBtnAdd;

  @NonNull
  public final Button editMenuxBtnClean;

  @NonNull
  public final Button editMenuxBtnClose;

  @NonNull
  public final Button editMenuxBtnDelete;

  @NonNull
  public final Button editMenuxBtnEdit;

  /**
   * Only bind calls this, so every button passed in has already been checked for null.
   */
  private EditMenuxLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button editMenuxBtnAdd,
      @NonNull Button editMenuxBtnClean, @NonNull Button editMenuxBtnClose,
      @NonNull Button editMenuxBtnDelete, @NonNull Button editMenuxBtnEdit) {
    this.rootView = rootView;
    this.editMenuxBtnAdd = editMenuxBtnAdd;
    this.editMenuxBtnClean = editMenuxBtnClean;
    this.editMenuxBtnClose = editMenuxBtnClose;
    this.editMenuxBtnDelete = editMenuxBtnDelete;
    this.editMenuxBtnEdit = editMenuxBtnEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditMenuxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditMenuxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only; the root is attached afterwards, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.edit_menux_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditMenuxLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it on the first missing button; for example,
    // if edit_menux_btn_add and edit_menux_btn_clean exist but edit_menux_btn_close does not, the
    // error names edit_menux_btn_close.
    missingId: {
      id = R.id.edit_menux_btn_add;
      Button editMenuxBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (editMenuxBtnAdd == null) {
        break missingId;
      }

      id = R.id.edit_menux_btn_clean;
      Button editMenuxBtnClean = ViewBindings.findChildViewById(rootView, id);
      if (editMenuxBtnClean == null) {
        break missingId;
      }

      id = R.id.edit_menux_btn_close;
      Button editMenuxBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (editMenuxBtnClose == null) {
        break missingId;
      }

      id = R.id.edit_menux_btn_delete;
      Button editMenuxBtnDelete = ViewBindings.findChildViewById(rootView, id);
      if (editMenuxBtnDelete == null) {
        break missingId;
      }

      id = R.id.edit_menux_btn_edit;
      Button editMenuxBtnEdit = ViewBindings.findChildViewById(rootView, id);
      if (editMenuxBtnEdit == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new EditMenuxLayoutBinding((LinearLayout) rootView, editMenuxBtnAdd, editMenuxBtnClean,
          editMenuxBtnClose, editMenuxBtnDelete, editMenuxBtnEdit);
    }
    // Converts the id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
