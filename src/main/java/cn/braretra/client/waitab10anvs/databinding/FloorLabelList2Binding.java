/*
 * Gives typed access to the floor_label_list2 layout: a RelativeLayout root and the
 * floor_label_listView ListView. inflate builds the tree and delegates to bind, which finds the
 * list once. The binding keeps both references, set once in the constructor, for its whole
 * lifetime.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class FloorLabelList2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView floorLabelListView;

  private FloorLabelList2Binding(@NonNull RelativeLayout rootView,
      @NonNull ListView floorLabelListView) {
    this.rootView = rootView;
    this.floorLabelListView = floorLabelListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloorLabelList2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloorLabelList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.floor_label_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloorLabelList2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.floor_label_listView;
      // findChildViewById searches only below rootView, so this id must belong to a descendant and
      // not to the root.
      ListView floorLabelListView = ViewBindings.findChildViewById(rootView, id);
      if (floorLabelListView == null) {
        break missingId;
      }

      return new FloorLabelList2Binding((RelativeLayout) rootView, floorLabelListView);
    }

    // Reached only through the break above; id still holds the failed lookup, which is turned into
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
