/*
 * Binds the open_item_bumen_layout layout: a root LinearLayout holding a GridView and a title
 * TextView. Both inflate calls build the tree and pass its root to bind. bind looks up the grid
 * first and then the title, and returns an instance only when both exist; otherwise it throws
 * naming the first absent id.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class OpenItemBumenLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView openItemBumenGridview;

  @NonNull
  public final TextView openItemBumenTitle;

  private OpenItemBumenLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull GridView openItemBumenGridview, @NonNull TextView openItemBumenTitle) {
    this.rootView = rootView;
    this.openItemBumenGridview = openItemBumenGridview;
    this.openItemBumenTitle = openItemBumenTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenItemBumenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenItemBumenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach left false, the inflater returns the new root rather than the parent, and the
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.open_item_bumen_layout, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenItemBumenLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before each lookup lets the code after this block name exactly the view that was
    // missing.
    missingId: {
      id = R.id.open_item_bumen_gridview;
      GridView openItemBumenGridview = ViewBindings.findChildViewById(rootView, id);
      if (openItemBumenGridview == null) {
        break missingId;
      }

      id = R.id.open_item_bumen_title;
      TextView openItemBumenTitle = ViewBindings.findChildViewById(rootView, id);
      if (openItemBumenTitle == null) {
        break missingId;
      }

      // Reaching this point means both views were found. The root cast throws ClassCastException
      // if the layout root is not a LinearLayout.
      return new OpenItemBumenLayoutBinding((LinearLayout) rootView, openItemBumenGridview,
          openItemBumenTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
