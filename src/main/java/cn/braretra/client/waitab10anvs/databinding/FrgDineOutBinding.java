/*
 * Binds the views of the frg_dine_out layout, whose root is a LinearLayout, to typed fields in a
 * single object. An inflate overload inflates the layout and may add it to a parent, then hands
 * the root to bind. bind resolves each required id in turn and constructs the object only if all
 * of them are found. If any is absent it throws a NullPointerException naming that id.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.view.MarqueeView;

public final class FrgDineOutBinding implements ViewBinding {
  /**
   * The object passed to bind, cast to LinearLayout, and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEn;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final LinearLayout llMulti;

  @NonNull
  public final LinearLayout llNotich;

  /**
   * Typed as MarqueeView from cn.braretra.view. A view of another type under the marquee id makes
   * bind fail with a ClassCastException.
   */
  @NonNull
  public final MarqueeView marquee;

  @NonNull
  public final HorizontalScrollView scrollView;

  /**
   * Declared as plain View, so any widget carrying the touchView id is accepted without a type
   * mismatch.
   */
  @NonNull
  public final View touchView;

  @NonNull
  public final LinearLayout tvAAPay;

  @NonNull
  public final LinearLayout tvAAPay2;

  @NonNull
  public final LinearLayout tvAAPayCh;

  @NonNull
  public final LinearLayout tvDineIn;

  @NonNull
  public final LinearLayout tvDineIn2;

  @NonNull
  public final LinearLayout tvDineInCh;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvStartCh;

  @NonNull
  public final LinearLayout tvToGoCh;

  @NonNull
  public final LinearLayout tvTogo;

  @NonNull
  public final LinearLayout tvTogo2;

  /**
   * Private, and called only from bind, with its arguments in this exact order. Most parameters
   * are LinearLayouts, so a reordering would compile but bind fields to the wrong views.
   */
  private FrgDineOutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llEn,
      @NonNull LinearLayout llItem, @NonNull LinearLayout llMulti, @NonNull LinearLayout llNotich,
      @NonNull MarqueeView marquee, @NonNull HorizontalScrollView scrollView,
      @NonNull View touchView, @NonNull LinearLayout tvAAPay, @NonNull LinearLayout tvAAPay2,
      @NonNull LinearLayout tvAAPayCh, @NonNull LinearLayout tvDineIn,
      @NonNull LinearLayout tvDineIn2, @NonNull LinearLayout tvDineInCh, @NonNull TextView tvStart,
      @NonNull TextView tvStartCh, @NonNull LinearLayout tvToGoCh,
      @NonNull LinearLayout tvTogo, @NonNull LinearLayout tvTogo2) {
    this.rootView = rootView;
    this.llEn = llEn;
    this.llItem = llItem;
    this.llMulti = llMulti;
    this.llNotich = llNotich;
    this.marquee = marquee;
    this.scrollView = scrollView;
    this.touchView = touchView;
    this.tvAAPay = tvAAPay;
    this.tvAAPay2 = tvAAPay2;
    this.tvAAPayCh = tvAAPayCh;
    this.tvDineIn = tvDineIn;
    this.tvDineIn2 = tvDineIn2;
    this.tvDineInCh = tvDineInCh;
    this.tvStart = tvStart;
    this.tvStartCh = tvStartCh;
    this.tvToGoCh = tvToGoCh;
    this.tvTogo = tvTogo;
    this.tvTogo2 = tvTogo2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgDineOutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgDineOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false so the returned view is the layout root rather than the parent. A
    // true flag with a null parent throws at the addView call below.
    View root = inflater.inflate(R.layout.frg_dine_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgDineOutBinding bind(@NonNull View rootView) {
    int id;
    // On any break, control skips the constructor and goes to the throw after this block, with id
    // still holding the failed lookup.
    missingId: {
      // The first missing id in this order is the one reported. Example: with llEn present and
      // llItem absent, the break happens while id equals R.id.llItem. Later ids are not checked.
      id = R.id.llEn;
      LinearLayout llEn = ViewBindings.findChildViewById(rootView, id);
      if (llEn == null) {
        break missingId;
      }

      id = R.id.llItem;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.llMulti;
      LinearLayout llMulti = ViewBindings.findChildViewById(rootView, id);
      if (llMulti == null) {
        break missingId;
      }

      id = R.id.llNotich;
      LinearLayout llNotich = ViewBindings.findChildViewById(rootView, id);
      if (llNotich == null) {
        break missingId;
      }

      id = R.id.marquee;
      MarqueeView marquee = ViewBindings.findChildViewById(rootView, id);
      if (marquee == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.touchView;
      View touchView = ViewBindings.findChildViewById(rootView, id);
      if (touchView == null) {
        break missingId;
      }

      id = R.id.tvAAPay;
      LinearLayout tvAAPay = ViewBindings.findChildViewById(rootView, id);
      if (tvAAPay == null) {
        break missingId;
      }

      id = R.id.tvAAPay2;
      LinearLayout tvAAPay2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAAPay2 == null) {
        break missingId;
      }

      id = R.id.tvAAPayCh;
      LinearLayout tvAAPayCh = ViewBindings.findChildViewById(rootView, id);
      if (tvAAPayCh == null) {
        break missingId;
      }

      id = R.id.tvDineIn;
      LinearLayout tvDineIn = ViewBindings.findChildViewById(rootView, id);
      if (tvDineIn == null) {
        break missingId;
      }

      id = R.id.tvDineIn2;
      LinearLayout tvDineIn2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDineIn2 == null) {
        break missingId;
      }

      id = R.id.tvDineInCh;
      LinearLayout tvDineInCh = ViewBindings.findChildViewById(rootView, id);
      if (tvDineInCh == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tvStartCh;
      TextView tvStartCh = ViewBindings.findChildViewById(rootView, id);
      if (tvStartCh == null) {
        break missingId;
      }

      id = R.id.tvToGoCh;
      LinearLayout tvToGoCh = ViewBindings.findChildViewById(rootView, id);
      if (tvToGoCh == null) {
        break missingId;
      }

      id = R.id.tvTogo;
      LinearLayout tvTogo = ViewBindings.findChildViewById(rootView, id);
      if (tvTogo == null) {
        break missingId;
      }

      id = R.id.tvTogo2;
      LinearLayout tvTogo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTogo2 == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root view is not a LinearLayout. The argument order
      // must stay aligned with the constructor.
      return new FrgDineOutBinding((LinearLayout) rootView, llEn, llItem, llMulti, llNotich,
          marquee, scrollView, touchView, tvAAPay, tvAAPay2, tvAAPayCh, tvDineIn, tvDineIn2,
          tvDineInCh, tvStart, tvStartCh, tvToGoCh, tvTogo, tvTogo2);
    }
    // getResourceName yields the package:id/name form, so a missing llItem produces a message
    // ending in ":id/llItem".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
