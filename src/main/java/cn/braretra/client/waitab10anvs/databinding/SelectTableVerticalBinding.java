/*
 * Gives typed, non-null references to the views of select_table_vertical. inflate builds the tree
 * without attaching it, adds it to a parent only on request and passes the root to bind. bind
 * looks the IDs up one after another, takes llContent straight from the root partway through the
 * sequence, and stops at the first missing ID, naming it in a NullPointerException. The
 * constructor receives the views in its own parameter order, which is not the lookup order.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * Holds typed references to the views of select_table_vertical: 21 found by ID plus llContent,
 * which is the root itself. None is null once bind has returned.
 */
public final class SelectTableVerticalBinding implements ViewBinding {
  /**
   * Refers to the same LinearLayout as llContent; this is the one getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout checkNo;

  @NonNull
  public final ImageView dianchi;

  @NonNull
  public final TextView dianchiTv;

  @NonNull
  public final LinearLayout floor;

  @NonNull
  public final HorizontalScrollView hsvMain;

  @NonNull
  public final TextView ibfloor;

  /**
   * Resolved from R.id.ivHome, not the iv_home ID that the select_table_vertical2 binding uses for
   * its field of the same name.
   */
  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final ImageView ivMsgUp;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llFloor;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout messageView;

  /**
   * An androidx RecyclerView; the lookup's implicit cast fails with ClassCastException if the
   * layout uses another class under msgRecyclerView.
   */
  @NonNull
  public final RecyclerView msgRecyclerView;

  @NonNull
  public final ListView reportList;

  /**
   * Resolved from R.id.svMain, whereas the select_table_vertical2 binding reads its svMain field
   * from sv_main.
   */
  @NonNull
  public final ScrollView svMain;

  @NonNull
  public final LinearLayout tableView;

  @NonNull
  public final TextView tvCheckNo;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTableView;

  @NonNull
  public final TextView tvfloor;

  /**
   * Parameters follow a different order from bind's lookups: ivMsgUp sits right after ivMsg here
   * but is looked up last, so the argument list at the return in bind must be kept in step with
   * this signature, not with the lookup sequence.
   */
  private SelectTableVerticalBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout checkNo,
      @NonNull ImageView dianchi, @NonNull TextView dianchiTv, @NonNull LinearLayout floor,
      @NonNull HorizontalScrollView hsvMain, @NonNull TextView ibfloor, @NonNull ImageView ivHome,
      @NonNull ImageView ivMsg, @NonNull ImageView ivMsgUp, @NonNull LinearLayout llContent, @NonNull LinearLayout llFloor,
      @NonNull LinearLayout llMain, @NonNull LinearLayout messageView,
      @NonNull RecyclerView msgRecyclerView, @NonNull ListView reportList,
      @NonNull ScrollView svMain, @NonNull LinearLayout tableView, @NonNull TextView tvCheckNo,
      @NonNull TextView tvLogin, @NonNull TextView tvMessage, @NonNull TextView tvTableView,
      @NonNull TextView tvfloor) {
    this.rootView = rootView;
    this.checkNo = checkNo;
    this.dianchi = dianchi;
    this.dianchiTv = dianchiTv;
    this.floor = floor;
    this.hsvMain = hsvMain;
    this.ibfloor = ibfloor;
    this.ivHome = ivHome;
    this.ivMsg = ivMsg;
    this.ivMsgUp = ivMsgUp;
    this.llContent = llContent;
    this.llFloor = llFloor;
    this.llMain = llMain;
    this.messageView = messageView;
    this.msgRecyclerView = msgRecyclerView;
    this.reportList = reportList;
    this.svMain = svMain;
    this.tableView = tableView;
    this.tvCheckNo = tvCheckNo;
    this.tvLogin = tvLogin;
    this.tvMessage = tvMessage;
    this.tvTableView = tvTableView;
    this.tvfloor = tvfloor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Same object as llContent, so either reference reaches the root.
    return rootView;
  }

  @NonNull
  public static SelectTableVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent ends in a NullPointerException at addView.
   */
  @NonNull
  public static SelectTableVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not parent; parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.select_table_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent was true, any missing-ID exception from bind happens after the root is
    // already attached.
    return bind(root);
  }

  @NonNull
  public static SelectTableVerticalBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so a break leaves the ID that failed for the message below.
    int id;
    // Breaking out of this block is the only way to reach the exception; a lookup that returns
    // null skips every later lookup, so only the first missing ID in this order is reported.
    missingId: {
      id = R.id.checkNo;
      LinearLayout checkNo = ViewBindings.findChildViewById(rootView, id);
      if (checkNo == null) {
        break missingId;
      }

      id = R.id.dianchi;
      ImageView dianchi = ViewBindings.findChildViewById(rootView, id);
      if (dianchi == null) {
        break missingId;
      }

      id = R.id.dianchi_tv;
      TextView dianchiTv = ViewBindings.findChildViewById(rootView, id);
      if (dianchiTv == null) {
        break missingId;
      }

      id = R.id.floor;
      LinearLayout floor = ViewBindings.findChildViewById(rootView, id);
      if (floor == null) {
        break missingId;
      }

      id = R.id.hsv_main;
      HorizontalScrollView hsvMain = ViewBindings.findChildViewById(rootView, id);
      if (hsvMain == null) {
        break missingId;
      }

      id = R.id.ibfloor;
      TextView ibfloor = ViewBindings.findChildViewById(rootView, id);
      if (ibfloor == null) {
        break missingId;
      }

      id = R.id.ivHome;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.ivMsg;
      ImageView ivMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivMsg == null) {
        break missingId;
      }

      // The root layout itself is the content container.
      LinearLayout llContent = (LinearLayout) rootView;

      // The llContent cast just above runs before this lookup, so a root that is not a
      // LinearLayout throws ClassCastException after the first eight views are found, before
      // llFloor or any later ID is checked.
      id = R.id.llFloor;
      LinearLayout llFloor = ViewBindings.findChildViewById(rootView, id);
      if (llFloor == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.messageView;
      LinearLayout messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.msgRecyclerView;
      RecyclerView msgRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (msgRecyclerView == null) {
        break missingId;
      }

      id = R.id.reportList;
      ListView reportList = ViewBindings.findChildViewById(rootView, id);
      if (reportList == null) {
        break missingId;
      }

      id = R.id.svMain;
      ScrollView svMain = ViewBindings.findChildViewById(rootView, id);
      if (svMain == null) {
        break missingId;
      }

      id = R.id.tableView;
      LinearLayout tableView = ViewBindings.findChildViewById(rootView, id);
      if (tableView == null) {
        break missingId;
      }

      id = R.id.tvCheckNo;
      TextView tvCheckNo = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckNo == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTableView;
      TextView tvTableView = ViewBindings.findChildViewById(rootView, id);
      if (tvTableView == null) {
        break missingId;
      }

      id = R.id.tvfloor;
      TextView tvfloor = ViewBindings.findChildViewById(rootView, id);
      if (tvfloor == null) {
        break missingId;
      }

      // Checked last, so if ivMsgUp and any other ID are both missing, the other one is the one
      // named in the exception.
      id = R.id.ivMsgUp;
      ImageView ivMsgUp = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgUp == null) {
        break missingId;
      }

      // This cast repeats the one made for llContent on the same object, so it cannot fail once
      // execution gets here.
      return new SelectTableVerticalBinding((LinearLayout) rootView, checkNo, dianchi, dianchiTv,
          floor, hsvMain, ibfloor, ivHome, ivMsg, ivMsgUp, llContent, llFloor, llMain, messageView,
          msgRecyclerView, reportList, svMain, tableView, tvCheckNo, tvLogin, tvMessage, tvTableView,
          tvfloor);
    }
    // getResourceName gives the package:type/name form of the failed ID, e.g. a message ending in
    // id/tvfloor when only tvfloor is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
