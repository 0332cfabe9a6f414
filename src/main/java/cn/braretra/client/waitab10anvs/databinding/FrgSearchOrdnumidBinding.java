/*
 * Inflates or wraps the frg_search_ordnumid layout and resolves eight required children into final
 * fields: four buttons, one EditText, two ImageViews and one TextView. Both inflate overloads
 * build the tree and hand its root to bind. bind looks up each id in a fixed order and builds the
 * binding only when every one is found; otherwise it throws NullPointerException naming the first
 * missing id.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * View binding for the {@code frg_search_ordnumid} layout.
 */
public final class FrgSearchOrdnumidBinding implements ViewBinding {
  /**
   * The root passed to bind; it is not looked up by id, so only its type is checked, by the cast
   * in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnFind;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivKeydn;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes through bind with all eight views already checked non-null.
   */
  private FrgSearchOrdnumidBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnClear, @NonNull Button btnFind, @NonNull Button btnSearch,
      @NonNull EditText etSearch, @NonNull ImageView ivKeydn, @NonNull ImageView ivSearch,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClear = btnClear;
    this.btnFind = btnFind;
    this.btnSearch = btnSearch;
    this.etSearch = etSearch;
    this.ivKeydn = ivKeydn;
    this.ivSearch = ivSearch;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgSearchOrdnumidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgSearchOrdnumidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps bind working on the inflated root; when a parent is given, it still supplies
    // that root's layout params.
    View root = inflater.inflate(R.layout.frg_search_ordnumid, parent, false);
    // A null parent with attachToParent true fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgSearchOrdnumidBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the first required view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves id on the failing view; e.g. with
      // et_search absent, the four button lookups pass, the fifth breaks, and the message names
      // et_search.
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_find;
      Button btnFind = ViewBindings.findChildViewById(rootView, id);
      if (btnFind == null) {
        break missingId;
      }

      id = R.id.btn_search;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_keydn;
      ImageView ivKeydn = ViewBindings.findChildViewById(rootView, id);
      if (ivKeydn == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached when all eight views are present; the root must be a LinearLayout or this
      // cast throws ClassCastException.
      return new FrgSearchOrdnumidBinding((LinearLayout) rootView, btnCancel, btnClear, btnFind,
          btnSearch, etSearch, ivKeydn, ivSearch, tvTitle);
    }
    // Converts the failing numeric id to its resource name for the message; NullPointerException
    // is unchecked, so callers of inflate and bind get it without declaring it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
