/*
 * Gives typed, non-null references to the two buttons and six text views of the
 * item_kvdheretogo_report2 layout. The inflate overloads inflate that layout and hand its root to
 * bind, which can also be called directly. bind finds the eight children in order and throws on
 * the first absent one, so every field of a returned binding is set.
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

public final class ItemKvdheretogoReport2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind casts the view found under btn_print to Button, so a layout that puts a plain TextView or
   * any other non-Button view there fails with ClassCastException.
   */
  @NonNull
  public final Button btnPrint;

  @NonNull
  public final Button btnSoldout;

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
   * Private; only bind creates instances, after every lookup has succeeded.
   */
  private ItemKvdheretogoReport2Binding(@NonNull RelativeLayout rootView,
      @NonNull Button btnPrint, @NonNull Button btnSoldout, @NonNull TextView nameHeretogo,
      @NonNull TextView qtyHeretogo, @NonNull TextView tabnoHeretogo,
      @NonNull TextView timeHeretogoF, @NonNull TextView timeHeretogoK,
      @NonNull TextView timeHeretogoW) {
    this.rootView = rootView;
    this.btnPrint = btnPrint;
    this.btnSoldout = btnSoldout;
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
  public static ItemKvdheretogoReport2Binding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root whose XML layout_ attributes are not resolved, because no parent is
    // given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKvdheretogoReport2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so parent only supplies layout params. Attaching happens below, only when
    // requested, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_kvdheretogo_report2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKvdheretogoReport2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // findChildViewById searches beneath rootView only, so none of these ids may sit on the root
    // itself. The order here decides which missing view is named when several are absent.
    missingId: {
      id = R.id.btn_print;
      Button btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.btn_soldout;
      Button btnSoldout = ViewBindings.findChildViewById(rootView, id);
      if (btnSoldout == null) {
        break missingId;
      }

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

      // Casting the root last means a non-RelativeLayout root throws ClassCastException only after
      // all eight children were found.
      return new ItemKvdheretogoReport2Binding((RelativeLayout) rootView, btnPrint, btnSoldout,
          nameHeretogo, qtyHeretogo, tabnoHeretogo, timeHeretogoF, timeHeretogoK, timeHeretogoW);
    }
    // If btn_soldout is absent, only the btn_print lookup comes before it, id holds
    // R.id.btn_soldout, and the message ends with its package-qualified name, ":id/btn_soldout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
