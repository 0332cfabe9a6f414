/*
 * Gives typed access to the views of the popuwindow_photo layout: a RelativeLayout root holding
 * two EnTextView fields, a LinearLayout, a ListView, an ImageView and a TextView. Both inflate
 * overloads create the root and then call bind, which looks up every child once and passes them to
 * the private constructor. A binding is therefore only created when all six views were found, and
 * its fields never change after that.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.braretra.view.EnTextView;

public final class PopuwindowPhotoBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the root view to RelativeLayout, so a layout with a
   * different root type fails with a ClassCastException rather than producing a binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EnTextView etvDesch;

  @NonNull
  public final EnTextView etvDesen;

  @NonNull
  public final LinearLayout llMsg;

  @NonNull
  public final ListView lvRight;

  @NonNull
  public final ImageView pupuwindowImageview;

  @NonNull
  public final TextView tvMsg;

  private PopuwindowPhotoBinding(@NonNull RelativeLayout rootView, @NonNull EnTextView etvDesch,
      @NonNull EnTextView etvDesen, @NonNull LinearLayout llMsg, @NonNull ListView lvRight,
      @NonNull ImageView pupuwindowImageview, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.etvDesch = etvDesch;
    this.etvDesen = etvDesen;
    this.llMsg = llMsg;
    this.lvRight = lvRight;
    this.pupuwindowImageview = pupuwindowImageview;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopuwindowPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopuwindowPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView below lets a given parent supply layout params without
    // attaching yet; when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.popuwindow_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static PopuwindowPhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // Each lookup that succeeds falls through to the next one; a null breaks out of the block with
    // id still set to the failed lookup. Example: if both ll_msg and tv_msg are absent, the search
    // stops at ll_msg, so only that name is reported.
    missingId: {
      id = R.id.etv_desch;
      EnTextView etvDesch = ViewBindings.findChildViewById(rootView, id);
      if (etvDesch == null) {
        break missingId;
      }

      id = R.id.etv_desen;
      EnTextView etvDesen = ViewBindings.findChildViewById(rootView, id);
      if (etvDesen == null) {
        break missingId;
      }

      id = R.id.ll_msg;
      LinearLayout llMsg = ViewBindings.findChildViewById(rootView, id);
      if (llMsg == null) {
        break missingId;
      }

      id = R.id.lv_right;
      ListView lvRight = ViewBindings.findChildViewById(rootView, id);
      if (lvRight == null) {
        break missingId;
      }

      id = R.id.pupuwindow_imageview;
      ImageView pupuwindowImageview = ViewBindings.findChildViewById(rootView, id);
      if (pupuwindowImageview == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view.
      return new PopuwindowPhotoBinding((RelativeLayout) rootView, etvDesch, etvDesen, llMsg,
          lvRight, pupuwindowImageview, tvMsg);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
