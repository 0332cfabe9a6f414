/*
 * Gives typed access to the views of the activity_different_display layout: a root
 * ConstraintLayout and 32 required child views held in public final fields. The two inflate
 * methods inflate the layout and pass the new root to bind, and bind can also be called on a view
 * the caller has already inflated. bind looks up the children one at a time in a fixed order,
 * which is also the constructor's parameter order, and builds the binding only after every lookup
 * has succeeded. The first missing view ends the search and raises a NullPointerException that
 * names that view's id, so at most one problem is reported per call.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ActivityDifferentDisplayBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot; it is the view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText addtipPriceEt;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final ImageButton clearSign;

  /**
   * Bound to id diffdisplay_Bottom; the capital letter in the id carries over into the camel-case
   * field name.
   */
  @NonNull
  public final LinearLayout diffdisplayBottom;

  @NonNull
  public final LinearLayout diffdisplayDisplay;

  @NonNull
  public final ImageView diffdisplayIvCanvas;

  @NonNull
  public final ListView diffdisplayListview;

  @NonNull
  public final RelativeLayout diffdisplayPayNow;

  @NonNull
  public final TextView diffdisplaySubtll;

  @NonNull
  public final TextView diffdisplayTax;

  /**
   * diffdisplayTipBtn1 through diffdisplayTipBtn7 and diffdisplayTipNotip are eight separate
   * required Button fields, each tied to its own id.
   */
  @NonNull
  public final Button diffdisplayTipBtn1;

  @NonNull
  public final Button diffdisplayTipBtn2;

  @NonNull
  public final Button diffdisplayTipBtn3;

  @NonNull
  public final Button diffdisplayTipBtn4;

  @NonNull
  public final Button diffdisplayTipBtn5;

  @NonNull
  public final Button diffdisplayTipBtn6;

  @NonNull
  public final Button diffdisplayTipBtn7;

  @NonNull
  public final Button diffdisplayTipNotip;

  @NonNull
  public final LinearLayout diffdisplayTips;

  /**
   * Bound to id diffdisplay_tips_Continue, whose capital letter carries over into the field name.
   */
  @NonNull
  public final RelativeLayout diffdisplayTipsContinue;

  @NonNull
  public final LinearLayout diffdisplayTitle;

  @NonNull
  public final TextView diffdisplayTotal;

  @NonNull
  public final LinearLayout llTtle;

  @NonNull
  public final Button newTipsDel;

  @NonNull
  public final RelativeLayout rlSign;

  @NonNull
  public final TextView signHere;

  /**
   * tipsCreaditCardTotal and tipsCreaditCardTotal2 are distinct views with distinct ids, and both
   * must exist for bind to succeed; the same holds for the tipsCreaditPayNow pair.
   */
  @NonNull
  public final TextView tipsCreaditCardTotal;

  @NonNull
  public final TextView tipsCreaditCardTotal2;

  @NonNull
  public final TextView tipsCreaditPayNow;

  @NonNull
  public final TextView tipsCreaditPayNow2;

  @NonNull
  public final TextView tvAm;

  @NonNull
  public final TextView tvTtle;

  /**
   * Takes the root and the 32 child views in the same order that bind looks them up. Neighbouring
   * parameters often share a type, such as backBtn and clearSign or the eight tip buttons, so
   * swapping two arguments at the call in bind would still compile but would bind the wrong views.
   */
  private ActivityDifferentDisplayBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText addtipPriceEt, @NonNull ImageButton backBtn,
      @NonNull ImageButton clearSign, @NonNull LinearLayout diffdisplayBottom,
      @NonNull LinearLayout diffdisplayDisplay, @NonNull ImageView diffdisplayIvCanvas,
      @NonNull ListView diffdisplayListview, @NonNull RelativeLayout diffdisplayPayNow,
      @NonNull TextView diffdisplaySubtll, @NonNull TextView diffdisplayTax,
      @NonNull Button diffdisplayTipBtn1, @NonNull Button diffdisplayTipBtn2,
      @NonNull Button diffdisplayTipBtn3, @NonNull Button diffdisplayTipBtn4,
      @NonNull Button diffdisplayTipBtn5, @NonNull Button diffdisplayTipBtn6,
      @NonNull Button diffdisplayTipBtn7, @NonNull Button diffdisplayTipNotip,
      @NonNull LinearLayout diffdisplayTips, @NonNull RelativeLayout diffdisplayTipsContinue,
      @NonNull LinearLayout diffdisplayTitle, @NonNull TextView diffdisplayTotal,
      @NonNull LinearLayout llTtle, @NonNull Button newTipsDel, @NonNull RelativeLayout rlSign,
      @NonNull TextView signHere, @NonNull TextView tipsCreaditCardTotal,
      @NonNull TextView tipsCreaditCardTotal2, @NonNull TextView tipsCreaditPayNow,
      @NonNull TextView tipsCreaditPayNow2, @NonNull TextView tvAm, @NonNull TextView tvTtle) {
    this.rootView = rootView;
    this.addtipPriceEt = addtipPriceEt;
    this.backBtn = backBtn;
    this.clearSign = clearSign;
    this.diffdisplayBottom = diffdisplayBottom;
    this.diffdisplayDisplay = diffdisplayDisplay;
    this.diffdisplayIvCanvas = diffdisplayIvCanvas;
    this.diffdisplayListview = diffdisplayListview;
    this.diffdisplayPayNow = diffdisplayPayNow;
    this.diffdisplaySubtll = diffdisplaySubtll;
    this.diffdisplayTax = diffdisplayTax;
    this.diffdisplayTipBtn1 = diffdisplayTipBtn1;
    this.diffdisplayTipBtn2 = diffdisplayTipBtn2;
    this.diffdisplayTipBtn3 = diffdisplayTipBtn3;
    this.diffdisplayTipBtn4 = diffdisplayTipBtn4;
    this.diffdisplayTipBtn5 = diffdisplayTipBtn5;
    this.diffdisplayTipBtn6 = diffdisplayTipBtn6;
    this.diffdisplayTipBtn7 = diffdisplayTipBtn7;
    this.diffdisplayTipNotip = diffdisplayTipNotip;
    this.diffdisplayTips = diffdisplayTips;
    this.diffdisplayTipsContinue = diffdisplayTipsContinue;
    this.diffdisplayTitle = diffdisplayTitle;
    this.diffdisplayTotal = diffdisplayTotal;
    this.llTtle = llTtle;
    this.newTipsDel = newTipsDel;
    this.rlSign = rlSign;
    this.signHere = signHere;
    this.tipsCreaditCardTotal = tipsCreaditCardTotal;
    this.tipsCreaditCardTotal2 = tipsCreaditCardTotal2;
    this.tipsCreaditPayNow = tipsCreaditPayNow;
    this.tipsCreaditPayNow2 = tipsCreaditPayNow2;
    this.tvAm = tvAm;
    this.tvTtle = tvTtle;
  }

  /**
   * Returns the ConstraintLayout given to bind; for a binding made by inflate this is the newly
   * inflated view, which is attached to parent only when attachToParent was true.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDifferentDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so the root gets no layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDifferentDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so parent only supplies layout parameters;
    // attaching happens below, and bind works on the same root either way.
    View root = inflater.inflate(R.layout.activity_different_display, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws NullPointerException, so
      // attaching needs a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDifferentDisplayBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and then breaks out of this labelled block on null, so after any
    // break id holds exactly the missing view's id and the constructor call is skipped.
    missingId: {
      id = R.id.addtip_price_et;
      EditText addtipPriceEt = ViewBindings.findChildViewById(rootView, id);
      if (addtipPriceEt == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.clear_sign;
      ImageButton clearSign = ViewBindings.findChildViewById(rootView, id);
      if (clearSign == null) {
        break missingId;
      }

      // The id here has a capital B; any lookup or rename must use it with that exact spelling.
      id = R.id.diffdisplay_Bottom;
      LinearLayout diffdisplayBottom = ViewBindings.findChildViewById(rootView, id);
      if (diffdisplayBottom == null) {
        break missingId;
      }

      id = R.id.diffdisplay_display;
      LinearLayout diffdisplayDisplay = ViewBindings.findChildViewById(rootView, id);
      if (diffdisplayDisplay == null) {
        break missingId;
      }

      id = R.id.diffdisplay_iv_canvas;
      ImageView diffdisplayIvCanvas = ViewBindings.findChildViewById(rootView, id);
      if (diffdisplayIvCanvas == null) {
        break missingId;
      }

      id = R.id.diffdisplay_listview;
      ListView diffdisplayListview = ViewBindings.findChildViewById(rootView, id);
      if (diffdisplayListview == null) {
        break missingId;
      }

      id = R.id.diffdisplay_pay_now;
      RelativeLayout diffdisplayPayNow = ViewBindings.findChildViewById(rootView, id);
      if (diffdisplayPayNow == null) {
        break missingId;
      }

      id = R.id.diffdisplay_subtll;
      TextView diffdisplaySubtll = ViewBindings.findChildViewById(rootView, id);
      if (diffdisplaySubtll == null) {
        break missingId;
      }

      id = R.id.diffdisplay_tax;
      TextView diffdisplayTax = ViewBindings.findChildViewById(rootView, id);
      if (diffdisplayTax == null) {
        break missingId;
      }

      // The tip buttons are checked in number order, btn1 through btn7, and then
      // diffdisplay_tip_notip; a gap at btn3 is reported before anything wrong further down.
      id = R.id.diffdisplay_tip_btn1;
      Button diffdisplayTipBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (diffdisplayTipBtn1 == null) {
        break missingId;
      }

      id = R.id.diffdisplay_tip_btn2;
      Button diffdisplayTipBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (diffdisplayTipBtn2 == null) {
        break missingId;
      }

      id = R.id.diffdisplay_tip_btn3;
      Button diffdisplayTipBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (diffdisplayTipBtn3 == null) {
        break missingId;
      }

      id = R.id.diffdisplay_tip_btn4;
      Button diffdisplayTipBtn4 = ViewBindings.findChildViewById(rootView, id);
      if (diffdisplayTipBtn4 == null) {
        break missingId;
      }

      id = R.id.diffdisplay_tip_btn5;
      Button diffdisplayTipBtn5 = ViewBindings.findChildViewById(rootView, id);
      if (diffdisplayTipBtn5 == null) {
        break missingId;
      }

      id = R.id.diffdisplay_tip_btn6;
      Button diffdisplayTipBtn6 = ViewBindings.findChildViewById(rootView, id);
      if (diffdisplayTipBtn6 == null) {
        break missingId;
      }

      id = R.id.diffdisplay_tip_btn7;
      Button diffdisplayTipBtn7 = ViewBindings.findChildViewById(rootView, id);
      if (diffdisplayTipBtn7 == null) {
        break missingId;
      }

      id = R.id.diffdisplay_tip_notip;
      Button diffdisplayTipNotip = ViewBindings.findChildViewById(rootView, id);
      if (diffdisplayTipNotip == null) {
        break missingId;
      }

      id = R.id.diffdisplay_tips;
      LinearLayout diffdisplayTips = ViewBindings.findChildViewById(rootView, id);
      if (diffdisplayTips == null) {
        break missingId;
      }

      // Capital C in this id, matching the field diffdisplayTipsContinue.
      id = R.id.diffdisplay_tips_Continue;
      RelativeLayout diffdisplayTipsContinue = ViewBindings.findChildViewById(rootView, id);
      if (diffdisplayTipsContinue == null) {
        break missingId;
      }

      id = R.id.diffdisplay_title;
      LinearLayout diffdisplayTitle = ViewBindings.findChildViewById(rootView, id);
      if (diffdisplayTitle == null) {
        break missingId;
      }

      id = R.id.diffdisplay_total;
      TextView diffdisplayTotal = ViewBindings.findChildViewById(rootView, id);
      if (diffdisplayTotal == null) {
        break missingId;
      }

      id = R.id.ll_ttle;
      LinearLayout llTtle = ViewBindings.findChildViewById(rootView, id);
      if (llTtle == null) {
        break missingId;
      }

      id = R.id.new_tips_del;
      Button newTipsDel = ViewBindings.findChildViewById(rootView, id);
      if (newTipsDel == null) {
        break missingId;
      }

      id = R.id.rl_sign;
      RelativeLayout rlSign = ViewBindings.findChildViewById(rootView, id);
      if (rlSign == null) {
        break missingId;
      }

      id = R.id.sign_here;
      TextView signHere = ViewBindings.findChildViewById(rootView, id);
      if (signHere == null) {
        break missingId;
      }

      // The numbered ids are looked up separately from the ids they are numbered after, so a
      // layout that has tips_creadit_card_total but not tips_creadit_card_total2 fails at the next
      // lookup.
      id = R.id.tips_creadit_card_total;
      TextView tipsCreaditCardTotal = ViewBindings.findChildViewById(rootView, id);
      if (tipsCreaditCardTotal == null) {
        break missingId;
      }

      id = R.id.tips_creadit_card_total2;
      TextView tipsCreaditCardTotal2 = ViewBindings.findChildViewById(rootView, id);
      if (tipsCreaditCardTotal2 == null) {
        break missingId;
      }

      id = R.id.tips_creadit_pay_now;
      TextView tipsCreaditPayNow = ViewBindings.findChildViewById(rootView, id);
      if (tipsCreaditPayNow == null) {
        break missingId;
      }

      id = R.id.tips_creadit_pay_now2;
      TextView tipsCreaditPayNow2 = ViewBindings.findChildViewById(rootView, id);
      if (tipsCreaditPayNow2 == null) {
        break missingId;
      }

      id = R.id.tv_am;
      TextView tvAm = ViewBindings.findChildViewById(rootView, id);
      if (tvAm == null) {
        break missingId;
      }

      id = R.id.tv_ttle;
      TextView tvTtle = ViewBindings.findChildViewById(rootView, id);
      if (tvTtle == null) {
        break missingId;
      }

      // Reached only after all 32 lookups have returned non-null views; the cast throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new ActivityDifferentDisplayBinding((ConstraintLayout) rootView, addtipPriceEt,
          backBtn, clearSign, diffdisplayBottom, diffdisplayDisplay, diffdisplayIvCanvas,
          diffdisplayListview, diffdisplayPayNow, diffdisplaySubtll, diffdisplayTax,
          diffdisplayTipBtn1, diffdisplayTipBtn2, diffdisplayTipBtn3, diffdisplayTipBtn4,
          diffdisplayTipBtn5, diffdisplayTipBtn6, diffdisplayTipBtn7, diffdisplayTipNotip,
          diffdisplayTips, diffdisplayTipsContinue, diffdisplayTitle, diffdisplayTotal, llTtle,
          newTipsDel, rlSign, signHere, tipsCreaditCardTotal, tipsCreaditCardTotal2,
          tipsCreaditPayNow, tipsCreaditPayNow2, tvAm, tvTtle);
    }
    // Example: if the views up to diffdisplay_tip_btn4 resolve but diffdisplay_tip_btn5 does not,
    // id is R.id.diffdisplay_tip_btn5, the message ends with a resource name of the form
    // package:id/diffdisplay_tip_btn5, and btn6 onward are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
