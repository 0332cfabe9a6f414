/*
 * Binds the popuwindow_kvd_print_choicecatx layout, whose RelativeLayout root holds one Button and
 * one ListView. inflate produces the tree and bind finds both children by ID to build the binding.
 * A missing child ends bind with a NullPointerException that names it.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class PopuwindowKvdPrintChoicecatxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button kvdPrintCatxOkbutton;

  @NonNull
  public final ListView kvdPrintCatxlistview;

  private PopuwindowKvdPrintChoicecatxBinding(@NonNull RelativeLayout rootView,
      @NonNull Button kvdPrintCatxOkbutton, @NonNull ListView kvdPrintCatxlistview) {
    this.rootView = rootView;
    this.kvdPrintCatxOkbutton = kvdPrintCatxOkbutton;
    this.kvdPrintCatxlistview = kvdPrintCatxlistview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopuwindowKvdPrintChoicecatxBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root's layout attributes get no parent-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopuwindowKvdPrintChoicecatxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popuwindow_kvd_print_choicecatx, parent, false);
    // parent must be non-null here, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopuwindowKvdPrintChoicecatxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is checked before the list, so if both are missing the error reports
      // kvd_print_catx_okbutton.
      id = R.id.kvd_print_catx_okbutton;
      Button kvdPrintCatxOkbutton = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintCatxOkbutton == null) {
        break missingId;
      }

      id = R.id.kvd_print_catxlistview;
      // A view under this ID that is not a ListView throws ClassCastException on assignment
      // instead of producing null.
      ListView kvdPrintCatxlistview = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintCatxlistview == null) {
        break missingId;
      }

      // Both children are non-null at this point; a root that is not a RelativeLayout fails the
      // cast.
      return new PopuwindowKvdPrintChoicecatxBinding((RelativeLayout) rootView,
          kvdPrintCatxOkbutton, kvdPrintCatxlistview);
    }
    // Reached only when one of the two lookups broke out, with id naming that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
