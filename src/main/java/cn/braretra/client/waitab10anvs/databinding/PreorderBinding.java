/*
 * Binds the preorder layout, two Buttons and five TextViews under a LinearLayout root. inflate
 * builds the tree and passes its root to bind, which resolves the seven children in field order.
 * bind returns an instance only if all seven are present; otherwise it throws with the name of the
 * first ID it could not find. The fields are public and final, so callers work on the views
 * directly, and the binding holds no other state.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class PreorderBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, typed as LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button textProEsc;

  @NonNull
  public final Button textProOk;

  @NonNull
  public final TextView textviewAppointments;

  @NonNull
  public final TextView textviewGuestName;

  @NonNull
  public final TextView textviewProInformation;

  @NonNull
  public final TextView textviewRetentionTime;

  @NonNull
  public final TextView textviewSittingTime;

  /**
   * Reached only from bind, after every argument has been checked for null.
   */
  private PreorderBinding(@NonNull LinearLayout rootView, @NonNull Button textProEsc,
      @NonNull Button textProOk, @NonNull TextView textviewAppointments,
      @NonNull TextView textviewGuestName, @NonNull TextView textviewProInformation,
      @NonNull TextView textviewRetentionTime, @NonNull TextView textviewSittingTime) {
    this.rootView = rootView;
    this.textProEsc = textProEsc;
    this.textProOk = textProOk;
    this.textviewAppointments = textviewAppointments;
    this.textviewGuestName = textviewGuestName;
    this.textviewProInformation = textviewProInformation;
    this.textviewRetentionTime = textviewRetentionTime;
    this.textviewSittingTime = textviewSittingTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreorderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and attaching is left to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is set, because with true the inflater returns
    // the parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.preorder, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreorderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in the same order as the fields; a break skips the constructor call and lands on
    // the error path.
    missingId: {
      id = R.id.text_pro_esc;
      Button textProEsc = ViewBindings.findChildViewById(rootView, id);
      if (textProEsc == null) {
        break missingId;
      }

      id = R.id.text_pro_ok;
      Button textProOk = ViewBindings.findChildViewById(rootView, id);
      if (textProOk == null) {
        break missingId;
      }

      id = R.id.textview_appointments;
      TextView textviewAppointments = ViewBindings.findChildViewById(rootView, id);
      if (textviewAppointments == null) {
        break missingId;
      }

      id = R.id.textview_guest_name;
      TextView textviewGuestName = ViewBindings.findChildViewById(rootView, id);
      if (textviewGuestName == null) {
        break missingId;
      }

      id = R.id.textview_pro_information;
      TextView textviewProInformation = ViewBindings.findChildViewById(rootView, id);
      if (textviewProInformation == null) {
        break missingId;
      }

      id = R.id.textview_retention_time;
      TextView textviewRetentionTime = ViewBindings.findChildViewById(rootView, id);
      if (textviewRetentionTime == null) {
        break missingId;
      }

      id = R.id.textview_sitting_time;
      TextView textviewSittingTime = ViewBindings.findChildViewById(rootView, id);
      if (textviewSittingTime == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new PreorderBinding((LinearLayout) rootView, textProEsc, textProOk,
          textviewAppointments, textviewGuestName, textviewProInformation, textviewRetentionTime,
          textviewSittingTime);
    }
    // The name comes back in package:type/entry form, for example
    // cn.braretra.client.waitab10anvs:id/text_pro_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
