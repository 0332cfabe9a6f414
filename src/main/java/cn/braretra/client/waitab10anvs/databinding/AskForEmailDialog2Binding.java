/*
 * Wraps an inflated ask_for_email_dialog2 layout in an object whose final fields point straight at
 * its child views, so callers reach them without repeated ID lookups. Both inflate overloads end
 * in bind. bind looks up each required child by ID in a fixed order, wraps the frgReceipt child in
 * its own FrgReceipt2Binding, and calls the private constructor only after every lookup has
 * succeeded. The first ID that cannot be found stops binding with a NullPointerException naming
 * that resource, so a caller gets either a fully populated object or none at all.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class AskForEmailDialog2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View backTable;

  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final FrgReceipt2Binding frgReceipt;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLng;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvOrdnumid;

  @NonNull
  public final TextView tvRes;

  @NonNull
  public final TextView tvSubtotal;

  @NonNull
  public final TextView tvSubtotalTitle;

  @NonNull
  public final TextView tvTax;

  @NonNull
  public final TextView tvTaxRate;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTipsTitle;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalTitle;

  private AskForEmailDialog2Binding(@NonNull LinearLayout rootView, @NonNull View backTable,
      @NonNull LinearLayout bg, @NonNull FrgReceipt2Binding frgReceipt, @NonNull ImageView ivClose,
      @NonNull ImageView ivLng, @NonNull ListView listView, @NonNull TextView tvDate,
      @NonNull TextView tvOrdnumid, @NonNull TextView tvRes, @NonNull TextView tvSubtotal,
      @NonNull TextView tvSubtotalTitle, @NonNull TextView tvTax, @NonNull TextView tvTaxRate,
      @NonNull TextView tvTime, @NonNull TextView tvTips, @NonNull TextView tvTipsTitle,
      @NonNull TextView tvTotal, @NonNull TextView tvTotalTitle) {
    this.rootView = rootView;
    this.backTable = backTable;
    this.bg = bg;
    this.frgReceipt = frgReceipt;
    this.ivClose = ivClose;
    this.ivLng = ivLng;
    this.listView = listView;
    this.tvDate = tvDate;
    this.tvOrdnumid = tvOrdnumid;
    this.tvRes = tvRes;
    this.tvSubtotal = tvSubtotal;
    this.tvSubtotalTitle = tvSubtotalTitle;
    this.tvTax = tvTax;
    this.tvTaxRate = tvTaxRate;
    this.tvTime = tvTime;
    this.tvTips = tvTips;
    this.tvTipsTitle = tvTipsTitle;
    this.tvTotal = tvTotal;
    this.tvTotalTitle = tvTotalTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AskForEmailDialog2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AskForEmailDialog2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while telling the inflater not to attach lets the root's layout parameters be
    // built for that parent; attachment is then done by hand below.
    View root = inflater.inflate(R.layout.ask_for_email_dialog2, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AskForEmailDialog2Binding bind(@NonNull View rootView) {
    // Every required child view must be present; otherwise the first missing ID is reported.
    int id;
    // id always holds the ID being looked up when a break leaves this block, so the code after the
    // block reports exactly the first missing view; if back_table is found but tvDate is absent,
    // id equals the tvDate ID when the exception is built.
    missingId: {
      id = R.id.back_table;
      View backTable = ViewBindings.findChildViewById(rootView, id);
      if (backTable == null) {
        break missingId;
      }

      // The root is cast here, after the back_table check, so a root that is not a LinearLayout
      // fails with a ClassCastException only once back_table has been found.
      LinearLayout bg = (LinearLayout) rootView;

      id = R.id.frgReceipt;
      View frgReceipt = ViewBindings.findChildViewById(rootView, id);
      if (frgReceipt == null) {
        break missingId;
      }
      // The receipt child is bound before the remaining lookups, so anything
      // FrgReceipt2Binding.bind throws surfaces ahead of a missing ivClose or later view.
      FrgReceipt2Binding binding_frgReceipt = FrgReceipt2Binding.bind(frgReceipt);

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivLng;
      ImageView ivLng = ViewBindings.findChildViewById(rootView, id);
      if (ivLng == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvOrdnumid;
      TextView tvOrdnumid = ViewBindings.findChildViewById(rootView, id);
      if (tvOrdnumid == null) {
        break missingId;
      }

      id = R.id.tvRes;
      TextView tvRes = ViewBindings.findChildViewById(rootView, id);
      if (tvRes == null) {
        break missingId;
      }

      id = R.id.tvSubtotal;
      TextView tvSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotal == null) {
        break missingId;
      }

      id = R.id.tvSubtotalTitle;
      TextView tvSubtotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotalTitle == null) {
        break missingId;
      }

      id = R.id.tvTax;
      TextView tvTax = ViewBindings.findChildViewById(rootView, id);
      if (tvTax == null) {
        break missingId;
      }

      id = R.id.tvTaxRate;
      TextView tvTaxRate = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxRate == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTipsTitle;
      TextView tvTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsTitle == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvTotalTitle;
      TextView tvTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; the root is cast again for the
      // constructor's first argument.
      return new AskForEmailDialog2Binding((LinearLayout) rootView, backTable, bg,
          binding_frgReceipt, ivClose, ivLng, listView, tvDate, tvOrdnumid, tvRes, tvSubtotal,
          tvSubtotalTitle, tvTax, tvTaxRate, tvTime, tvTips, tvTipsTitle, tvTotal, tvTotalTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, giving a message such
    // as "Missing required view with ID: <package>:id/tvTotal".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
