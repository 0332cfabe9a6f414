/*
 * Binds the choose-model layout to typed fields. Its LinearLayout root holds a button, a
 * HorizontalScrollView, a ScrollView and two LinearLayouts. The inflate overloads inflate
 * R.layout.activity_choose_model and pass the root to bind, which can also bind a view inflated
 * elsewhere. bind resolves the five children in order and returns a binding only when all are
 * present. Otherwise it throws NullPointerException naming the first missing ID.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ActivityChooseModelBinding implements ViewBinding {
  /**
   * Root of the screen; getRoot returns it as a LinearLayout and bind searches beneath it for
   * every child.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEatHere;

  @NonNull
  public final HorizontalScrollView hsvMain;

  @NonNull
  public final LinearLayout llFloor;

  @NonNull
  public final LinearLayout llTogo;

  @NonNull
  public final ScrollView svMain;

  /**
   * Private, so bind is the only way to build one, and it supplies views already checked for null.
   */
  private ActivityChooseModelBinding(@NonNull LinearLayout rootView, @NonNull Button btnEatHere,
      @NonNull HorizontalScrollView hsvMain, @NonNull LinearLayout llFloor,
      @NonNull LinearLayout llTogo, @NonNull ScrollView svMain) {
    this.rootView = rootView;
    this.btnEatHere = btnEatHere;
    this.hsvMain = hsvMain;
    this.llFloor = llFloor;
    this.llTogo = llTogo;
    this.svMain = svMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseModelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_choose_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseModelBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_eat_here;
      Button btnEatHere = ViewBindings.findChildViewById(rootView, id);
      if (btnEatHere == null) {
        break missingId;
      }

      id = R.id.hsv_main;
      // Typed as HorizontalScrollView at this assignment, so an hsv_main of another class throws
      // ClassCastException rather than being reported missing.
      HorizontalScrollView hsvMain = ViewBindings.findChildViewById(rootView, id);
      if (hsvMain == null) {
        break missingId;
      }

      id = R.id.ll_floor;
      LinearLayout llFloor = ViewBindings.findChildViewById(rootView, id);
      if (llFloor == null) {
        break missingId;
      }

      id = R.id.ll_togo;
      LinearLayout llTogo = ViewBindings.findChildViewById(rootView, id);
      if (llTogo == null) {
        break missingId;
      }

      id = R.id.sv_main;
      ScrollView svMain = ViewBindings.findChildViewById(rootView, id);
      if (svMain == null) {
        break missingId;
      }

      // The two LinearLayouts are adjacent arguments of the same type, so their order must match
      // the constructor or llFloor and llTogo would be swapped without a compile error.
      return new ActivityChooseModelBinding((LinearLayout) rootView, btnEatHere, hsvMain, llFloor,
          llTogo, svMain);
    }
    // If btn_eat_here and hsv_main are present but ll_floor is absent, id is R.id.ll_floor and the
    // message names it; ll_togo and sv_main are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
