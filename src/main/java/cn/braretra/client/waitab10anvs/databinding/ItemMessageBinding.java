/*
 * Gives typed, non-null references to the views of the item_message layout: two containers and
 * five text views. The inflate overloads inflate the layout and pass its root to bind. bind finds
 * six children in order, throws at the first absent one, and exposes the root both through getRoot
 * and as llMain.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Same object that getRoot returns. bind fills it from rootView instead of searching, because
   * findChildViewById looks only below the root.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final TextView tvCheckno;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvTableNo;

  @NonNull
  public final TextView tvTime;

  private ItemMessageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llMain, @NonNull TextView tvCheckno, @NonNull TextView tvMsg,
      @NonNull TextView tvPrompt, @NonNull TextView tvTableNo, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.llMain = llMain;
    this.tvCheckno = tvCheckno;
    this.tvMsg = tvMsg;
    this.tvPrompt = tvPrompt;
    this.tvTableNo = tvTableNo;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching follows below when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // No id is stored and no break happens here. A root that is not a LinearLayout throws
      // ClassCastException at this step, after ll_content was found and before the text views are
      // checked.
      LinearLayout llMain = (LinearLayout) rootView;

      id = R.id.tv_checkno;
      TextView tvCheckno = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckno == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      // The id keeps its mixed-case resource name, tv_tableNo, which is what the error message
      // shows if this view is absent.
      id = R.id.tv_tableNo;
      TextView tvTableNo = ViewBindings.findChildViewById(rootView, id);
      if (tvTableNo == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemMessageBinding((LinearLayout) rootView, llContent, llMain, tvCheckno, tvMsg,
          tvPrompt, tvTableNo, tvTime);
    }
    // If tv_msg is the first absent view, ll_content and tv_checkno were found before it, id holds
    // R.id.tv_msg, and the message ends with ":id/tv_msg".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
