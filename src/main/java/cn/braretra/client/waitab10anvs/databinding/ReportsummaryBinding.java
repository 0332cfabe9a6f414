/*
 * Wraps the views of the reportsummary layout so that callers reach its 34 TextViews through typed
 * fields instead of repeated id lookups. Either inflate overload builds the layout and hands the
 * new root to bind. bind looks up every required view under that root in a fixed order and only
 * then calls the private constructor. A missing view stops the search and raises an error that
 * names its id. The resulting object holds only final references fixed at construction, so it
 * never changes after bind returns.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * The fields come in groups that share a prefix: cash, charge, check, depo, gift, iserv, total and
 * unpaid each have Here, Togo, Total and Tv views, while saleWithTax has only Total and Tv, giving
 * 34 TextViews in all.
 */
public final class ReportsummaryBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, the only member the ViewBinding interface requires;
   * it is the same view object that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field below, this is set once in the constructor from a view that bind has
   * already checked for null, so readers never need a null check of their own.
   */
  @NonNull
  public final TextView cashHere;

  @NonNull
  public final TextView cashTogo;

  @NonNull
  public final TextView cashTotal;

  @NonNull
  public final TextView cashTv;

  @NonNull
  public final TextView chargeHere;

  @NonNull
  public final TextView chargeTogo;

  @NonNull
  public final TextView chargeTotal;

  @NonNull
  public final TextView chargeTv;

  @NonNull
  public final TextView checkHere;

  @NonNull
  public final TextView checkTogo;

  @NonNull
  public final TextView checkTotal;

  @NonNull
  public final TextView checkTv;

  @NonNull
  public final TextView depoHere;

  @NonNull
  public final TextView depoTogo;

  @NonNull
  public final TextView depoTotal;

  @NonNull
  public final TextView depoTv;

  @NonNull
  public final TextView giftHere;

  @NonNull
  public final TextView giftTogo;

  @NonNull
  public final TextView giftTotal;

  @NonNull
  public final TextView giftTv;

  @NonNull
  public final TextView iservHere;

  @NonNull
  public final TextView iservTogo;

  @NonNull
  public final TextView iservTotal;

  @NonNull
  public final TextView iservTv;

  /**
   * saleWithTax is the one prefix that has no Here or Togo view.
   */
  @NonNull
  public final TextView saleWithTaxTotal;

  @NonNull
  public final TextView saleWithTaxTv;

  @NonNull
  public final TextView totalHere;

  @NonNull
  public final TextView totalTogo;

  @NonNull
  public final TextView totalTotal;

  @NonNull
  public final TextView totalTv;

  @NonNull
  public final TextView unpaidHere;

  @NonNull
  public final TextView unpaidTogo;

  @NonNull
  public final TextView unpaidTotal;

  @NonNull
  public final TextView unpaidTv;

  /**
   * Private, so bind is the only path to an instance; the constructor just stores its arguments in
   * the order the fields are declared and performs no checks of its own.
   */
  private ReportsummaryBinding(@NonNull LinearLayout rootView, @NonNull TextView cashHere,
      @NonNull TextView cashTogo, @NonNull TextView cashTotal, @NonNull TextView cashTv,
      @NonNull TextView chargeHere, @NonNull TextView chargeTogo, @NonNull TextView chargeTotal,
      @NonNull TextView chargeTv, @NonNull TextView checkHere, @NonNull TextView checkTogo,
      @NonNull TextView checkTotal, @NonNull TextView checkTv, @NonNull TextView depoHere,
      @NonNull TextView depoTogo, @NonNull TextView depoTotal, @NonNull TextView depoTv,
      @NonNull TextView giftHere, @NonNull TextView giftTogo, @NonNull TextView giftTotal,
      @NonNull TextView giftTv, @NonNull TextView iservHere, @NonNull TextView iservTogo,
      @NonNull TextView iservTotal, @NonNull TextView iservTv, @NonNull TextView saleWithTaxTotal,
      @NonNull TextView saleWithTaxTv, @NonNull TextView totalHere, @NonNull TextView totalTogo,
      @NonNull TextView totalTotal, @NonNull TextView totalTv, @NonNull TextView unpaidHere,
      @NonNull TextView unpaidTogo, @NonNull TextView unpaidTotal, @NonNull TextView unpaidTv) {
    this.rootView = rootView;
    this.cashHere = cashHere;
    this.cashTogo = cashTogo;
    this.cashTotal = cashTotal;
    this.cashTv = cashTv;
    this.chargeHere = chargeHere;
    this.chargeTogo = chargeTogo;
    this.chargeTotal = chargeTotal;
    this.chargeTv = chargeTv;
    this.checkHere = checkHere;
    this.checkTogo = checkTogo;
    this.checkTotal = checkTotal;
    this.checkTv = checkTv;
    this.depoHere = depoHere;
    this.depoTogo = depoTogo;
    this.depoTotal = depoTotal;
    this.depoTv = depoTv;
    this.giftHere = giftHere;
    this.giftTogo = giftTogo;
    this.giftTotal = giftTotal;
    this.giftTv = giftTv;
    this.iservHere = iservHere;
    this.iservTogo = iservTogo;
    this.iservTotal = iservTotal;
    this.iservTv = iservTv;
    this.saleWithTaxTotal = saleWithTaxTotal;
    this.saleWithTaxTv = saleWithTaxTv;
    this.totalHere = totalHere;
    this.totalTogo = totalTogo;
    this.totalTotal = totalTotal;
    this.totalTv = totalTv;
    this.unpaidHere = unpaidHere;
    this.unpaidTogo = unpaidTogo;
    this.unpaidTotal = unpaidTotal;
    this.unpaidTv = unpaidTv;
  }

  /**
   * Returns the stored reference itself, so it is the same LinearLayout that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the inflater builds no layout params from the root's layout_
   * attributes and the root is left unattached; the caller must add getRoot to a view hierarchy
   * itself.
   */
  @NonNull
  public static ReportsummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater build layout params for the root that suit that parent's
   * type; when attachToParent is true the parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static ReportsummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true, inflate would return the parent rather
    // than the new root, and bind would then search the wrong tree; attaching is done by the
    // addView call below instead.
    View root = inflater.inflate(R.layout.reportsummary, parent, false);
    if (attachToParent) {
      // Adds the root after the parent's existing children, carrying the layout params built
      // during inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, not only one from inflate, so it can also wrap a reportsummary tree built
   * elsewhere; if rootView is not a ViewGroup, every lookup finds nothing and cash_here is
   * reported as missing, while a ViewGroup that is not a LinearLayout passes every lookup and then
   * fails with ClassCastException when the result is built.
   */
  @NonNull
  public static ReportsummaryBinding bind(@NonNull View rootView) {
    // Each lookup that finds no view breaks out with its id, which the error below reports.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss, so only one absent id is ever
      // reported; for example, if cash_here exists but cash_togo does not, id still holds
      // R.id.cash_togo at the break and none of the later ids are tried.
      id = R.id.cash_here;
      // findChildViewById is generic in its return type, so a view that has this id but is not a
      // TextView makes this assignment throw ClassCastException rather than taking the missing-id
      // path.
      TextView cashHere = ViewBindings.findChildViewById(rootView, id);
      if (cashHere == null) {
        break missingId;
      }

      id = R.id.cash_togo;
      TextView cashTogo = ViewBindings.findChildViewById(rootView, id);
      if (cashTogo == null) {
        break missingId;
      }

      id = R.id.cash_total;
      TextView cashTotal = ViewBindings.findChildViewById(rootView, id);
      if (cashTotal == null) {
        break missingId;
      }

      id = R.id.cash_tv;
      TextView cashTv = ViewBindings.findChildViewById(rootView, id);
      if (cashTv == null) {
        break missingId;
      }

      id = R.id.charge_here;
      TextView chargeHere = ViewBindings.findChildViewById(rootView, id);
      if (chargeHere == null) {
        break missingId;
      }

      id = R.id.charge_togo;
      TextView chargeTogo = ViewBindings.findChildViewById(rootView, id);
      if (chargeTogo == null) {
        break missingId;
      }

      id = R.id.charge_total;
      TextView chargeTotal = ViewBindings.findChildViewById(rootView, id);
      if (chargeTotal == null) {
        break missingId;
      }

      id = R.id.charge_tv;
      TextView chargeTv = ViewBindings.findChildViewById(rootView, id);
      if (chargeTv == null) {
        break missingId;
      }

      id = R.id.check_here;
      TextView checkHere = ViewBindings.findChildViewById(rootView, id);
      if (checkHere == null) {
        break missingId;
      }

      id = R.id.check_togo;
      TextView checkTogo = ViewBindings.findChildViewById(rootView, id);
      if (checkTogo == null) {
        break missingId;
      }

      id = R.id.check_total;
      TextView checkTotal = ViewBindings.findChildViewById(rootView, id);
      if (checkTotal == null) {
        break missingId;
      }

      id = R.id.check_tv;
      TextView checkTv = ViewBindings.findChildViewById(rootView, id);
      if (checkTv == null) {
        break missingId;
      }

      id = R.id.depo_here;
      TextView depoHere = ViewBindings.findChildViewById(rootView, id);
      if (depoHere == null) {
        break missingId;
      }

      id = R.id.depo_togo;
      TextView depoTogo = ViewBindings.findChildViewById(rootView, id);
      if (depoTogo == null) {
        break missingId;
      }

      id = R.id.depo_total;
      TextView depoTotal = ViewBindings.findChildViewById(rootView, id);
      if (depoTotal == null) {
        break missingId;
      }

      id = R.id.depo_tv;
      TextView depoTv = ViewBindings.findChildViewById(rootView, id);
      if (depoTv == null) {
        break missingId;
      }

      id = R.id.gift_here;
      TextView giftHere = ViewBindings.findChildViewById(rootView, id);
      if (giftHere == null) {
        break missingId;
      }

      id = R.id.gift_togo;
      TextView giftTogo = ViewBindings.findChildViewById(rootView, id);
      if (giftTogo == null) {
        break missingId;
      }

      id = R.id.gift_total;
      TextView giftTotal = ViewBindings.findChildViewById(rootView, id);
      if (giftTotal == null) {
        break missingId;
      }

      id = R.id.gift_tv;
      TextView giftTv = ViewBindings.findChildViewById(rootView, id);
      if (giftTv == null) {
        break missingId;
      }

      id = R.id.iserv_here;
      TextView iservHere = ViewBindings.findChildViewById(rootView, id);
      if (iservHere == null) {
        break missingId;
      }

      id = R.id.iserv_togo;
      TextView iservTogo = ViewBindings.findChildViewById(rootView, id);
      if (iservTogo == null) {
        break missingId;
      }

      id = R.id.iserv_total;
      TextView iservTotal = ViewBindings.findChildViewById(rootView, id);
      if (iservTotal == null) {
        break missingId;
      }

      id = R.id.iserv_tv;
      TextView iservTv = ViewBindings.findChildViewById(rootView, id);
      if (iservTv == null) {
        break missingId;
      }

      // This pair follows the same rule as the groups above: both of its ids must be present for
      // bind to succeed.
      id = R.id.sale_with_tax_total;
      TextView saleWithTaxTotal = ViewBindings.findChildViewById(rootView, id);
      if (saleWithTaxTotal == null) {
        break missingId;
      }

      id = R.id.sale_with_tax_tv;
      TextView saleWithTaxTv = ViewBindings.findChildViewById(rootView, id);
      if (saleWithTaxTv == null) {
        break missingId;
      }

      id = R.id.total_here;
      TextView totalHere = ViewBindings.findChildViewById(rootView, id);
      if (totalHere == null) {
        break missingId;
      }

      id = R.id.total_togo;
      TextView totalTogo = ViewBindings.findChildViewById(rootView, id);
      if (totalTogo == null) {
        break missingId;
      }

      id = R.id.total_total;
      TextView totalTotal = ViewBindings.findChildViewById(rootView, id);
      if (totalTotal == null) {
        break missingId;
      }

      id = R.id.total_tv;
      TextView totalTv = ViewBindings.findChildViewById(rootView, id);
      if (totalTv == null) {
        break missingId;
      }

      id = R.id.unpaid_here;
      TextView unpaidHere = ViewBindings.findChildViewById(rootView, id);
      if (unpaidHere == null) {
        break missingId;
      }

      id = R.id.unpaid_togo;
      TextView unpaidTogo = ViewBindings.findChildViewById(rootView, id);
      if (unpaidTogo == null) {
        break missingId;
      }

      id = R.id.unpaid_total;
      TextView unpaidTotal = ViewBindings.findChildViewById(rootView, id);
      if (unpaidTotal == null) {
        break missingId;
      }

      id = R.id.unpaid_tv;
      TextView unpaidTv = ViewBindings.findChildViewById(rootView, id);
      if (unpaidTv == null) {
        break missingId;
      }

      // Reached only when all 34 lookups returned views; the cast of rootView here is the point
      // that requires the layout's top-level view to be a LinearLayout.
      return new ReportsummaryBinding((LinearLayout) rootView, cashHere, cashTogo, cashTotal,
          cashTv, chargeHere, chargeTogo, chargeTotal, chargeTv, checkHere, checkTogo, checkTotal,
          checkTv, depoHere, depoTogo, depoTotal, depoTv, giftHere, giftTogo, giftTotal, giftTv,
          iservHere, iservTogo, iservTotal, iservTv, saleWithTaxTotal, saleWithTaxTv, totalHere,
          totalTogo, totalTotal, totalTv, unpaidHere, unpaidTogo, unpaidTotal, unpaidTv);
    }
    // getResourceName turns the int id into its package:type/entry form, so in the cash_togo
    // example the message ends in id/cash_togo instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so bind's @NonNull result holds for every caller, who
    // gets either a complete binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
