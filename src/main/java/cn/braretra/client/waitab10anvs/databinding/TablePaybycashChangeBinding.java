/*
 * Binds the table_paybycash_change layout, exposing seven required text views as fields. New roots
 * come from the inflate overloads, both of which finish in bind; an existing view can go to bind
 * directly. Each text view is fetched in field order and the first absent one ends binding with a
 * NullPointerException naming its resource, so callers receive either a complete binding or an
 * exception.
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

public final class TablePaybycashChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelCash;

  @NonNull
  public final TextView labelCashv;

  @NonNull
  public final TextView labelChange;

  @NonNull
  public final TextView labelChangev;

  @NonNull
  public final TextView labelTimeout;

  @NonNull
  public final TextView labelTtl;

  @NonNull
  public final TextView labelTtlv;

  /**
   * The root is kept only as the private rootView, exposed by getRoot(); none of the seven public
   * fields refers to it.
   */
  private TablePaybycashChangeBinding(@NonNull LinearLayout rootView, @NonNull TextView labelCash,
      @NonNull TextView labelCashv, @NonNull TextView labelChange, @NonNull TextView labelChangev,
      @NonNull TextView labelTimeout, @NonNull TextView labelTtl, @NonNull TextView labelTtlv) {
    this.rootView = rootView;
    this.labelCash = labelCash;
    this.labelCashv = labelCashv;
    this.labelChange = labelChange;
    this.labelChangev = labelChangev;
    this.labelTimeout = labelTimeout;
    this.labelTtl = labelTtl;
    this.labelTtlv = labelTtlv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TablePaybycashChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TablePaybycashChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent given and attachToRoot false, the inflater builds layout params from parent but
    // leaves adding the root to the check below; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.table_paybycash_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TablePaybycashChangeBinding bind(@NonNull View rootView) {
    // A missing child view records its ID and breaks out to the error below.
    int id;
    missingId: {
      // Each lookup searches below the root only and returns null for a root that is not a
      // ViewGroup, in which case label_cash is the ID reported.
      TextView labelCash = ViewBindings.findChildViewById(rootView, R.id.label_cash);
      if (labelCash == null) {
        id = R.id.label_cash;
        break missingId;
      }

      TextView labelCashv = ViewBindings.findChildViewById(rootView, R.id.label_cashv);
      if (labelCashv == null) {
        id = R.id.label_cashv;
        break missingId;
      }

      TextView labelChange = ViewBindings.findChildViewById(rootView, R.id.label_change);
      if (labelChange == null) {
        id = R.id.label_change;
        break missingId;
      }

      TextView labelChangev = ViewBindings.findChildViewById(rootView, R.id.label_changev);
      if (labelChangev == null) {
        id = R.id.label_changev;
        break missingId;
      }

      // If label_timeout and label_ttlv are both missing, the break here skips the rest and only
      // label_timeout is named.
      TextView labelTimeout = ViewBindings.findChildViewById(rootView, R.id.label_timeout);
      if (labelTimeout == null) {
        id = R.id.label_timeout;
        break missingId;
      }

      TextView labelTtl = ViewBindings.findChildViewById(rootView, R.id.label_ttl);
      if (labelTtl == null) {
        id = R.id.label_ttl;
        break missingId;
      }

      TextView labelTtlv = ViewBindings.findChildViewById(rootView, R.id.label_ttlv);
      if (labelTtlv == null) {
        id = R.id.label_ttlv;
        break missingId;
      }

      // The root is cast after all lookups, so a non-LinearLayout root that holds all seven views
      // throws ClassCastException here rather than the missing-view error.
      return new TablePaybycashChangeBinding((LinearLayout) rootView, labelCash, labelCashv,
          labelChange, labelChangev, labelTimeout, labelTtl, labelTtlv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
