/*
 * Holds typed references to the checkbox and text view of the item_catx_layout layout under a
 * RelativeLayout root; inflate builds the tree and bind fills the holder or throws naming the
 * absent id.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ItemCatxLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox kvdPrintCatxcheckbox;

  @NonNull
  public final TextView kvdPrintCatxname;

  private ItemCatxLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox kvdPrintCatxcheckbox, @NonNull TextView kvdPrintCatxname) {
    this.rootView = rootView;
    this.kvdPrintCatxcheckbox = kvdPrintCatxcheckbox;
    this.kvdPrintCatxname = kvdPrintCatxname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCatxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only provides LayoutParams during inflation. Attachment happens through addView, so
   * attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ItemCatxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_catx_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up kvd_print_catxcheckbox first, then kvd_print_catxname, among the descendants of
   * rootView. If the checkbox is missing, the break leaves id at its id and the name lookup never
   * runs.
   */
  @NonNull
  public static ItemCatxLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.kvd_print_catxcheckbox;
      CheckBox kvdPrintCatxcheckbox = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintCatxcheckbox == null) {
        break missingId;
      }

      id = R.id.kvd_print_catxname;
      TextView kvdPrintCatxname = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintCatxname == null) {
        break missingId;
      }

      // The RelativeLayout cast runs after both lookups, so a wrong root type throws
      // ClassCastException here.
      return new ItemCatxLayoutBinding((RelativeLayout) rootView, kvdPrintCatxcheckbox,
          kvdPrintCatxname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
