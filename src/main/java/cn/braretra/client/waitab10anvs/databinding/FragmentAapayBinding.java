/*
 * Binds the fragment_aapay layout, a FrameLayout root with two ImageViews, a ListView, two
 * RelativeLayouts and two TextViews, each as a final field. inflate creates the tree and passes it
 * to bind. bind resolves the seven children in order and throws at the first one that is missing.
 * llMain is the root itself, so it and getRoot return the same FrameLayout.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class FragmentAapayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAddseat;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ListView listView;

  /**
   * Same object as rootView, not a child. It has no lookup, so it can never cause the missing-view
   * exception.
   */
  @NonNull
  public final FrameLayout llMain;

  @NonNull
  public final RelativeLayout rlMore;

  @NonNull
  public final RelativeLayout seatView;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  private FragmentAapayBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAddseat,
      @NonNull ImageView ivBack, @NonNull ListView listView, @NonNull FrameLayout llMain,
      @NonNull RelativeLayout rlMore, @NonNull RelativeLayout seatView, @NonNull TextView tvSure,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAddseat = ivAddseat;
    this.ivBack = ivBack;
    this.listView = listView;
    this.llMain = llMain;
    this.rlMore = rlMore;
    this.seatView = seatView;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAapayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAapayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens separately, so bind always sees
    // the inflated root rather than parent.
    View root = inflater.inflate(R.layout.fragment_aapay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAapayBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // Ids are tried in field order. For example, if rl_more and tvTitle are both absent, the
      // break at rl_more leaves id on rl_more and tvTitle is never looked up.
      id = R.id.ivAddseat;
      ImageView ivAddseat = ViewBindings.findChildViewById(rootView, id);
      if (ivAddseat == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // ll_main is the root view itself
      FrameLayout llMain = (FrameLayout) rootView;

      id = R.id.rl_more;
      RelativeLayout rlMore = ViewBindings.findChildViewById(rootView, id);
      if (rlMore == null) {
        break missingId;
      }

      id = R.id.seatView;
      RelativeLayout seatView = ViewBindings.findChildViewById(rootView, id);
      if (seatView == null) {
        break missingId;
      }

      id = R.id.tvSure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // For a root that is not a FrameLayout, the earlier cast for llMain has already failed with
      // ClassCastException. Otherwise the same object fills both rootView and llMain.
      return new FragmentAapayBinding((FrameLayout) rootView, ivAddseat, ivBack, listView, llMain,
          rlMore, seatView, tvSure, tvTitle);
    }
    // The break leaves id on the failed lookup, and getResourceName turns it into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
