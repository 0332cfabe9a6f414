/*
 * Binds the views of the set_mix_match_activity layout into one object whose final fields give
 * direct access to its buttons, number keys, list, text views and nested layouts. Callers either
 * inflate the layout through one of the two inflate methods or pass an already inflated root to
 * bind. Both paths end in bind, which resolves every view once and hands them to the private
 * constructor. A missing view stops binding with an exception naming its resource, so a returned
 * instance has every field set.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class SetMixMatchActivityBinding implements ViewBinding {
  /**
   * The inflated layout's top view, which getRoot returns; bind also passes the same object as
   * llMl, so both fields refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnNew;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout llKeyboard;

  /**
   * Holds the root view itself, not a separate child; bind never looks it up by ID.
   */
  @NonNull
  public final LinearLayout llMl;

  @NonNull
  public final LinearLayout llTwo;

  @NonNull
  public final ListView lvRule;

  /**
   * num0 to num9 are ten separate buttons, each found by its own ID in bind; no array groups them.
   */
  @NonNull
  public final Button num0;

  @NonNull
  public final Button num1;

  @NonNull
  public final Button num2;

  @NonNull
  public final Button num3;

  @NonNull
  public final Button num4;

  @NonNull
  public final Button num5;

  @NonNull
  public final Button num6;

  @NonNull
  public final Button num7;

  @NonNull
  public final Button num8;

  @NonNull
  public final Button num9;

  @NonNull
  public final Button numBackspace;

  @NonNull
  public final Button numMore;

  @NonNull
  public final TextView remind;

  @NonNull
  public final TextView tvItems;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTel;

  @NonNull
  public final TextView tvTtl;

  /**
   * Private, so bind is the only way to create an instance; it stores the views bind has already
   * checked, without checking them again.
   */
  private SetMixMatchActivityBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnCancel, @NonNull Button btnNew, @NonNull Button btnOk,
      @NonNull LinearLayout llBg, @NonNull LinearLayout llKeyboard, @NonNull LinearLayout llMl,
      @NonNull LinearLayout llTwo, @NonNull ListView lvRule, @NonNull Button num0,
      @NonNull Button num1, @NonNull Button num2, @NonNull Button num3, @NonNull Button num4,
      @NonNull Button num5, @NonNull Button num6, @NonNull Button num7, @NonNull Button num8,
      @NonNull Button num9, @NonNull Button numBackspace, @NonNull Button numMore,
      @NonNull TextView remind, @NonNull TextView tvItems, @NonNull TextView tvName,
      @NonNull TextView tvTel, @NonNull TextView tvTtl) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnNew = btnNew;
    this.btnOk = btnOk;
    this.llBg = llBg;
    this.llKeyboard = llKeyboard;
    this.llMl = llMl;
    this.llTwo = llTwo;
    this.lvRule = lvRule;
    this.num0 = num0;
    this.num1 = num1;
    this.num2 = num2;
    this.num3 = num3;
    this.num4 = num4;
    this.num5 = num5;
    this.num6 = num6;
    this.num7 = num7;
    this.num8 = num8;
    this.num9 = num9;
    this.numBackspace = numBackspace;
    this.numMore = numMore;
    this.remind = remind;
    this.tvItems = tvItems;
    this.tvName = tvName;
    this.tvTel = tvTel;
    this.tvTtl = tvTtl;
  }

  /**
   * Returns the LinearLayout given to the constructor, typed narrower than View so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static SetMixMatchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is then called on it.
   */
  @NonNull
  public static SetMixMatchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit that container; false here
    // makes inflate return the layout's own root instead of the parent, and attaching is left to
    // the addView below.
    View root = inflater.inflate(R.layout.set_mix_match_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view throws after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Expects a root inflated from set_mix_match_activity whose top view is a LinearLayout; anything
   * else fails with a ClassCastException at the casts or a NullPointerException for the first
   * missing ID.
   */
  @NonNull
  public static SetMixMatchActivityBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so after a break it names the view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw; the checks run in the order below, so if btn_ok and tv_tel are both absent the
    // message names btn_ok.
    missingId: {
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_new;
      Button btnNew = ViewBindings.findChildViewById(rootView, id);
      if (btnNew == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.ll_keyboard;
      LinearLayout llKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (llKeyboard == null) {
        break missingId;
      }

      // ll_ml is the root itself, so it is taken by cast rather than searched among the children,
      // and no null check is needed.
      LinearLayout llMl = (LinearLayout) rootView;

      id = R.id.ll_two;
      LinearLayout llTwo = ViewBindings.findChildViewById(rootView, id);
      if (llTwo == null) {
        break missingId;
      }

      id = R.id.lv_rule;
      ListView lvRule = ViewBindings.findChildViewById(rootView, id);
      if (lvRule == null) {
        break missingId;
      }

      id = R.id.num0;
      Button num0 = ViewBindings.findChildViewById(rootView, id);
      if (num0 == null) {
        break missingId;
      }

      id = R.id.num1;
      Button num1 = ViewBindings.findChildViewById(rootView, id);
      if (num1 == null) {
        break missingId;
      }

      id = R.id.num2;
      Button num2 = ViewBindings.findChildViewById(rootView, id);
      if (num2 == null) {
        break missingId;
      }

      id = R.id.num3;
      Button num3 = ViewBindings.findChildViewById(rootView, id);
      if (num3 == null) {
        break missingId;
      }

      id = R.id.num4;
      Button num4 = ViewBindings.findChildViewById(rootView, id);
      if (num4 == null) {
        break missingId;
      }

      id = R.id.num5;
      Button num5 = ViewBindings.findChildViewById(rootView, id);
      if (num5 == null) {
        break missingId;
      }

      id = R.id.num6;
      Button num6 = ViewBindings.findChildViewById(rootView, id);
      if (num6 == null) {
        break missingId;
      }

      id = R.id.num7;
      Button num7 = ViewBindings.findChildViewById(rootView, id);
      if (num7 == null) {
        break missingId;
      }

      id = R.id.num8;
      Button num8 = ViewBindings.findChildViewById(rootView, id);
      if (num8 == null) {
        break missingId;
      }

      id = R.id.num9;
      Button num9 = ViewBindings.findChildViewById(rootView, id);
      if (num9 == null) {
        break missingId;
      }

      id = R.id.num_backspace;
      Button numBackspace = ViewBindings.findChildViewById(rootView, id);
      if (numBackspace == null) {
        break missingId;
      }

      id = R.id.num_more;
      Button numMore = ViewBindings.findChildViewById(rootView, id);
      if (numMore == null) {
        break missingId;
      }

      id = R.id.remind;
      TextView remind = ViewBindings.findChildViewById(rootView, id);
      if (remind == null) {
        break missingId;
      }

      id = R.id.tv_items;
      TextView tvItems = ViewBindings.findChildViewById(rootView, id);
      if (tvItems == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_tel;
      TextView tvTel = ViewBindings.findChildViewById(rootView, id);
      if (tvTel == null) {
        break missingId;
      }

      id = R.id.tv_ttl;
      TextView tvTtl = ViewBindings.findChildViewById(rootView, id);
      if (tvTtl == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; the root is cast again for the private rootView
      // field.
      return new SetMixMatchActivityBinding((LinearLayout) rootView, btnBack, btnCancel, btnNew,
          btnOk, llBg, llKeyboard, llMl, llTwo, lvRule, num0, num1, num2, num3, num4, num5, num6,
          num7, num8, num9, numBackspace, numMore, remind, tvItems, tvName, tvTel, tvTtl);
    }
    // getResourceName gives the full name in the form package:id/name, so a missing btn_back
    // yields a name ending in id/btn_back.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers get either a complete binding or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
