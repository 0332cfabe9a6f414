/*
 * Binds the kvd_outtime_listview layout, exposing its ListView and, as kvdOuttimeLl, the
 * LinearLayout root itself. inflate creates the layout and hands the root to bind. bind casts the
 * root, then requires kvd_outtime_lv among its descendants; if that ListView is missing it throws
 * a NullPointerException naming its id.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class KvdOuttimeListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; it is assigned by cast in bind, not found by id.
   */
  @NonNull
  public final LinearLayout kvdOuttimeLl;

  @NonNull
  public final ListView kvdOuttimeLv;

  private KvdOuttimeListviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout kvdOuttimeLl, @NonNull ListView kvdOuttimeLv) {
    this.rootView = rootView;
    this.kvdOuttimeLl = kvdOuttimeLl;
    this.kvdOuttimeLv = kvdOuttimeLv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KvdOuttimeListviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes stay unresolved until it is placed in
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KvdOuttimeListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while the add is deferred; attachToParent true with a null
    // parent fails in addView.
    View root = inflater.inflate(R.layout.kvd_outtime_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KvdOuttimeListviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      // The cast comes before id is ever set; the only break follows the assignment of id, so id
      // is always assigned on the error path.
      LinearLayout kvdOuttimeLl = (LinearLayout) rootView;

      id = R.id.kvd_outtime_lv;
      ListView kvdOuttimeLv = ViewBindings.findChildViewById(rootView, id);
      if (kvdOuttimeLv == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as kvdOuttimeLl.
      return new KvdOuttimeListviewBinding((LinearLayout) rootView, kvdOuttimeLl, kvdOuttimeLv);
    }
    // Only kvd_outtime_lv can reach this point, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
