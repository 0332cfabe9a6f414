/*
 * Binds set_marquee_title_layout, whose root is a RelativeLayout, to nineteen typed child
 * references: two Buttons, one EditText, eight LinearLayouts, one TextView, six BlackTextViews and
 * one plain View. inflate creates the tree, optionally attaches it to a parent, then passes the
 * root to bind. bind resolves each id in a fixed order and calls the private constructor only when
 * all nineteen are found, so no instance holds a null reference. Any missing id ends in a
 * NullPointerException that names it.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.view.BlackTextView;

/**
 * A view binding class for the layout file {@code set_marquee_title_layout.xml}.
 *
 * <p>The binding class provides type-safe references to the views in the root view of the layout
 * file. This allows you to interact with the views directly, without having to use {@code findViewById}.</p>
 */
public final class SetMarqueeTitleLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; every public field refers to one of its
   * descendants.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * cancel and save are exposed so the caller can attach click handling; this class attaches none.
   */
  @NonNull
  public final Button cancel;

  @NonNull
  public final EditText etMsg;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout llBgColor;

  /**
   * Six of these LinearLayouts share a name part with a BlackTextView below (Bg, Msg, NewCh,
   * NewEn, ReadyCh, ReadyEn); llBg and llMl have no such counterpart.
   */
  @NonNull
  public final LinearLayout llMl;

  @NonNull
  public final LinearLayout llMsgColor;

  @NonNull
  public final LinearLayout llNewChColor;

  @NonNull
  public final LinearLayout llNewEnColor;

  @NonNull
  public final LinearLayout llReadyChColor;

  @NonNull
  public final LinearLayout llReadyEnColor;

  @NonNull
  public final TextView remind;

  @NonNull
  public final Button save;

  @NonNull
  public final BlackTextView tvBg;

  @NonNull
  public final BlackTextView tvMsg;

  @NonNull
  public final BlackTextView tvNewCh;

  @NonNull
  public final BlackTextView tvNewEn;

  @NonNull
  public final BlackTextView tvReadyCh;

  @NonNull
  public final BlackTextView tvReadyEn;

  /**
   * Typed only as View, so callers need a cast before using any subclass-specific methods.
   */
  @NonNull
  public final View vJt;

  /**
   * Reached only from bind, after every argument has passed its null check.
   */
  private SetMarqueeTitleLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button cancel,
      @NonNull EditText etMsg, @NonNull LinearLayout llBg, @NonNull LinearLayout llBgColor,
      @NonNull LinearLayout llMl, @NonNull LinearLayout llMsgColor,
      @NonNull LinearLayout llNewChColor, @NonNull LinearLayout llNewEnColor,
      @NonNull LinearLayout llReadyChColor, @NonNull LinearLayout llReadyEnColor,
      @NonNull TextView remind, @NonNull Button save, @NonNull BlackTextView tvBg,
      @NonNull BlackTextView tvMsg, @NonNull BlackTextView tvNewCh, @NonNull BlackTextView tvNewEn,
      @NonNull BlackTextView tvReadyCh, @NonNull BlackTextView tvReadyEn, @NonNull View vJt) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.etMsg = etMsg;
    this.llBg = llBg;
    this.llBgColor = llBgColor;
    this.llMl = llMl;
    this.llMsgColor = llMsgColor;
    this.llNewChColor = llNewChColor;
    this.llNewEnColor = llNewEnColor;
    this.llReadyChColor = llReadyChColor;
    this.llReadyEnColor = llReadyEnColor;
    this.remind = remind;
    this.save = save;
    this.tvBg = tvBg;
    this.tvMsg = tvMsg;
    this.tvNewCh = tvNewCh;
    this.tvNewEn = tvNewEn;
    this.tvReadyCh = tvReadyCh;
    this.tvReadyEn = tvReadyEn;
    this.vJt = vJt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetMarqueeTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout parameters from the resource are not turned into
    // LayoutParams until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetMarqueeTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root, not the parent;
    // attaching happens by hand next, so bind gets the same root either way.
    View root = inflater.inflate(R.layout.set_marquee_title_layout, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetMarqueeTitleLayoutBinding bind(@NonNull View rootView) {
    // After any break this still holds the id whose lookup returned null, which the message
    // reports.
    int id;
    // Each failed check leaves the block. For example, a missing ll_ml stops after cancel, et_msg,
    // ll_bg and ll_bg_color succeed, leaves id as R.id.ll_ml, and never checks the later ids.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.et_msg;
      EditText etMsg = ViewBindings.findChildViewById(rootView, id);
      if (etMsg == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.ll_bg_color;
      LinearLayout llBgColor = ViewBindings.findChildViewById(rootView, id);
      if (llBgColor == null) {
        break missingId;
      }

      id = R.id.ll_ml;
      LinearLayout llMl = ViewBindings.findChildViewById(rootView, id);
      if (llMl == null) {
        break missingId;
      }

      id = R.id.ll_msg_color;
      LinearLayout llMsgColor = ViewBindings.findChildViewById(rootView, id);
      if (llMsgColor == null) {
        break missingId;
      }

      id = R.id.ll_new_ch_color;
      LinearLayout llNewChColor = ViewBindings.findChildViewById(rootView, id);
      if (llNewChColor == null) {
        break missingId;
      }

      id = R.id.ll_new_en_color;
      LinearLayout llNewEnColor = ViewBindings.findChildViewById(rootView, id);
      if (llNewEnColor == null) {
        break missingId;
      }

      id = R.id.ll_ready_ch_color;
      LinearLayout llReadyChColor = ViewBindings.findChildViewById(rootView, id);
      if (llReadyChColor == null) {
        break missingId;
      }

      id = R.id.ll_ready_en_color;
      LinearLayout llReadyEnColor = ViewBindings.findChildViewById(rootView, id);
      if (llReadyEnColor == null) {
        break missingId;
      }

      id = R.id.remind;
      TextView remind = ViewBindings.findChildViewById(rootView, id);
      if (remind == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.tv_bg;
      // findChildViewById is generic, so the cast to BlackTextView happens at this assignment; a
      // view of another class under tv_bg throws ClassCastException here instead of returning
      // null.
      BlackTextView tvBg = ViewBindings.findChildViewById(rootView, id);
      if (tvBg == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      BlackTextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_new_ch;
      BlackTextView tvNewCh = ViewBindings.findChildViewById(rootView, id);
      if (tvNewCh == null) {
        break missingId;
      }

      id = R.id.tv_new_en;
      BlackTextView tvNewEn = ViewBindings.findChildViewById(rootView, id);
      if (tvNewEn == null) {
        break missingId;
      }

      id = R.id.tv_ready_ch;
      BlackTextView tvReadyCh = ViewBindings.findChildViewById(rootView, id);
      if (tvReadyCh == null) {
        break missingId;
      }

      id = R.id.tv_ready_en;
      BlackTextView tvReadyEn = ViewBindings.findChildViewById(rootView, id);
      if (tvReadyEn == null) {
        break missingId;
      }

      id = R.id.v_jt;
      View vJt = ViewBindings.findChildViewById(rootView, id);
      if (vJt == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout passes every lookup and then fails on this cast.
      return new SetMarqueeTitleLayoutBinding((RelativeLayout) rootView, cancel, etMsg, llBg,
          llBgColor, llMl, llMsgColor, llNewChColor, llNewEnColor, llReadyChColor, llReadyEnColor,
          remind, save, tvBg, tvMsg, tvNewCh, tvNewEn, tvReadyCh, tvReadyEn, vJt);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
