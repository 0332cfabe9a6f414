/*
 * Gives typed access to the views of the kvd_print layout, including a nested ItemKvdallBinding
 * for its toplayout child. The inflate methods build the view tree and pass its root to bind, and
 * bind can also be called on a tree that already exists. bind looks up each child by id in a fixed
 * order. It throws a NullPointerException naming the first one absent, so an object is built only
 * once every field has a view.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * A view binding class for the layout <code>kvd_print.xml</code>.
 */
public final class KvdPrintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttomlayout;

  @NonNull
  public final ListView hereListview;

  @NonNull
  public final Button kvdPrint;

  @NonNull
  public final Button kvdPrintBack;

  @NonNull
  public final TextView kvdPrintMode;

  @NonNull
  public final Button kvdPrintSetting;

  @NonNull
  public final Button kvdRefrsh;

  @NonNull
  public final ListView notgroupdataListview;

  @NonNull
  public final ListView togoListview;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Stores a binding, not a view: bind finds the toplayout child as a plain View and keeps what
   * ItemKvdallBinding.bind returns for it.
   */
  @NonNull
  public final ItemKvdallBinding toplayout;

  /**
   * Private, so instances come only from bind, after each lookup has returned non-null.
   */
  private KvdPrintBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout buttomlayout,
      @NonNull ListView hereListview, @NonNull Button kvdPrint, @NonNull Button kvdPrintBack,
      @NonNull TextView kvdPrintMode, @NonNull Button kvdPrintSetting, @NonNull Button kvdRefrsh,
      @NonNull ListView notgroupdataListview, @NonNull ListView togoListview,
      @NonNull RelativeLayout toolbar, @NonNull ItemKvdallBinding toplayout) {
    this.rootView = rootView;
    this.buttomlayout = buttomlayout;
    this.hereListview = hereListview;
    this.kvdPrint = kvdPrint;
    this.kvdPrintBack = kvdPrintBack;
    this.kvdPrintMode = kvdPrintMode;
    this.kvdPrintSetting = kvdPrintSetting;
    this.kvdRefrsh = kvdRefrsh;
    this.notgroupdataListview = notgroupdataListview;
    this.togoListview = togoListview;
    this.toolbar = toolbar;
    this.toplayout = toplayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KvdPrintBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller gets a detached root from
    // getRoot and places it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KvdPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only lets it build layout params for the root. The root
    // is added by hand before bind runs, so if bind then throws, the view is already in parent.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.kvd_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KvdPrintBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // When several views are absent, the earliest check wins: if kvd_print and toolbar are both
    // missing, id stays R.id.kvd_print and that is the name reported.
    missingId: {
      id = R.id.buttomlayout;
      LinearLayout buttomlayout = ViewBindings.findChildViewById(rootView, id);
      if (buttomlayout == null) {
        break missingId;
      }

      id = R.id.here_listview;
      ListView hereListview = ViewBindings.findChildViewById(rootView, id);
      if (hereListview == null) {
        break missingId;
      }

      id = R.id.kvd_print;
      Button kvdPrint = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrint == null) {
        break missingId;
      }

      id = R.id.kvd_print_back;
      Button kvdPrintBack = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintBack == null) {
        break missingId;
      }

      id = R.id.kvd_print_mode;
      TextView kvdPrintMode = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintMode == null) {
        break missingId;
      }

      id = R.id.kvd_print_setting;
      Button kvdPrintSetting = ViewBindings.findChildViewById(rootView, id);
      if (kvdPrintSetting == null) {
        break missingId;
      }

      id = R.id.kvd_refrsh;
      Button kvdRefrsh = ViewBindings.findChildViewById(rootView, id);
      if (kvdRefrsh == null) {
        break missingId;
      }

      id = R.id.notgroupdata_listview;
      ListView notgroupdataListview = ViewBindings.findChildViewById(rootView, id);
      if (notgroupdataListview == null) {
        break missingId;
      }

      id = R.id.togo_listview;
      ListView togoListview = ViewBindings.findChildViewById(rootView, id);
      if (togoListview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toplayout;
      View toplayout = ViewBindings.findChildViewById(rootView, id);
      if (toplayout == null) {
        break missingId;
      }
      ItemKvdallBinding binding_toplayout = ItemKvdallBinding.bind(toplayout);

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new KvdPrintBinding((RelativeLayout) rootView, buttomlayout, hereListview, kvdPrint,
          kvdPrintBack, kvdPrintMode, kvdPrintSetting, kvdRefrsh, notgroupdataListview,
          togoListview, toolbar, binding_toplayout);
    }
    // This is reached only through a break, so id holds the missing view's id. The name reads like
    // cn.braretra.client.waitab10anvs:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of bind and inflate need no try block, and no partly
    // filled binding ever escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
