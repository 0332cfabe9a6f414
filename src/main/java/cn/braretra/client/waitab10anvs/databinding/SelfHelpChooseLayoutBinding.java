/*
 * Gives typed, non-null references to the ten views that self_help_choose_layout must contain
 * below its LinearLayout root. inflate builds the tree, optionally adds it to a parent, and hands
 * the root to bind. bind resolves the IDs in a fixed order, builds the binding only if every
 * lookup succeeds, and otherwise names the first absent ID in a NullPointerException.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class SelfHelpChooseLayoutBinding implements ViewBinding {
  /**
   * Same object passed to bind, cast to LinearLayout; returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button chinese;

  @NonNull
  public final TextView dineinTv;

  @NonNull
  public final Button english;

  @NonNull
  public final RelativeLayout guestSelfHelpLayout;

  @NonNull
  public final LinearLayout l;

  /**
   * Both image-button fields are typed ImageButton, so the layout must use that class or a
   * subclass under these IDs or the lookup's implicit cast throws ClassCastException.
   */
  @NonNull
  public final ImageButton mainGuestSelfHelpImgbtn;

  @NonNull
  public final ImageButton mainTogoGuestSelfHelpImgbtn;

  @NonNull
  public final LinearLayout sMainLangShow;

  @NonNull
  public final TextView takeoutTv;

  @NonNull
  public final RelativeLayout togoGuestSelfHelpLayout;

  /**
   * Only bind calls this, after every view has been found; the constructor stores references and
   * checks nothing.
   */
  private SelfHelpChooseLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button chinese,
      @NonNull TextView dineinTv, @NonNull Button english,
      @NonNull RelativeLayout guestSelfHelpLayout, @NonNull LinearLayout l,
      @NonNull ImageButton mainGuestSelfHelpImgbtn, @NonNull ImageButton mainTogoGuestSelfHelpImgbtn,
      @NonNull LinearLayout sMainLangShow, @NonNull TextView takeoutTv,
      @NonNull RelativeLayout togoGuestSelfHelpLayout) {
    this.rootView = rootView;
    this.chinese = chinese;
    this.dineinTv = dineinTv;
    this.english = english;
    this.guestSelfHelpLayout = guestSelfHelpLayout;
    this.l = l;
    this.mainGuestSelfHelpImgbtn = mainGuestSelfHelpImgbtn;
    this.mainTogoGuestSelfHelpImgbtn = mainTogoGuestSelfHelpImgbtn;
    this.sMainLangShow = sMainLangShow;
    this.takeoutTv = takeoutTv;
    this.togoGuestSelfHelpLayout = togoGuestSelfHelpLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfHelpChooseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the caller is responsible for adding the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfHelpChooseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root rather than parent, and
    // parent only contributes layout params; a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.self_help_choose_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing ID is reported when the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static SelfHelpChooseLayoutBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so that after a break it still names the lookup that came
    // back null.
    int id;
    // Lookups run in the order shown and each leaves the block on null; if dinein_tv and
    // takeout_tv are both absent, only dinein_tv is reported, because it is checked second and
    // takeout_tv ninth.
    missingId: {
      id = R.id.chinese;
      Button chinese = ViewBindings.findChildViewById(rootView, id);
      if (chinese == null) {
        break missingId;
      }

      id = R.id.dinein_tv;
      TextView dineinTv = ViewBindings.findChildViewById(rootView, id);
      if (dineinTv == null) {
        break missingId;
      }

      id = R.id.english;
      Button english = ViewBindings.findChildViewById(rootView, id);
      if (english == null) {
        break missingId;
      }

      id = R.id.guest_self_help_layout;
      RelativeLayout guestSelfHelpLayout = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpLayout == null) {
        break missingId;
      }

      // The single-letter ID l is required like every other; a layout without it fails here with
      // its name in the message.
      id = R.id.l;
      LinearLayout l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.main_guest_self_help_imgbtn;
      ImageButton mainGuestSelfHelpImgbtn = ViewBindings.findChildViewById(rootView, id);
      if (mainGuestSelfHelpImgbtn == null) {
        break missingId;
      }

      id = R.id.main_togo_guest_self_help_imgbtn;
      ImageButton mainTogoGuestSelfHelpImgbtn = ViewBindings.findChildViewById(rootView, id);
      if (mainTogoGuestSelfHelpImgbtn == null) {
        break missingId;
      }

      id = R.id.s_main_lang_show;
      LinearLayout sMainLangShow = ViewBindings.findChildViewById(rootView, id);
      if (sMainLangShow == null) {
        break missingId;
      }

      id = R.id.takeout_tv;
      TextView takeoutTv = ViewBindings.findChildViewById(rootView, id);
      if (takeoutTv == null) {
        break missingId;
      }

      id = R.id.togo_guest_self_help_layout;
      RelativeLayout togoGuestSelfHelpLayout = ViewBindings.findChildViewById(rootView, id);
      if (togoGuestSelfHelpLayout == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups, so a non-LinearLayout root with every ID
      // present throws ClassCastException here.
      return new SelfHelpChooseLayoutBinding((LinearLayout) rootView, chinese, dineinTv, english,
          guestSelfHelpLayout, l, mainGuestSelfHelpImgbtn, mainTogoGuestSelfHelpImgbtn,
          sMainLangShow, takeoutTv, togoGuestSelfHelpLayout);
    }
    // getResourceName converts the numeric ID left in id into package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
