/*
 * Wraps the check_update_vertical layout and exposes its eighteen required child views as typed
 * final fields. It uses the same lookups as CheckUpdateBinding, plus two more required buttons,
 * check_clear_date_devices and check_install_previous_version, checked right after build. The
 * inflate overloads create the tree and hand it to bind; bind can also wrap a tree inflated
 * elsewhere. bind resolves each child in a fixed order, casts the root to LinearLayout and builds
 * the binding only when nothing is missing. Otherwise it throws a NullPointerException naming the
 * first ID it could not find.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * Instances exist only through bind, so each one holds all eighteen views and none of its fields
 * is null.
 */
public final class CheckUpdateVerticalBinding implements ViewBinding {
  /**
   * Kept private; callers reach the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView build;

  /**
   * Required like every other field: if the layout lacks this ID, bind throws before any binding
   * is made.
   */
  @NonNull
  public final Button checkClearDateDevices;

  @NonNull
  public final Button checkInstallPreviousVersion;

  @NonNull
  public final Button checkUpdate10a;

  @NonNull
  public final Button checkUpdate10aHD;

  @NonNull
  public final Button checkUpdate10aLast;

  @NonNull
  public final Button checkUpdate10aOld;

  @NonNull
  public final Button checkUpdate10b;

  @NonNull
  public final Button checkUpdate5;

  @NonNull
  public final Button checkUpdate6;

  @NonNull
  public final Button checkUpdate7a;

  @NonNull
  public final Button checkUpdate7b;

  @NonNull
  public final Button checkUpdateAllDevices;

  @NonNull
  public final Button checkUpdateLocal;

  @NonNull
  public final Button checkUpdateYun;

  @NonNull
  public final Button moreBtn;

  /**
   * A LinearLayout container, unlike the Button fields around it; its lookup in bind is typed the
   * same way, so the two must stay in step with the layout.
   */
  @NonNull
  public final LinearLayout moreLy;

  @NonNull
  public final Button update10aUs;

  /**
   * Takes views that bind has already checked; the constructor stores them without checking
   * anything itself.
   */
  private CheckUpdateVerticalBinding(@NonNull LinearLayout rootView, @NonNull TextView build,
      @NonNull Button checkClearDateDevices, @NonNull Button checkInstallPreviousVersion,
      @NonNull Button checkUpdate10a, @NonNull Button checkUpdate10aHD,
      @NonNull Button checkUpdate10aLast, @NonNull Button checkUpdate10aOld,
      @NonNull Button checkUpdate10b, @NonNull Button checkUpdate5, @NonNull Button checkUpdate6,
      @NonNull Button checkUpdate7a, @NonNull Button checkUpdate7b,
      @NonNull Button checkUpdateAllDevices, @NonNull Button checkUpdateLocal,
      @NonNull Button checkUpdateYun, @NonNull Button moreBtn, @NonNull LinearLayout moreLy,
      @NonNull Button update10aUs) {
    this.rootView = rootView;
    this.build = build;
    this.checkClearDateDevices = checkClearDateDevices;
    this.checkInstallPreviousVersion = checkInstallPreviousVersion;
    this.checkUpdate10a = checkUpdate10a;
    this.checkUpdate10aHD = checkUpdate10aHD;
    this.checkUpdate10aLast = checkUpdate10aLast;
    this.checkUpdate10aOld = checkUpdate10aOld;
    this.checkUpdate10b = checkUpdate10b;
    this.checkUpdate5 = checkUpdate5;
    this.checkUpdate6 = checkUpdate6;
    this.checkUpdate7a = checkUpdate7a;
    this.checkUpdate7b = checkUpdate7b;
    this.checkUpdateAllDevices = checkUpdateAllDevices;
    this.checkUpdateLocal = checkUpdateLocal;
    this.checkUpdateYun = checkUpdateYun;
    this.moreBtn = moreBtn;
    this.moreLy = moreLy;
    this.update10aUs = update10aUs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root given to bind, narrowed to LinearLayout by the cast there.
    return rootView;
  }

  @NonNull
  public static CheckUpdateVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so LayoutParams for the layout's root element are not created and the
    // tree is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckUpdateVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so inflate returns the layout's own root and
    // not parent. parent, if any, only supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.check_update_vertical, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckUpdateVerticalBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; its ID is then reported.
    int id;
    // id is set before each lookup so that after a break it names the child that failed. Because
    // lookups run top to bottom, if both build and more_ly were missing, only build would be
    // reported.
    missingId: {
      id = R.id.build;
      // The generic result is cast to the variable's type on assignment, so a view with this ID
      // but the wrong class throws ClassCastException rather than breaking out.
      TextView build = ViewBindings.findChildViewById(rootView, id);
      if (build == null) {
        break missingId;
      }

      // This lookup and the next one run right after build, so either of them failing is reported
      // before any check_update_* ID is tried.
      id = R.id.check_clear_date_devices;
      Button checkClearDateDevices = ViewBindings.findChildViewById(rootView, id);
      if (checkClearDateDevices == null) {
        break missingId;
      }

      id = R.id.check_install_previous_version;
      Button checkInstallPreviousVersion = ViewBindings.findChildViewById(rootView, id);
      if (checkInstallPreviousVersion == null) {
        break missingId;
      }

      id = R.id.check_update_10a;
      Button checkUpdate10a = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdate10a == null) {
        break missingId;
      }

      id = R.id.check_update_10aHD;
      Button checkUpdate10aHD = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdate10aHD == null) {
        break missingId;
      }

      id = R.id.check_update_10a_last;
      Button checkUpdate10aLast = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdate10aLast == null) {
        break missingId;
      }

      id = R.id.check_update_10a_old;
      Button checkUpdate10aOld = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdate10aOld == null) {
        break missingId;
      }

      id = R.id.check_update_10b;
      Button checkUpdate10b = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdate10b == null) {
        break missingId;
      }

      id = R.id.check_update_5;
      Button checkUpdate5 = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdate5 == null) {
        break missingId;
      }

      id = R.id.check_update_6;
      Button checkUpdate6 = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdate6 == null) {
        break missingId;
      }

      id = R.id.check_update_7a;
      Button checkUpdate7a = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdate7a == null) {
        break missingId;
      }

      id = R.id.check_update_7b;
      Button checkUpdate7b = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdate7b == null) {
        break missingId;
      }

      id = R.id.check_update_all_devices;
      Button checkUpdateAllDevices = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdateAllDevices == null) {
        break missingId;
      }

      id = R.id.check_update_local;
      Button checkUpdateLocal = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdateLocal == null) {
        break missingId;
      }

      id = R.id.check_update_yun;
      Button checkUpdateYun = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdateYun == null) {
        break missingId;
      }

      id = R.id.more_btn;
      Button moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.more_ly;
      LinearLayout moreLy = ViewBindings.findChildViewById(rootView, id);
      if (moreLy == null) {
        break missingId;
      }

      id = R.id.update_10a_us;
      Button update10aUs = ViewBindings.findChildViewById(rootView, id);
      if (update10aUs == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view; the cast fails with
      // ClassCastException if the root is not a LinearLayout.
      return new CheckUpdateVerticalBinding((LinearLayout) rootView, build, checkClearDateDevices,
          checkInstallPreviousVersion, checkUpdate10a, checkUpdate10aHD, checkUpdate10aLast,
          checkUpdate10aOld, checkUpdate10b, checkUpdate5, checkUpdate6, checkUpdate7a,
          checkUpdate7b, checkUpdateAllDevices, checkUpdateLocal, checkUpdateYun, moreBtn, moreLy,
          update10aUs);
    }
    // getResourceName returns the package:type/entry form; a missing update_10a_us would give a
    // name ending in ":id/update_10a_us".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind and both inflate overloads either return a complete binding or
    // fail; they never return null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
