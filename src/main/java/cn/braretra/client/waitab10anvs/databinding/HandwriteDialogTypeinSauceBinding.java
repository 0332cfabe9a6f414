/*
 * Holds typed references to the views of the handwrite_dialog_typein_sauce layout, so callers
 * reach them without repeated lookups. Either inflate overload builds the view tree from the
 * layout and hands its root to bind. bind finds each required child by id in a fixed order and
 * only then calls the private constructor, so every public field of a returned instance is
 * non-null. If any child is absent, bind throws instead of returning a partly filled object.
 * Fields are final and set once, so an instance keeps pointing at the views it was bound to even
 * if the tree later changes.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

import com.symerex.hw.SelfAbsoluteLayout;

/**
 * Only bind creates instances, because the constructor is private; each public field then points
 * at one view inside the tree whose top is rootView.
 */
public final class HandwriteDialogTypeinSauceBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot; bind fills it with the very view it was given,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final Button btnHot;

  @NonNull
  public final Button btnLessOil;

  @NonNull
  public final Button btnLessSalt;

  @NonNull
  public final Button btnMild;

  @NonNull
  public final Button btnTogo;

  /**
   * Typed as SelfAbsoluteLayout, so bind's lookup for costomsauce_self casts to that class; a view
   * of another class under that id fails with ClassCastException at the lookup, not with the
   * missing-view error.
   */
  @NonNull
  public final SelfAbsoluteLayout costomsauceSelf;

  @NonNull
  public final Button customsauceDelete;

  @NonNull
  public final Button handwrite;

  @NonNull
  public final Button hwEditButton;

  @NonNull
  public final EditText inputTypeinSauce;

  @NonNull
  public final EditText inputTypeinSauce2;

  @NonNull
  public final EditText inputTypeinSauce3;

  @NonNull
  public final Button keyboard;

  /**
   * line1 and line2 are typed as plain View, so any view class under those ids binds, and callers
   * get only View methods without a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout llWaiterBtn;

  @NonNull
  public final Button modifyButton;

  @NonNull
  public final Button noEditButton;

  @NonNull
  public final RelativeLayout rlLess;

  @NonNull
  public final RelativeLayout rlNos;

  @NonNull
  public final RelativeLayout rlSpecial;

  /**
   * Its cells are not part of this binding, since a GridView takes its items from the adapter set
   * on it.
   */
  @NonNull
  public final GridView sauceHandwriteGridview;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout togoLl;

  @NonNull
  public final TextView tvGoto;

  @NonNull
  public final TextView tvGoto2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  @NonNull
  public final Button yesEditButton;

  /**
   * Stores references with no checks of its own; the non-null promise of every field rests on bind
   * having found each view before calling this.
   */
  private HandwriteDialogTypeinSauceBinding(@NonNull LinearLayout rootView, @NonNull Button back,
      @NonNull Button btnHot, @NonNull Button btnLessOil, @NonNull Button btnLessSalt,
      @NonNull Button btnMild, @NonNull Button btnTogo, @NonNull SelfAbsoluteLayout costomsauceSelf,
      @NonNull Button customsauceDelete, @NonNull Button handwrite, @NonNull Button hwEditButton,
      @NonNull EditText inputTypeinSauce, @NonNull EditText inputTypeinSauce2,
      @NonNull EditText inputTypeinSauce3, @NonNull Button keyboard, @NonNull View line1,
      @NonNull View line2, @NonNull LinearLayout llWaiterBtn, @NonNull Button modifyButton,
      @NonNull Button noEditButton, @NonNull RelativeLayout rlLess, @NonNull RelativeLayout rlNos,
      @NonNull RelativeLayout rlSpecial, @NonNull GridView sauceHandwriteGridview,
      @NonNull TextView title, @NonNull LinearLayout togoLl, @NonNull TextView tvGoto,
      @NonNull TextView tvGoto2, @NonNull TextView tvTitle, @NonNull TextView tvTitle2,
      @NonNull TextView tvTitle3, @NonNull Button yesEditButton) {
    this.rootView = rootView;
    this.back = back;
    this.btnHot = btnHot;
    this.btnLessOil = btnLessOil;
    this.btnLessSalt = btnLessSalt;
    this.btnMild = btnMild;
    this.btnTogo = btnTogo;
    this.costomsauceSelf = costomsauceSelf;
    this.customsauceDelete = customsauceDelete;
    this.handwrite = handwrite;
    this.hwEditButton = hwEditButton;
    this.inputTypeinSauce = inputTypeinSauce;
    this.inputTypeinSauce2 = inputTypeinSauce2;
    this.inputTypeinSauce3 = inputTypeinSauce3;
    this.keyboard = keyboard;
    this.line1 = line1;
    this.line2 = line2;
    this.llWaiterBtn = llWaiterBtn;
    this.modifyButton = modifyButton;
    this.noEditButton = noEditButton;
    this.rlLess = rlLess;
    this.rlNos = rlNos;
    this.rlSpecial = rlSpecial;
    this.sauceHandwriteGridview = sauceHandwriteGridview;
    this.title = title;
    this.togoLl = togoLl;
    this.tvGoto = tvGoto;
    this.tvGoto2 = tvGoto2;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
    this.yesEditButton = yesEditButton;
  }

  /**
   * Narrowed from View to LinearLayout, so callers can use layout methods on the root without
   * casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the root element are not turned into layout
   * params until some container adds the view.
   */
  @NonNull
  public static HandwriteDialogTypeinSauceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandwriteDialogTypeinSauceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it; attaching is
    // always left to the step below, so bind receives the same root object whether or not it was
    // attached.
    View root = inflater.inflate(R.layout.handwrite_dialog_typein_sauce, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree matches this layout, not only one made by inflate. Checks run in
   * a fixed order, so only the first missing view is reported: with btn_less_oil and keyboard both
   * absent, id still holds R.id.btn_less_oil at the break, and the keyboard gap shows up only on a
   * later bind after that one is fixed.
   */
  @NonNull
  public static HandwriteDialogTypeinSauceBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // id is written before each lookup rather than after, so its value at any break is the id of
      // the view that was just not found.
      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_hot;
      Button btnHot = ViewBindings.findChildViewById(rootView, id);
      if (btnHot == null) {
        break missingId;
      }

      id = R.id.btn_less_oil;
      Button btnLessOil = ViewBindings.findChildViewById(rootView, id);
      if (btnLessOil == null) {
        break missingId;
      }

      id = R.id.btn_less_salt;
      Button btnLessSalt = ViewBindings.findChildViewById(rootView, id);
      if (btnLessSalt == null) {
        break missingId;
      }

      id = R.id.btn_mild;
      Button btnMild = ViewBindings.findChildViewById(rootView, id);
      if (btnMild == null) {
        break missingId;
      }

      id = R.id.btn_togo;
      Button btnTogo = ViewBindings.findChildViewById(rootView, id);
      if (btnTogo == null) {
        break missingId;
      }

      id = R.id.costomsauce_self;
      SelfAbsoluteLayout costomsauceSelf = ViewBindings.findChildViewById(rootView, id);
      if (costomsauceSelf == null) {
        break missingId;
      }

      id = R.id.customsauce_delete;
      Button customsauceDelete = ViewBindings.findChildViewById(rootView, id);
      if (customsauceDelete == null) {
        break missingId;
      }

      id = R.id.handwrite;
      Button handwrite = ViewBindings.findChildViewById(rootView, id);
      if (handwrite == null) {
        break missingId;
      }

      id = R.id.hw_edit_button;
      Button hwEditButton = ViewBindings.findChildViewById(rootView, id);
      if (hwEditButton == null) {
        break missingId;
      }

      id = R.id.input_typein_sauce;
      EditText inputTypeinSauce = ViewBindings.findChildViewById(rootView, id);
      if (inputTypeinSauce == null) {
        break missingId;
      }

      id = R.id.input_typein_sauce2;
      EditText inputTypeinSauce2 = ViewBindings.findChildViewById(rootView, id);
      if (inputTypeinSauce2 == null) {
        break missingId;
      }

      id = R.id.input_typein_sauce3;
      EditText inputTypeinSauce3 = ViewBindings.findChildViewById(rootView, id);
      if (inputTypeinSauce3 == null) {
        break missingId;
      }

      id = R.id.keyboard;
      Button keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.ll_waiter_btn;
      LinearLayout llWaiterBtn = ViewBindings.findChildViewById(rootView, id);
      if (llWaiterBtn == null) {
        break missingId;
      }

      id = R.id.modify_button;
      Button modifyButton = ViewBindings.findChildViewById(rootView, id);
      if (modifyButton == null) {
        break missingId;
      }

      id = R.id.no_edit_button;
      Button noEditButton = ViewBindings.findChildViewById(rootView, id);
      if (noEditButton == null) {
        break missingId;
      }

      id = R.id.rl_less;
      RelativeLayout rlLess = ViewBindings.findChildViewById(rootView, id);
      if (rlLess == null) {
        break missingId;
      }

      id = R.id.rl_nos;
      RelativeLayout rlNos = ViewBindings.findChildViewById(rootView, id);
      if (rlNos == null) {
        break missingId;
      }

      id = R.id.rl_special;
      RelativeLayout rlSpecial = ViewBindings.findChildViewById(rootView, id);
      if (rlSpecial == null) {
        break missingId;
      }

      id = R.id.sauce_handwrite_gridview;
      GridView sauceHandwriteGridview = ViewBindings.findChildViewById(rootView, id);
      if (sauceHandwriteGridview == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.togo_ll;
      LinearLayout togoLl = ViewBindings.findChildViewById(rootView, id);
      if (togoLl == null) {
        break missingId;
      }

      id = R.id.tv_goto;
      TextView tvGoto = ViewBindings.findChildViewById(rootView, id);
      if (tvGoto == null) {
        break missingId;
      }

      id = R.id.tv_goto2;
      TextView tvGoto2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGoto2 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tvTitle3;
      TextView tvTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle3 == null) {
        break missingId;
      }

      id = R.id.yes_edit_button;
      Button yesEditButton = ViewBindings.findChildViewById(rootView, id);
      if (yesEditButton == null) {
        break missingId;
      }

      // Reached only when all 31 lookups succeeded. The cast assumes the layout's top element is a
      // LinearLayout; if it is not, ClassCastException is thrown here instead of the missing-view
      // error.
      return new HandwriteDialogTypeinSauceBinding((LinearLayout) rootView, back, btnHot, btnLessOil,
          btnLessSalt, btnMild, btnTogo, costomsauceSelf, customsauceDelete, handwrite,
          hwEditButton, inputTypeinSauce, inputTypeinSauce2, inputTypeinSauce3, keyboard, line1,
          line2, llWaiterBtn, modifyButton, noEditButton, rlLess, rlNos, rlSpecial,
          sauceHandwriteGridview, title, togoLl, tvGoto, tvGoto2, tvTitle, tvTitle2, tvTitle3,
          yesEditButton);
    }
    // getResourceName turns the int id into its full package:type/entry name, so a missing btn_hot
    // yields a message ending in id/btn_hot rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is an unchecked NullPointerException, so neither bind nor either inflate overload
    // declares it; a caller that wants to recover must catch it around those calls.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
