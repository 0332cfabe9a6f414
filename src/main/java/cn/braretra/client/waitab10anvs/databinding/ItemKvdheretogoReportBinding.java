/*
 * Gives typed, non-null references to the six text views of the item_kvdheretogo_report layout,
 * which uses the same text ids as the report2 binding but has no buttons. inflate produces the
 * view and passes it to bind. bind looks up the six views in order, throws on the first absent one
 * and otherwise wraps them together with the root.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ItemKvdheretogoReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView nameHeretogo;

  @NonNull
  public final TextView qtyHeretogo;

  @NonNull
  public final TextView tabnoHeretogo;

  @NonNull
  public final TextView timeHeretogoF;

  @NonNull
  public final TextView timeHeretogoK;

  @NonNull
  public final TextView timeHeretogoW;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ItemKvdheretogoReportBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView nameHeretogo, @NonNull TextView qtyHeretogo,
      @NonNull TextView tabnoHeretogo, @NonNull TextView timeHeretogoF,
      @NonNull TextView timeHeretogoK, @NonNull TextView timeHeretogoW) {
    this.rootView = rootView;
    this.nameHeretogo = nameHeretogo;
    this.qtyHeretogo = qtyHeretogo;
    this.tabnoHeretogo = tabnoHeretogo;
    this.timeHeretogoF = timeHeretogoF;
    this.timeHeretogoK = timeHeretogoK;
    this.timeHeretogoW = timeHeretogoW;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKvdheretogoReportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached, without layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKvdheretogoReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the caller's flag; when that flag is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.item_kvdheretogo_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKvdheretogoReportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup searches only beneath rootView and casts its result to TextView. An id placed on
    // the root itself therefore counts as missing, and a non-TextView child under one of these ids
    // throws ClassCastException.
    missingId: {
      id = R.id.name_heretogo;
      TextView nameHeretogo = ViewBindings.findChildViewById(rootView, id);
      if (nameHeretogo == null) {
        break missingId;
      }

      id = R.id.qty_heretogo;
      TextView qtyHeretogo = ViewBindings.findChildViewById(rootView, id);
      if (qtyHeretogo == null) {
        break missingId;
      }

      id = R.id.tabno_heretogo;
      TextView tabnoHeretogo = ViewBindings.findChildViewById(rootView, id);
      if (tabnoHeretogo == null) {
        break missingId;
      }

      id = R.id.time_heretogo_f;
      TextView timeHeretogoF = ViewBindings.findChildViewById(rootView, id);
      if (timeHeretogoF == null) {
        break missingId;
      }

      id = R.id.time_heretogo_k;
      TextView timeHeretogoK = ViewBindings.findChildViewById(rootView, id);
      if (timeHeretogoK == null) {
        break missingId;
      }

      id = R.id.time_heretogo_w;
      TextView timeHeretogoW = ViewBindings.findChildViewById(rootView, id);
      if (timeHeretogoW == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; if it is not, the cast here fails after all six
      // children were found.
      return new ItemKvdheretogoReportBinding((RelativeLayout) rootView, nameHeretogo, qtyHeretogo,
          tabnoHeretogo, timeHeretogoF, timeHeretogoK, timeHeretogoW);
    }
    // If time_heretogo_k is the first absent view, four lookups succeed before it, id holds
    // R.id.time_heretogo_k, and the message ends with ":id/time_heretogo_k".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
