/*
 * Inflates or wraps the frg_service layout and resolves its children into final fields. Besides
 * platform widgets such as a list, a grid, an edit field, a button, image and text views and
 * nested layouts, these include a SelfAbsoluteLayout and a MyHorizontalProgressBar from other
 * packages. Both inflate overloads build the tree and pass its root to bind. bind checks
 * twenty-seven ids in a fixed order and throws NullPointerException naming the first missing one.
 * llMain is not looked up: it is the root itself, so it is the same object getRoot returns.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.view.MyHorizontalProgressBar;

import com.symerex.hw.SelfAbsoluteLayout;

/**
 * View binding for the {@code frg_service} layout.
 */
public final class FrgServiceBinding implements ViewBinding {
  /**
   * Same object as llMain; bind passes the cast root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView changeLanguage;

  /**
   * A custom layout type; bind requires it under the root just like the platform widgets, and a
   * missing one aborts binding.
   */
  @NonNull
  public final SelfAbsoluteLayout costomsauceself;

  @NonNull
  public final EditText et;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivReplay;

  @NonNull
  public final ImageView ivaudio;

  @NonNull
  public final ImageView ivkeyboard;

  @NonNull
  public final ImageView ivwrite;

  @NonNull
  public final ImageView keybotClose;

  @NonNull
  public final ListView listView;

  /**
   * Holds the view with id ll_audio, not the one with id llAudio, because the constructor stores
   * its llAudio1 parameter here.
   */
  @NonNull
  public final LinearLayout llAudio;

  /**
   * Holds the view with id llAudio; check ids rather than field names when wiring these two.
   */
  @NonNull
  public final LinearLayout llAudio1;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llHint;

  /**
   * The root view exposed under this name; no id lookup backs it, so it can never be the cause of
   * a missing-view error.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llWrite;

  @NonNull
  public final LinearLayout llkeyboard;

  @NonNull
  public final MyHorizontalProgressBar myProgress;

  @NonNull
  public final RelativeLayout rlReplay;

  @NonNull
  public final RelativeLayout rlet;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvaudio;

  @NonNull
  public final TextView tvkeyboard;

  @NonNull
  public final Button writeHere2;

  /**
   * Parameter order follows bind's lookup order, not field order: llAudio1 comes before llAudio.
   */
  private FrgServiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView changeLanguage,
      @NonNull SelfAbsoluteLayout costomsauceself, @NonNull EditText et, @NonNull GridView gridView,
      @NonNull ImageView ivBack, @NonNull ImageView ivReplay, @NonNull ImageView ivaudio,
      @NonNull ImageView ivkeyboard, @NonNull ImageView ivwrite, @NonNull ImageView keybotClose,
      @NonNull ListView listView, @NonNull LinearLayout llAudio1, @NonNull LinearLayout llAudio,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llHint, @NonNull LinearLayout llMain,
      @NonNull LinearLayout llWrite, @NonNull LinearLayout llkeyboard,
      @NonNull MyHorizontalProgressBar myProgress, @NonNull RelativeLayout rlReplay,
      @NonNull RelativeLayout rlet, @NonNull TextView tvCancel, @NonNull TextView tvEdit,
      @NonNull TextView tvSure, @NonNull TextView tvTitle, @NonNull TextView tvaudio,
      @NonNull TextView tvkeyboard, @NonNull Button writeHere2) {
    this.rootView = rootView;
    this.changeLanguage = changeLanguage;
    this.costomsauceself = costomsauceself;
    this.et = et;
    this.gridView = gridView;
    this.ivBack = ivBack;
    this.ivReplay = ivReplay;
    this.ivaudio = ivaudio;
    this.ivkeyboard = ivkeyboard;
    this.ivwrite = ivwrite;
    this.keybotClose = keybotClose;
    this.listView = listView;
    // Cross-assignment: the ll_audio view becomes field llAudio and the llAudio view becomes field
    // llAudio1.
    this.llAudio = llAudio1;
    this.llAudio1 = llAudio;
    this.llBottom = llBottom;
    this.llHint = llHint;
    this.llMain = llMain;
    this.llWrite = llWrite;
    this.llkeyboard = llkeyboard;
    this.myProgress = myProgress;
    this.rlReplay = rlReplay;
    this.rlet = rlet;
    this.tvCancel = tvCancel;
    this.tvEdit = tvEdit;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
    this.tvaudio = tvaudio;
    this.tvkeyboard = tvkeyboard;
    this.writeHere2 = writeHere2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the inflated root itself; a non-null parent only supplies layout params until
    // the manual attach below.
    View root = inflater.inflate(R.layout.frg_service, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgServiceBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it on the failing view; e.g. if gridView is
      // found but iv_back is not, the fifth check breaks with id equal to R.id.iv_back.
      id = R.id.change_language;
      ImageView changeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (changeLanguage == null) {
        break missingId;
      }

      id = R.id.costomsauceself;
      SelfAbsoluteLayout costomsauceself = ViewBindings.findChildViewById(rootView, id);
      if (costomsauceself == null) {
        break missingId;
      }

      id = R.id.et;
      EditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      id = R.id.gridView;
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivReplay;
      ImageView ivReplay = ViewBindings.findChildViewById(rootView, id);
      if (ivReplay == null) {
        break missingId;
      }

      id = R.id.ivaudio;
      ImageView ivaudio = ViewBindings.findChildViewById(rootView, id);
      if (ivaudio == null) {
        break missingId;
      }

      id = R.id.ivkeyboard;
      ImageView ivkeyboard = ViewBindings.findChildViewById(rootView, id);
      if (ivkeyboard == null) {
        break missingId;
      }

      id = R.id.ivwrite;
      ImageView ivwrite = ViewBindings.findChildViewById(rootView, id);
      if (ivwrite == null) {
        break missingId;
      }

      id = R.id.keybot_close;
      ImageView keybotClose = ViewBindings.findChildViewById(rootView, id);
      if (keybotClose == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // ll_audio and llAudio are distinct ids, and the local names used for them here are the
      // reverse of the fields they finally land in.
      id = R.id.ll_audio;
      LinearLayout llAudio1 = ViewBindings.findChildViewById(rootView, id);
      if (llAudio1 == null) {
        break missingId;
      }

      id = R.id.llAudio;
      LinearLayout llAudio = ViewBindings.findChildViewById(rootView, id);
      if (llAudio == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_hint;
      LinearLayout llHint = ViewBindings.findChildViewById(rootView, id);
      if (llHint == null) {
        break missingId;
      }

      // This step cannot break; if all earlier lookups passed but the root is not a LinearLayout,
      // the cast throws ClassCastException before the remaining lookups run.
      LinearLayout llMain = (LinearLayout) rootView;

      id = R.id.llWrite;
      LinearLayout llWrite = ViewBindings.findChildViewById(rootView, id);
      if (llWrite == null) {
        break missingId;
      }

      id = R.id.llkeyboard;
      LinearLayout llkeyboard = ViewBindings.findChildViewById(rootView, id);
      if (llkeyboard == null) {
        break missingId;
      }

      id = R.id.myProgress;
      MyHorizontalProgressBar myProgress = ViewBindings.findChildViewById(rootView, id);
      if (myProgress == null) {
        break missingId;
      }

      id = R.id.rlReplay;
      RelativeLayout rlReplay = ViewBindings.findChildViewById(rootView, id);
      if (rlReplay == null) {
        break missingId;
      }

      id = R.id.rlet;
      RelativeLayout rlet = ViewBindings.findChildViewById(rootView, id);
      if (rlet == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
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

      id = R.id.tvaudio;
      TextView tvaudio = ViewBindings.findChildViewById(rootView, id);
      if (tvaudio == null) {
        break missingId;
      }

      id = R.id.tvkeyboard;
      TextView tvkeyboard = ViewBindings.findChildViewById(rootView, id);
      if (tvkeyboard == null) {
        break missingId;
      }

      id = R.id.write_here2;
      Button writeHere2 = ViewBindings.findChildViewById(rootView, id);
      if (writeHere2 == null) {
        break missingId;
      }

      // The first argument and llMain are the same root object, so the rootView and llMain fields
      // end up identical.
      return new FrgServiceBinding((LinearLayout) rootView, changeLanguage, costomsauceself, et,
          gridView, ivBack, ivReplay, ivaudio, ivkeyboard, ivwrite, keybotClose, listView,
          llAudio1, llAudio, llBottom, llHint, llMain, llWrite, llkeyboard, myProgress, rlReplay,
          rlet, tvCancel, tvEdit, tvSure, tvTitle, tvaudio, tvkeyboard, writeHere2);
    }
    // Runs only after a break; the resource name, not the raw integer, goes into the message so
    // the missing layout entry is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
