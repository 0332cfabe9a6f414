/*
 * Binds a LinearLayout-rooted layout that holds three buttons, two RelativeLayout containers, a
 * ComponentSignatureCapture view and a TextView, and exposes them as final fields. inflate builds
 * the view tree and passes it to bind, which looks up each child by id in a fixed order and throws
 * at the first one missing. Unlike the other children, the layout field is not looked up: it is
 * the root itself. As a result, rootView and that field refer to one object.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.moby.ComponentSignatureCapture;
import cn.braretra.client.waitab10anvs.R;

/**
 * An instance has every field non-null, because only bind calls the private constructor, and it
 * does so after every check has passed.
 */
public final class SignatureCaptureViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button fragmentTransactionSignatureCaptureButtonCancel;

  @NonNull
  public final Button fragmentTransactionSignatureCaptureButtonClear;

  @NonNull
  public final Button fragmentTransactionSignatureCaptureButtonDone;

  @NonNull
  public final RelativeLayout fragmentTransactionSignatureCaptureCenter;

  /**
   * Declared as ComponentSignatureCapture, so the view under this id must be that class or a
   * subclass. Any other class throws ClassCastException during bind, not the missing-view error.
   */
  @NonNull
  public final ComponentSignatureCapture fragmentTransactionSignatureCaptureComponentSignatureview;

  /**
   * This is the same object as rootView. Setting padding, visibility or other properties through
   * either field changes the one root view.
   */
  @NonNull
  public final LinearLayout fragmentTransactionSignatureCaptureLayout;

  @NonNull
  public final RelativeLayout fragmentTransactionSignatureCaptureTopBar;

  @NonNull
  public final TextView textView3;

  /**
   * Parameter order must match the call in bind. The three Button parameters and the two
   * RelativeLayout parameters could be swapped without a compile error.
   */
  private SignatureCaptureViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button fragmentTransactionSignatureCaptureButtonCancel,
      @NonNull Button fragmentTransactionSignatureCaptureButtonClear,
      @NonNull Button fragmentTransactionSignatureCaptureButtonDone,
      @NonNull RelativeLayout fragmentTransactionSignatureCaptureCenter,
      @NonNull ComponentSignatureCapture fragmentTransactionSignatureCaptureComponentSignatureview,
      @NonNull LinearLayout fragmentTransactionSignatureCaptureLayout,
      @NonNull RelativeLayout fragmentTransactionSignatureCaptureTopBar,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.fragmentTransactionSignatureCaptureButtonCancel = fragmentTransactionSignatureCaptureButtonCancel;
    this.fragmentTransactionSignatureCaptureButtonClear = fragmentTransactionSignatureCaptureButtonClear;
    this.fragmentTransactionSignatureCaptureButtonDone = fragmentTransactionSignatureCaptureButtonDone;
    this.fragmentTransactionSignatureCaptureCenter = fragmentTransactionSignatureCaptureCenter;
    this.fragmentTransactionSignatureCaptureComponentSignatureview = fragmentTransactionSignatureCaptureComponentSignatureview;
    this.fragmentTransactionSignatureCaptureLayout = fragmentTransactionSignatureCaptureLayout;
    this.fragmentTransactionSignatureCaptureTopBar = fragmentTransactionSignatureCaptureTopBar;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureCaptureViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureCaptureViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater even when attaching is requested. The parent here only
    // supplies layout params for the root.
    View root = inflater.inflate(R.layout.signature_capture_view, parent, false);
    // Attaching with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureCaptureViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so after a break it holds the first id not found. For example,
    // if the cancel button is found but the clear button is missing, the error names the clear
    // button's id and nothing after it is checked.
    missingId: {
      id = R.id.fragment_transaction_signature_capture_button_cancel;
      Button fragmentTransactionSignatureCaptureButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTransactionSignatureCaptureButtonCancel == null) {
        break missingId;
      }

      id = R.id.fragment_transaction_signature_capture_button_clear;
      Button fragmentTransactionSignatureCaptureButtonClear = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTransactionSignatureCaptureButtonClear == null) {
        break missingId;
      }

      id = R.id.fragment_transaction_signature_capture_button_done;
      Button fragmentTransactionSignatureCaptureButtonDone = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTransactionSignatureCaptureButtonDone == null) {
        break missingId;
      }

      id = R.id.fragment_transaction_signature_capture_center;
      RelativeLayout fragmentTransactionSignatureCaptureCenter = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTransactionSignatureCaptureCenter == null) {
        break missingId;
      }

      // The signature view is checked after the three buttons and the center container, so a
      // missing button is reported first even if this view is missing too.
      id = R.id.fragment_transaction_signature_capture_component_signatureview;
      ComponentSignatureCapture fragmentTransactionSignatureCaptureComponentSignatureview = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTransactionSignatureCaptureComponentSignatureview == null) {
        break missingId;
      }

      // No lookup or null check is done here: the root itself fills the layout field. If the root
      // is not a LinearLayout, this cast throws ClassCastException before the top bar and
      // textView3 are checked.
      LinearLayout fragmentTransactionSignatureCaptureLayout = (LinearLayout) rootView;

      // The remaining two lookups run only after the root cast above has succeeded.
      id = R.id.fragment_transaction_signature_capture_top_bar;
      RelativeLayout fragmentTransactionSignatureCaptureTopBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTransactionSignatureCaptureTopBar == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field. This cannot fail here, because the
      // same cast already succeeded for the layout field.
      return new SignatureCaptureViewBinding((LinearLayout) rootView,
          fragmentTransactionSignatureCaptureButtonCancel,
          fragmentTransactionSignatureCaptureButtonClear,
          fragmentTransactionSignatureCaptureButtonDone,
          fragmentTransactionSignatureCaptureCenter,
          fragmentTransactionSignatureCaptureComponentSignatureview,
          fragmentTransactionSignatureCaptureLayout, fragmentTransactionSignatureCaptureTopBar,
          textView3);
    }
    // Only reached by a break. getResourceName turns id into the full resource name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
