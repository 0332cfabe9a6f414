/*
 * Inflates or wraps the history_or_command_layout view tree and keeps typed, final references to
 * its RelativeLayout root and to the children btnCommand, btnHistory, btnPrint, sitemListBoxCancel
 * and sitemListItemname. Both inflate overloads end in bind, which looks the five children up by
 * id in a fixed order. It calls the private constructor only when every child was found. A missing
 * child stops the search at once and ends in a NullPointerException naming that id, so a returned
 * binding never holds a null field.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class HistoryOrCommandLayoutBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final Button btnCommand;

  @NonNull public final Button btnHistory;

  @NonNull public final Button btnPrint;

  @NonNull public final Button sitemListBoxCancel;

  @NonNull public final TextView sitemListItemname;

  private HistoryOrCommandLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCommand, @NonNull Button btnHistory, @NonNull Button btnPrint,
      @NonNull Button sitemListBoxCancel, @NonNull TextView sitemListItemname) {
    this.rootView = rootView;
    this.btnCommand = btnCommand;
    this.btnHistory = btnHistory;
    this.btnPrint = btnPrint;
    this.sitemListBoxCancel = sitemListBoxCancel;
    this.sitemListItemname = sitemListItemname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static HistoryOrCommandLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HistoryOrCommandLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, which bind needs; parent
    // still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.history_or_command_layout, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HistoryOrCommandLayoutBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    missingId: {
      // Each step stores its id before the lookup, so a break leaves id on the missing view; when
      // several are absent, the earliest in this order is reported.
      id = R.id.btn_command;
      Button btnCommand = ViewBindings.findChildViewById(rootView, id);
      if (btnCommand == null) {
        break missingId;
      }

      id = R.id.btn_history;
      Button btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btn_print;
      Button btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.sitem_list_box_cancel;
      Button sitemListBoxCancel = ViewBindings.findChildViewById(rootView, id);
      if (sitemListBoxCancel == null) {
        break missingId;
      }

      id = R.id.sitem_list_itemname;
      TextView sitemListItemname = ViewBindings.findChildViewById(rootView, id);
      if (sitemListItemname == null) {
        break missingId;
      }

      // Throws ClassCastException instead if rootView is not a RelativeLayout.
      return new HistoryOrCommandLayoutBinding((RelativeLayout) rootView, btnCommand, btnHistory,
          btnPrint, sitemListBoxCancel, sitemListItemname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
