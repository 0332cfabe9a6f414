/*
 * Holds typed references to the views of the activity_picture_manager_layout layout so callers
 * skip their own findViewById calls. Both inflate overloads inflate the resource and pass its root
 * to bind. bind looks up nine required ids in a fixed order and either builds the binding or
 * throws for the first id it cannot find. The constructor is private and assigns every field once,
 * so a built binding never holds a null view.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ActivityPictureManagerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final Button btnAllPic;

  @NonNull
  public final Button btnBg;

  @NonNull
  public final Button delete;

  @NonNull
  public final GridView gvMain;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final TextView tvTip;

  private ActivityPictureManagerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button back, @NonNull Button btnAllPic, @NonNull Button btnBg,
      @NonNull Button delete, @NonNull GridView gvMain, @NonNull View line1, @NonNull View line2,
      @NonNull RelativeLayout rlMain, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.back = back;
    this.btnAllPic = btnAllPic;
    this.btnBg = btnBg;
    this.delete = delete;
    this.gvMain = gvMain;
    this.line1 = line1;
    this.line2 = line2;
    this.rlMain = rlMain;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureManagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureManagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than the parent,
    // which bind needs; the parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_picture_manager_layout, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureManagerLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it naming the view just missed;
      // because lookups run in this order, only the first missing view is reported.
      id = R.id.back;
      // If the view under this id is not a Button, this assignment throws ClassCastException
      // instead of breaking out.
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_all_pic;
      Button btnAllPic = ViewBindings.findChildViewById(rootView, id);
      if (btnAllPic == null) {
        break missingId;
      }

      id = R.id.btn_bg;
      Button btnBg = ViewBindings.findChildViewById(rootView, id);
      if (btnBg == null) {
        break missingId;
      }

      id = R.id.delete;
      Button delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.gv_main;
      GridView gvMain = ViewBindings.findChildViewById(rootView, id);
      if (gvMain == null) {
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

      id = R.id.rl_main;
      RelativeLayout rlMain = ViewBindings.findChildViewById(rootView, id);
      if (rlMain == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast requires the layout's root to be a
      // LinearLayout.
      return new ActivityPictureManagerLayoutBinding((LinearLayout) rootView, back, btnAllPic,
          btnBg, delete, gvMain, line1, line2, rlMain, tvTip);
    }
    // getResourceName turns the numeric id into its package:type/entry name; if btn_bg were
    // absent, the message would end in id/btn_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
