/*
 * Holds typed references to the 39 child views of the select_table2 layout, so callers can reach
 * them without doing their own lookups. Instances come only from bind, and both inflate overloads
 * end by calling it. inflate builds the view tree, bind walks a fixed list of ids under the root,
 * and the private constructor stores each view in a final field. If any id is absent, bind throws
 * an exception, so a returned object never holds a null view. The binding keeps no state beyond
 * these references and never changes the views themselves.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.view.MyHorizontalScrollView;
import cn.braretra.view.MyScrollView;

import com.symerex.hw.SelfAbsoluteLayout;

/**
 * Implementing ViewBinding lets code that only knows the interface reach the root through getRoot.
 * The class is final and its constructor private, so bind is the only way to build an instance.
 */
public final class SelectTable2Binding implements ViewBinding {
  /**
   * This field is private and is reached through getRoot, which narrows the return type to
   * FrameLayout. bind casts the root it is given to FrameLayout before it is stored here.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final SelfAbsoluteLayout costomsauceSelf;

  @NonNull
  public final EditText etLocation;

  @NonNull
  public final EditText inputTypeinSauce;

  @NonNull
  public final ImageView ivBs;

  @NonNull
  public final ImageView ivIcon1;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final ImageView ivIcon3;

  @NonNull
  public final ImageView ivIcon4;

  @NonNull
  public final LinearLayout llGreen;

  @NonNull
  public final LinearLayout llHw;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final LinearLayout llOther;

  @NonNull
  public final LinearLayout llPurple;

  @NonNull
  public final LinearLayout llRed;

  @NonNull
  public final LinearLayout llRightLayout;

  @NonNull
  public final ListView lvLs;

  @NonNull
  public final ListView lvResults;

  @NonNull
  public final MyHorizontalScrollView mhsvTabs;

  @NonNull
  public final MyScrollView msvTabs;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlHw;

  @NonNull
  public final RelativeLayout rlTab;

  @NonNull
  public final GridView sauceHandwriteGridview;

  @NonNull
  public final TextView selectTableRolltxt;

  /**
   * The same id and view type also appear in SelectTableBinding, together with progress_bar and
   * select_table_rolltxt.
   */
  @NonNull
  public final ViewFlipper tableListInFloor;

  @NonNull
  public final TextView tvFoodGreen;

  @NonNull
  public final TextView tvFoodPurple;

  @NonNull
  public final TextView tvFoodRed;

  @NonNull
  public final TextView tvJobNumber;

  @NonNull
  public final TextView tvRemainingQty1;

  @NonNull
  public final TextView tvRemainingQty2;

  @NonNull
  public final TextView tvRemainingQty3;

  @NonNull
  public final TextView tvSearchByLocation;

  @NonNull
  public final TextView tvType1;

  @NonNull
  public final TextView tvType2;

  @NonNull
  public final TextView tvUsed1;

  @NonNull
  public final TextView tvUsed2;

  @NonNull
  public final TextView tvUsed3;

  /**
   * Stores the views exactly as bind hands them over, in bind's lookup order. Adding a view means
   * adding a field, a parameter here, an assignment below and a lookup in bind, and keeping the
   * argument order of the constructor call in step.
   */
  private SelectTable2Binding(@NonNull FrameLayout rootView, @NonNull Button btnCancel,
      @NonNull SelfAbsoluteLayout costomsauceSelf, @NonNull EditText etLocation,
      @NonNull EditText inputTypeinSauce, @NonNull ImageView ivBs, @NonNull ImageView ivIcon1,
      @NonNull ImageView ivIcon2, @NonNull ImageView ivIcon3, @NonNull ImageView ivIcon4,
      @NonNull LinearLayout llGreen, @NonNull LinearLayout llHw, @NonNull LinearLayout llLocation,
      @NonNull LinearLayout llOther, @NonNull LinearLayout llPurple, @NonNull LinearLayout llRed,
      @NonNull LinearLayout llRightLayout, @NonNull ListView lvLs, @NonNull ListView lvResults,
      @NonNull MyHorizontalScrollView mhsvTabs, @NonNull MyScrollView msvTabs,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlHw, @NonNull RelativeLayout rlTab,
      @NonNull GridView sauceHandwriteGridview, @NonNull TextView selectTableRolltxt,
      @NonNull ViewFlipper tableListInFloor, @NonNull TextView tvFoodGreen,
      @NonNull TextView tvFoodPurple, @NonNull TextView tvFoodRed, @NonNull TextView tvJobNumber,
      @NonNull TextView tvRemainingQty1, @NonNull TextView tvRemainingQty2,
      @NonNull TextView tvRemainingQty3, @NonNull TextView tvSearchByLocation,
      @NonNull TextView tvType1, @NonNull TextView tvType2, @NonNull TextView tvUsed1,
      @NonNull TextView tvUsed2, @NonNull TextView tvUsed3) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.costomsauceSelf = costomsauceSelf;
    this.etLocation = etLocation;
    this.inputTypeinSauce = inputTypeinSauce;
    this.ivBs = ivBs;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.ivIcon3 = ivIcon3;
    this.ivIcon4 = ivIcon4;
    this.llGreen = llGreen;
    this.llHw = llHw;
    this.llLocation = llLocation;
    this.llOther = llOther;
    this.llPurple = llPurple;
    this.llRed = llRed;
    this.llRightLayout = llRightLayout;
    this.lvLs = lvLs;
    this.lvResults = lvResults;
    this.mhsvTabs = mhsvTabs;
    this.msvTabs = msvTabs;
    this.progressBar = progressBar;
    this.rlHw = rlHw;
    this.rlTab = rlTab;
    this.sauceHandwriteGridview = sauceHandwriteGridview;
    this.selectTableRolltxt = selectTableRolltxt;
    this.tableListInFloor = tableListInFloor;
    this.tvFoodGreen = tvFoodGreen;
    this.tvFoodPurple = tvFoodPurple;
    this.tvFoodRed = tvFoodRed;
    this.tvJobNumber = tvJobNumber;
    this.tvRemainingQty1 = tvRemainingQty1;
    this.tvRemainingQty2 = tvRemainingQty2;
    this.tvRemainingQty3 = tvRemainingQty3;
    this.tvSearchByLocation = tvSearchByLocation;
    this.tvType1 = tvType1;
    this.tvType2 = tvType2;
    this.tvUsed1 = tvUsed1;
    this.tvUsed2 = tvUsed2;
    this.tvUsed3 = tvUsed3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTable2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectTable2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching. With false, the inflater returns the layout's own
    // root rather than parent, and bind needs that root; parent is still used to build the root's
    // layout params. Attaching is then done by hand in the next step.
    View root = inflater.inflate(R.layout.select_table2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. If a required child is absent, the root has already been added
    // to parent by the time the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static SelectTable2Binding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The labeled block gives all 39 null checks one shared failure path. Every break jumps past
    // the return to the code after the block, and the normal path leaves the block only by
    // returning.
    missingId: {
      // id is set before each lookup and a break leaves it unchanged, so after the block it names
      // the view that was missing. For example, if btn_cancel is found but costomsauce_self is
      // missing, id stays at R.id.costomsauce_self and the message ends in id/costomsauce_self.
      id = R.id.btn_cancel;
      // findChildViewById searches the descendants of rootView, not rootView itself. The result is
      // cast to the variable's type, so a view of another class under this id throws
      // ClassCastException instead of reaching the null check.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.costomsauce_self;
      SelfAbsoluteLayout costomsauceSelf = ViewBindings.findChildViewById(rootView, id);
      if (costomsauceSelf == null) {
        break missingId;
      }

      id = R.id.et_location;
      EditText etLocation = ViewBindings.findChildViewById(rootView, id);
      if (etLocation == null) {
        break missingId;
      }

      id = R.id.input_typein_sauce;
      EditText inputTypeinSauce = ViewBindings.findChildViewById(rootView, id);
      if (inputTypeinSauce == null) {
        break missingId;
      }

      id = R.id.iv_bs;
      ImageView ivBs = ViewBindings.findChildViewById(rootView, id);
      if (ivBs == null) {
        break missingId;
      }

      id = R.id.iv_icon1;
      ImageView ivIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_icon2;
      ImageView ivIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_icon3;
      ImageView ivIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon3 == null) {
        break missingId;
      }

      id = R.id.iv_icon4;
      ImageView ivIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon4 == null) {
        break missingId;
      }

      id = R.id.ll_green;
      LinearLayout llGreen = ViewBindings.findChildViewById(rootView, id);
      if (llGreen == null) {
        break missingId;
      }

      id = R.id.ll_hw;
      LinearLayout llHw = ViewBindings.findChildViewById(rootView, id);
      if (llHw == null) {
        break missingId;
      }

      id = R.id.ll_location;
      LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }

      id = R.id.ll_other;
      LinearLayout llOther = ViewBindings.findChildViewById(rootView, id);
      if (llOther == null) {
        break missingId;
      }

      id = R.id.ll_purple;
      LinearLayout llPurple = ViewBindings.findChildViewById(rootView, id);
      if (llPurple == null) {
        break missingId;
      }

      id = R.id.ll_red;
      LinearLayout llRed = ViewBindings.findChildViewById(rootView, id);
      if (llRed == null) {
        break missingId;
      }

      id = R.id.ll_right_layout;
      LinearLayout llRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRightLayout == null) {
        break missingId;
      }

      id = R.id.lv_ls;
      ListView lvLs = ViewBindings.findChildViewById(rootView, id);
      if (lvLs == null) {
        break missingId;
      }

      id = R.id.lv_results;
      ListView lvResults = ViewBindings.findChildViewById(rootView, id);
      if (lvResults == null) {
        break missingId;
      }

      id = R.id.mhsv_tabs;
      MyHorizontalScrollView mhsvTabs = ViewBindings.findChildViewById(rootView, id);
      if (mhsvTabs == null) {
        break missingId;
      }

      id = R.id.msv_tabs;
      MyScrollView msvTabs = ViewBindings.findChildViewById(rootView, id);
      if (msvTabs == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_hw;
      RelativeLayout rlHw = ViewBindings.findChildViewById(rootView, id);
      if (rlHw == null) {
        break missingId;
      }

      id = R.id.rl_tab;
      RelativeLayout rlTab = ViewBindings.findChildViewById(rootView, id);
      if (rlTab == null) {
        break missingId;
      }

      id = R.id.sauce_handwrite_gridview;
      GridView sauceHandwriteGridview = ViewBindings.findChildViewById(rootView, id);
      if (sauceHandwriteGridview == null) {
        break missingId;
      }

      id = R.id.select_table_rolltxt;
      TextView selectTableRolltxt = ViewBindings.findChildViewById(rootView, id);
      if (selectTableRolltxt == null) {
        break missingId;
      }

      id = R.id.table_list_in_floor;
      ViewFlipper tableListInFloor = ViewBindings.findChildViewById(rootView, id);
      if (tableListInFloor == null) {
        break missingId;
      }

      id = R.id.tv_food_green;
      TextView tvFoodGreen = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodGreen == null) {
        break missingId;
      }

      id = R.id.tv_food_purple;
      TextView tvFoodPurple = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodPurple == null) {
        break missingId;
      }

      id = R.id.tv_food_red;
      TextView tvFoodRed = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodRed == null) {
        break missingId;
      }

      id = R.id.tv_job_number;
      TextView tvJobNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvJobNumber == null) {
        break missingId;
      }

      id = R.id.tv_remaining_qty1;
      TextView tvRemainingQty1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingQty1 == null) {
        break missingId;
      }

      id = R.id.tv_remaining_qty2;
      TextView tvRemainingQty2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingQty2 == null) {
        break missingId;
      }

      id = R.id.tv_remaining_qty3;
      TextView tvRemainingQty3 = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingQty3 == null) {
        break missingId;
      }

      id = R.id.tv_search_by_location;
      TextView tvSearchByLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchByLocation == null) {
        break missingId;
      }

      id = R.id.tv_type1;
      TextView tvType1 = ViewBindings.findChildViewById(rootView, id);
      if (tvType1 == null) {
        break missingId;
      }

      id = R.id.tv_type2;
      TextView tvType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvType2 == null) {
        break missingId;
      }

      id = R.id.tv_used1;
      TextView tvUsed1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUsed1 == null) {
        break missingId;
      }

      id = R.id.tv_used2;
      TextView tvUsed2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUsed2 == null) {
        break missingId;
      }

      id = R.id.tv_used3;
      TextView tvUsed3 = ViewBindings.findChildViewById(rootView, id);
      if (tvUsed3 == null) {
        break missingId;
      }

      // Reached only when all 39 lookups succeeded. The cast throws ClassCastException if rootView
      // is not a FrameLayout, for example when bind is given the root of a layout whose top view
      // is of another class.
      return new SelectTable2Binding((FrameLayout) rootView, btnCancel, costomsauceSelf, etLocation,
          inputTypeinSauce, ivBs, ivIcon1, ivIcon2, ivIcon3, ivIcon4, llGreen, llHw, llLocation,
          llOther, llPurple, llRed, llRightLayout, lvLs, lvResults, mhsvTabs, msvTabs, progressBar,
          rlHw, rlTab, sauceHandwriteGridview, selectTableRolltxt, tableListInFloor, tvFoodGreen,
          tvFoodPurple, tvFoodRed, tvJobNumber, tvRemainingQty1, tvRemainingQty2, tvRemainingQty3,
          tvSearchByLocation, tvType1, tvType2, tvUsed1, tvUsed2, tvUsed3);
    }
    // getResourceName turns the numeric id into a package:type/entry name so the message is
    // readable. It is called only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing NullPointerException rather than returning null, so
    // callers never have to check bind's result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
