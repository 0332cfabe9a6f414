/*
 * Gives typed access to the twelve Buttons of the popwindow_selecttable_home layout, whose root is
 * a LinearLayout. Callers inflate the layout, which creates the root, optionally adds it to a
 * parent and calls bind, or call bind on a view they already hold. bind resolves each button by id
 * in a fixed order and constructs the binding only when all twelve exist; otherwise it throws,
 * naming the first absent id. The public fields are final, set once by the private constructor and
 * never null.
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

public final class PopwindowSelecttableHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot; stored as LinearLayout because bind casts the root view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each button field is found under an id spelled exactly like the field name, for example
   * R.id.openrustdesk for this one.
   */
  @NonNull
  public final Button openrustdesk;

  @NonNull
  public final Button popselectdownLoadmenupic;

  @NonNull
  public final Button popselectdownLoadmenux;

  @NonNull
  public final Button popselecthome;

  @NonNull
  public final Button popselectlange;

  @NonNull
  public final Button popselectpaybill;

  @NonNull
  public final Button popselectphonein;

  @NonNull
  public final Button popselectpreorder;

  @NonNull
  public final Button popselectruncreditcard;

  @NonNull
  public final Button popselecttogo;

  @NonNull
  public final Button popselectverupdate;

  @NonNull
  public final Button poptone;

  /**
   * Private so instances come only from bind once every lookup has succeeded; the arguments follow
   * the field order.
   */
  private PopwindowSelecttableHomeBinding(@NonNull LinearLayout rootView,
      @NonNull Button openrustdesk, @NonNull Button popselectdownLoadmenupic,
      @NonNull Button popselectdownLoadmenux, @NonNull Button popselecthome,
      @NonNull Button popselectlange, @NonNull Button popselectpaybill,
      @NonNull Button popselectphonein, @NonNull Button popselectpreorder,
      @NonNull Button popselectruncreditcard, @NonNull Button popselecttogo,
      @NonNull Button popselectverupdate, @NonNull Button poptone) {
    this.rootView = rootView;
    this.openrustdesk = openrustdesk;
    this.popselectdownLoadmenupic = popselectdownLoadmenupic;
    this.popselectdownLoadmenux = popselectdownLoadmenux;
    this.popselecthome = popselecthome;
    this.popselectlange = popselectlange;
    this.popselectpaybill = popselectpaybill;
    this.popselectphonein = popselectphonein;
    this.popselectpreorder = popselectpreorder;
    this.popselectruncreditcard = popselectruncreditcard;
    this.popselecttogo = popselecttogo;
    this.popselectverupdate = popselectverupdate;
    this.poptone = poptone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowSelecttableHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment; the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowSelecttableHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a given parent supply layout params without attaching; attaching is left
    // to the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popwindow_selecttable_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static PopwindowSelecttableHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // Each successful lookup falls through to the next; the first null breaks out with id still
    // set. Example: if popselecthome and poptone are both absent, the block breaks at
    // popselecthome, the fourth lookup, and poptone is never checked.
    missingId: {
      id = R.id.openrustdesk;
      Button openrustdesk = ViewBindings.findChildViewById(rootView, id);
      if (openrustdesk == null) {
        break missingId;
      }

      id = R.id.popselectdownLoadmenupic;
      Button popselectdownLoadmenupic = ViewBindings.findChildViewById(rootView, id);
      if (popselectdownLoadmenupic == null) {
        break missingId;
      }

      id = R.id.popselectdownLoadmenux;
      Button popselectdownLoadmenux = ViewBindings.findChildViewById(rootView, id);
      if (popselectdownLoadmenux == null) {
        break missingId;
      }

      id = R.id.popselecthome;
      Button popselecthome = ViewBindings.findChildViewById(rootView, id);
      if (popselecthome == null) {
        break missingId;
      }

      id = R.id.popselectlange;
      Button popselectlange = ViewBindings.findChildViewById(rootView, id);
      if (popselectlange == null) {
        break missingId;
      }

      id = R.id.popselectpaybill;
      Button popselectpaybill = ViewBindings.findChildViewById(rootView, id);
      if (popselectpaybill == null) {
        break missingId;
      }

      id = R.id.popselectphonein;
      Button popselectphonein = ViewBindings.findChildViewById(rootView, id);
      if (popselectphonein == null) {
        break missingId;
      }

      id = R.id.popselectpreorder;
      Button popselectpreorder = ViewBindings.findChildViewById(rootView, id);
      if (popselectpreorder == null) {
        break missingId;
      }

      id = R.id.popselectruncreditcard;
      Button popselectruncreditcard = ViewBindings.findChildViewById(rootView, id);
      if (popselectruncreditcard == null) {
        break missingId;
      }

      id = R.id.popselecttogo;
      Button popselecttogo = ViewBindings.findChildViewById(rootView, id);
      if (popselecttogo == null) {
        break missingId;
      }

      id = R.id.popselectverupdate;
      Button popselectverupdate = ViewBindings.findChildViewById(rootView, id);
      if (popselectverupdate == null) {
        break missingId;
      }

      id = R.id.poptone;
      Button poptone = ViewBindings.findChildViewById(rootView, id);
      if (poptone == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view; the cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new PopwindowSelecttableHomeBinding((LinearLayout) rootView, openrustdesk,
          popselectdownLoadmenupic, popselectdownLoadmenux, popselecthome, popselectlange,
          popselectpaybill, popselectphonein, popselectpreorder, popselectruncreditcard,
          popselecttogo, popselectverupdate, poptone);
    }
    // getResourceName turns the id of the failed lookup into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
