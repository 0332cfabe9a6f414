/*
 * Binds the dinner_list_box layout to typed fields: a RelativeLayout root holding a ListView, a
 * cancel Button and a title TextView. inflate builds the view tree and passes its root to bind.
 * bind looks up the three ids in order and builds the binding only if all are found; otherwise it
 * throws, naming the first missing id.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class DinnerListBoxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView dinnerList;

  @NonNull
  public final Button dinnerListBoxCancel;

  @NonNull
  public final TextView dinnerListTitle;

  /**
   * Private, so bind is the only creator and the three fields are non-null whenever an instance
   * exists.
   */
  private DinnerListBoxBinding(@NonNull RelativeLayout rootView, @NonNull ListView dinnerList,
      @NonNull Button dinnerListBoxCancel, @NonNull TextView dinnerListTitle) {
    this.rootView = rootView;
    this.dinnerList = dinnerList;
    this.dinnerListBoxCancel = dinnerListBoxCancel;
    this.dinnerListTitle = dinnerListTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DinnerListBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DinnerListBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it returns the layout root that bind needs. With
    // attachToParent true the root is added afterwards, and parent must not be null.
    View root = inflater.inflate(R.layout.dinner_list_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DinnerListBoxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Trace: if dinner_list is found but dinner_list_box_cancel is not, the break leaves id at
    // dinner_list_box_cancel. dinner_list_title is never searched, and the exception names
    // dinner_list_box_cancel.
    missingId: {
      id = R.id.dinner_list;
      ListView dinnerList = ViewBindings.findChildViewById(rootView, id);
      if (dinnerList == null) {
        break missingId;
      }

      id = R.id.dinner_list_box_cancel;
      Button dinnerListBoxCancel = ViewBindings.findChildViewById(rootView, id);
      if (dinnerListBoxCancel == null) {
        break missingId;
      }

      id = R.id.dinner_list_title;
      TextView dinnerListTitle = ViewBindings.findChildViewById(rootView, id);
      if (dinnerListTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast is the only check of the root's type and runs after the lookups.
      // Any other root type gives ClassCastException.
      return new DinnerListBoxBinding((RelativeLayout) rootView, dinnerList, dinnerListBoxCancel,
          dinnerListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
