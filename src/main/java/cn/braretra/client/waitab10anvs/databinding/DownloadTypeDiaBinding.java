/*
 * Holds typed references to the views of the download_type_dia layout: a LinearLayout root and
 * four TextViews. Both inflate overloads read the layout and pass its root to bind, and callers
 * can also call bind directly on a view that is already inflated. bind looks up each TextView by
 * id and builds the holder. The fields are final and set once in the private constructor, so an
 * instance keeps the same views for its whole life.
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

public final class DownloadTypeDiaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDownCh;

  @NonNull
  public final TextView tvDownEn;

  @NonNull
  public final TextView tvSyncCh;

  @NonNull
  public final TextView tvSyncEn;

  private DownloadTypeDiaBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDownCh,
      @NonNull TextView tvDownEn, @NonNull TextView tvSyncCh, @NonNull TextView tvSyncEn) {
    this.rootView = rootView;
    this.tvDownCh = tvDownCh;
    this.tvDownEn = tvDownEn;
    this.tvSyncCh = tvSyncCh;
    this.tvSyncEn = tvSyncEn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadTypeDiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadTypeDiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params, and the add is
    // done in the next step instead. Passing true with a null parent makes parent.addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.download_type_dia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadTypeDiaBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break out of this labeled block leaves id naming the view
    // that was not found. The lookups run in field order, so if tv_down_en and tv_sync_ch are both
    // missing, the error names tv_down_en.
    missingId: {
      id = R.id.tv_down_ch;
      TextView tvDownCh = ViewBindings.findChildViewById(rootView, id);
      if (tvDownCh == null) {
        break missingId;
      }

      id = R.id.tv_down_en;
      TextView tvDownEn = ViewBindings.findChildViewById(rootView, id);
      if (tvDownEn == null) {
        break missingId;
      }

      id = R.id.tv_sync_ch;
      TextView tvSyncCh = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncCh == null) {
        break missingId;
      }

      id = R.id.tv_sync_en;
      TextView tvSyncEn = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncEn == null) {
        break missingId;
      }

      // This line is reached only after all four lookups succeed, and the cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new DownloadTypeDiaBinding((LinearLayout) rootView, tvDownCh, tvDownEn, tvSyncCh,
          tvSyncEn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
