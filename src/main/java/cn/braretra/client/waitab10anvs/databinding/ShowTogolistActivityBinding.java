/*
 * Maps the show_togolist_activity layout onto typed, final view fields. Callers obtain an instance
 * through the inflate overloads, which inflate and then delegate, or through bind on an existing
 * view. bind checks each required child in turn and builds the object only when all are found;
 * otherwise it throws with the name of the first missing id. The root has to be a RelativeLayout,
 * which is stored both as the root and as llMl.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * Only references are kept here; every lookup happens once, inside bind.
 */
public final class ShowTogolistActivityBinding implements ViewBinding {
  /**
   * The root view given to bind, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnFind;

  @NonNull
  public final Button btnNewOrder;

  @NonNull
  public final Button btnNewOrder2;

  @NonNull
  public final Button btnNewOrder2Ch;

  @NonNull
  public final Button btnNewOrderCh;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivKeydn;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llBg;

  /**
   * Holds the root itself rather than a child found by id, so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final RelativeLayout llMl;

  @NonNull
  public final ListView lvTogo;

  @NonNull
  public final TextView remind;

  @NonNull
  public final TextView tvItems;

  @NonNull
  public final TextView tvLngCh;

  @NonNull
  public final TextView tvLngEn;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTel;

  @NonNull
  public final TextView tvTtl;

  /**
   * Reachable only through bind, which guarantees every argument is non-null.
   */
  private ShowTogolistActivityBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnClear, @NonNull Button btnClose, @NonNull Button btnFind,
      @NonNull Button btnNewOrder, @NonNull Button btnNewOrder2, @NonNull Button btnNewOrder2Ch,
      @NonNull Button btnNewOrderCh, @NonNull EditText etSearch, @NonNull ImageView ivKeydn,
      @NonNull LinearLayout llBack, @NonNull LinearLayout llBg, @NonNull RelativeLayout llMl,
      @NonNull ListView lvTogo, @NonNull TextView remind, @NonNull TextView tvItems,
      @NonNull TextView tvLngCh, @NonNull TextView tvLngEn, @NonNull TextView tvMin,
      @NonNull TextView tvName, @NonNull TextView tvTel, @NonNull TextView tvTtl) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnClear = btnClear;
    this.btnClose = btnClose;
    this.btnFind = btnFind;
    this.btnNewOrder = btnNewOrder;
    this.btnNewOrder2 = btnNewOrder2;
    this.btnNewOrder2Ch = btnNewOrder2Ch;
    this.btnNewOrderCh = btnNewOrderCh;
    this.etSearch = etSearch;
    this.ivKeydn = ivKeydn;
    this.llBack = llBack;
    this.llBg = llBg;
    this.llMl = llMl;
    this.lvTogo = lvTogo;
    this.remind = remind;
    this.tvItems = tvItems;
    this.tvLngCh = tvLngCh;
    this.tvLngEn = tvLngEn;
    this.tvMin = tvMin;
    this.tvName = tvName;
    this.tvTel = tvTel;
    this.tvTtl = tvTtl;
  }

  /**
   * Returns the stored root with its concrete RelativeLayout type, as the ViewBinding contract
   * requires.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent; the inflated root is not attached anywhere.
   */
  @NonNull
  public static ShowTogolistActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives false, so it returns the layout root itself, which bind requires.
   * Attachment, when requested, is done with addView after inflation. A null parent with
   * attachToParent true throws a NullPointerException at addView.
   */
  @NonNull
  public static ShowTogolistActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.show_togolist_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the required ids in a fixed order within the labeled block, and the first null result
   * jumps past the constructor call. For example, if lv_togo alone is missing, every earlier
   * lookup passes, id becomes R.id.lv_togo, and the thrown message names that resource.
   */
  @NonNull
  public static ShowTogolistActivityBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so it still identifies the failing view after the
    // break.
    int id;
    missingId: {
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_find;
      Button btnFind = ViewBindings.findChildViewById(rootView, id);
      if (btnFind == null) {
        break missingId;
      }

      id = R.id.btn_new_order;
      Button btnNewOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnNewOrder == null) {
        break missingId;
      }

      id = R.id.btn_new_order2;
      Button btnNewOrder2 = ViewBindings.findChildViewById(rootView, id);
      if (btnNewOrder2 == null) {
        break missingId;
      }

      id = R.id.btn_new_order2_ch;
      Button btnNewOrder2Ch = ViewBindings.findChildViewById(rootView, id);
      if (btnNewOrder2Ch == null) {
        break missingId;
      }

      id = R.id.btn_new_order_ch;
      Button btnNewOrderCh = ViewBindings.findChildViewById(rootView, id);
      if (btnNewOrderCh == null) {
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

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      // Taken from the root by a cast, not by lookup; a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout llMl = (RelativeLayout) rootView;

      id = R.id.lv_togo;
      ListView lvTogo = ViewBindings.findChildViewById(rootView, id);
      if (lvTogo == null) {
        break missingId;
      }

      id = R.id.remind;
      TextView remind = ViewBindings.findChildViewById(rootView, id);
      if (remind == null) {
        break missingId;
      }

      id = R.id.tv_items;
      TextView tvItems = ViewBindings.findChildViewById(rootView, id);
      if (tvItems == null) {
        break missingId;
      }

      id = R.id.tv_lng_ch;
      TextView tvLngCh = ViewBindings.findChildViewById(rootView, id);
      if (tvLngCh == null) {
        break missingId;
      }

      id = R.id.tv_lng_en;
      TextView tvLngEn = ViewBindings.findChildViewById(rootView, id);
      if (tvLngEn == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_tel;
      TextView tvTel = ViewBindings.findChildViewById(rootView, id);
      if (tvTel == null) {
        break missingId;
      }

      id = R.id.tv_ttl;
      TextView tvTtl = ViewBindings.findChildViewById(rootView, id);
      if (tvTtl == null) {
        break missingId;
      }

      // Reached only if no lookup returned null; the root and llMl arguments are the same view.
      return new ShowTogolistActivityBinding((RelativeLayout) rootView, btnBack, btnClear, btnClose,
          btnFind, btnNewOrder, btnNewOrder2, btnNewOrder2Ch, btnNewOrderCh, etSearch, ivKeydn,
          llBack, llBg, llMl, lvTogo, remind, tvItems, tvLngCh, tvLngEn, tvMin, tvName, tvTel,
          tvTtl);
    }
    // Resolves the failing numeric id to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails hard with a NullPointerException instead of returning a binding with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
