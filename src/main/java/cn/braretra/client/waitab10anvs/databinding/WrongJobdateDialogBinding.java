/*
 * Inflates R.layout.wrong_jobdate_dialog, or wraps a view already inflated from it, and holds its
 * LinearLayout root, two Buttons, a nested LinearLayout and five TextViews. Both inflate overloads
 * lead to bind, the only path to the private constructor. bind resolves every child by ID and
 * either returns the filled holder or throws naming the first missing ID. Callers show getRoot and
 * fill text or attach listeners through the public fields, which never change after construction.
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

public final class WrongJobdateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnRestart;

  /**
   * Unlike the other fields this one is a container, so views placed inside it in the layout stay
   * reachable only through it or their own lookups.
   */
  @NonNull
  public final LinearLayout llCall;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvData2;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTel;

  @NonNull
  public final TextView tvTitle;

  private WrongJobdateDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnRestart, @NonNull LinearLayout llCall, @NonNull TextView tvData,
      @NonNull TextView tvData2, @NonNull TextView tvMsg, @NonNull TextView tvTel,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnRestart = btnRestart;
    this.llCall = llCall;
    this.tvData = tvData;
    this.tvData2 = tvData2;
    this.tvMsg = tvMsg;
    this.tvTel = tvTel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WrongJobdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WrongJobdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflate call, so the returned view is the layout root, not
    // parent. addView then attaches it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.wrong_jobdate_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WrongJobdateDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported below.
    int id;
    // The labeled block turns each failed lookup into a jump to the error path with id still
    // holding the failed ID. For example, if tv_data exists but tv_data2 does not, id equals
    // R.id.tv_data2 at the break, and tv_msg, tv_tel and tv_title are never looked up.
    missingId: {
      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_restart;
      Button btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      id = R.id.ll_call;
      // This lookup is typed as LinearLayout, so a view with this ID of another type would fail
      // the assignment with ClassCastException instead of being reported as missing.
      LinearLayout llCall = ViewBindings.findChildViewById(rootView, id);
      if (llCall == null) {
        break missingId;
      }

      id = R.id.tv_data;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tv_data2;
      TextView tvData2 = ViewBindings.findChildViewById(rootView, id);
      if (tvData2 == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_tel;
      TextView tvTel = ViewBindings.findChildViewById(rootView, id);
      if (tvTel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eight views were found; the cast requires the layout root itself to be a LinearLayout.
      return new WrongJobdateDialogBinding((LinearLayout) rootView, btnClose, btnRestart, llCall,
          tvData, tvData2, tvMsg, tvTel, tvTitle);
    }
    // The ID is turned into its resource name so the message identifies which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
