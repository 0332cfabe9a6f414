/*
 * Binds the kvd_outtime_listview_item layout, a LinearLayout root with one required TextView.
 * inflate creates the layout and passes it to bind. bind finds kvd_outtime_item_tv below the root,
 * throws a NullPointerException naming that id if it is absent, and otherwise returns the binding
 * with getRoot giving the LinearLayout.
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

public final class KvdOuttimeListviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView kvdOuttimeItemTv;

  private KvdOuttimeListviewItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView kvdOuttimeItemTv) {
    this.rootView = rootView;
    this.kvdOuttimeItemTv = kvdOuttimeItemTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KvdOuttimeListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes are dropped, which matters when the row
    // will sit inside a ListView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KvdOuttimeListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the layout params only; attachToParent true needs a non-null parent for the
    // add.
    View root = inflater.inflate(R.layout.kvd_outtime_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KvdOuttimeListviewItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // The only break here means kvd_outtime_item_tv was not found.
    missingId: {
      id = R.id.kvd_outtime_item_tv;
      TextView kvdOuttimeItemTv = ViewBindings.findChildViewById(rootView, id);
      if (kvdOuttimeItemTv == null) {
        break missingId;
      }

      // The cast requires the root of the item layout to be a LinearLayout.
      return new KvdOuttimeListviewItemBinding((LinearLayout) rootView, kvdOuttimeItemTv);
    }
    // The failing id's resource name is placed into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
