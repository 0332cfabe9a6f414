/*
 * Binds the views of the process_dialog2 layout to final fields so callers can use them without
 * their own lookups. The layout has a LinearLayout root holding five buttons, a GifImageView, four
 * ImageViews and four TextViews. Either inflate overload inflates the layout and hands the root to
 * bind. bind looks up each of the fourteen child ids in a fixed order and builds the instance
 * through the private constructor. The finished object keeps only these references into one view
 * tree, and getRoot returns the view at its top.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

import pl.droidsonroids.gif.GifImageView;

public final class ProcessDialog2Binding implements ViewBinding {
  /**
   * Top of the inflated tree. It is private and reached only through getRoot, and it is typed as
   * LinearLayout because bind casts the view it is given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnHelp;

  @NonNull
  public final Button btnManager;

  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnSkip;

  @NonNull
  public final Button btnYes;

  @NonNull
  public final GifImageView gifCharge;

  @NonNull
  public final ImageView ivCharge;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHere;

  @NonNull
  public final TextView paymentText;

  @NonNull
  public final TextView remind0;

  @NonNull
  public final TextView remindErr;

  @NonNull
  public final TextView remindHere;

  @NonNull
  public final ImageView tapCharge;

  /**
   * The constructor is private, so bind is the only way to get an instance, and bind passes it
   * only views it has already checked to be non-null.
   */
  private ProcessDialog2Binding(@NonNull LinearLayout rootView, @NonNull Button btnHelp,
      @NonNull Button btnManager, @NonNull Button btnNo, @NonNull Button btnSkip,
      @NonNull Button btnYes, @NonNull GifImageView gifCharge, @NonNull ImageView ivCharge,
      @NonNull ImageView ivClose, @NonNull ImageView ivHere, @NonNull TextView paymentText,
      @NonNull TextView remind0, @NonNull TextView remindErr, @NonNull TextView remindHere,
      @NonNull ImageView tapCharge) {
    this.rootView = rootView;
    this.btnHelp = btnHelp;
    this.btnManager = btnManager;
    this.btnNo = btnNo;
    this.btnSkip = btnSkip;
    this.btnYes = btnYes;
    this.gifCharge = gifCharge;
    this.ivCharge = ivCharge;
    this.ivClose = ivClose;
    this.ivHere = ivHere;
    this.paymentText = paymentText;
    this.remind0 = remind0;
    this.remindErr = remindErr;
    this.remindHere = remindHere;
    this.tapCharge = tapCharge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProcessDialog2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProcessDialog2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent only supplies layout parameters for the
    // root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.process_dialog2, parent, false);
    // attachToParent must only be true with a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProcessDialog2Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id naming the
    // first view, in the order below, that was not found. A successful bind returns from inside
    // the block and skips the throw.
    missingId: {
      id = R.id.btn_help;
      Button btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btn_manager;
      Button btnManager = ViewBindings.findChildViewById(rootView, id);
      if (btnManager == null) {
        break missingId;
      }

      id = R.id.btn_no;
      Button btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      Button btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      Button btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.gif_charge;
      GifImageView gifCharge = ViewBindings.findChildViewById(rootView, id);
      if (gifCharge == null) {
        break missingId;
      }

      id = R.id.iv_charge;
      ImageView ivCharge = ViewBindings.findChildViewById(rootView, id);
      if (ivCharge == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_here;
      ImageView ivHere = ViewBindings.findChildViewById(rootView, id);
      if (ivHere == null) {
        break missingId;
      }

      id = R.id.payment_text;
      TextView paymentText = ViewBindings.findChildViewById(rootView, id);
      if (paymentText == null) {
        break missingId;
      }

      id = R.id.remind0;
      TextView remind0 = ViewBindings.findChildViewById(rootView, id);
      if (remind0 == null) {
        break missingId;
      }

      id = R.id.remind_err;
      TextView remindErr = ViewBindings.findChildViewById(rootView, id);
      if (remindErr == null) {
        break missingId;
      }

      id = R.id.remind_here;
      TextView remindHere = ViewBindings.findChildViewById(rootView, id);
      if (remindHere == null) {
        break missingId;
      }

      id = R.id.tap_charge;
      ImageView tapCharge = ViewBindings.findChildViewById(rootView, id);
      if (tapCharge == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException even after all
      // fourteen lookups have succeeded.
      return new ProcessDialog2Binding((LinearLayout) rootView, btnHelp, btnManager, btnNo, btnSkip,
          btnYes, gifCharge, ivCharge, ivClose, ivHere, paymentText, remind0, remindErr, remindHere,
          tapCharge);
    }
    // Example: if btn_help, btn_manager and btn_no are found but btn_skip is not, id is
    // R.id.btn_skip here and the message ends with a name of the form package:id/btn_skip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
