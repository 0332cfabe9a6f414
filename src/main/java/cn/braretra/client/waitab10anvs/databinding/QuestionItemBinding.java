/*
 * Binds the question_item layout, whose root is a LinearLayout, to typed fields. The fields are
 * two nested LinearLayouts, a ListView, two TextViews and a CenterTextView, plus llBg, which is
 * the root itself. inflate builds the tree and passes it to bind, which checks six child ids in
 * order and fails on the first one that is absent.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.view.CenterTextView;

public final class QuestionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout baseLayout;

  @NonNull
  public final TextView dishName;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout llQ;

  @NonNull
  public final ListView lvList;

  @NonNull
  public final TextView tip;

  @NonNull
  public final CenterTextView tvQues;

  private QuestionItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout baseLayout,
      @NonNull TextView dishName, @NonNull LinearLayout llBg, @NonNull LinearLayout llQ,
      @NonNull ListView lvList, @NonNull TextView tip, @NonNull CenterTextView tvQues) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.dishName = dishName;
    this.llBg = llBg;
    this.llQ = llQ;
    this.lvList = lvList;
    this.tip = tip;
    this.tvQues = tvQues;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout parameters from parent
    // without being added to it. Attaching, if requested, happens below and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.question_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A missing child breaks out with id still set to that child. For example, a layout without
    // tip leaves id equal to R.id.tip for the message below.
    missingId: {
      id = R.id.baseLayout;
      LinearLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.dishName;
      TextView dishName = ViewBindings.findChildViewById(rootView, id);
      if (dishName == null) {
        break missingId;
      }

      // llBg is not looked up. It is the root cast to LinearLayout, so llBg and getRoot() return
      // the same object, and this step leaves id unchanged.
      LinearLayout llBg = (LinearLayout) rootView;

      id = R.id.ll_q;
      LinearLayout llQ = ViewBindings.findChildViewById(rootView, id);
      if (llQ == null) {
        break missingId;
      }

      id = R.id.lv_list;
      ListView lvList = ViewBindings.findChildViewById(rootView, id);
      if (lvList == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tv_ques;
      CenterTextView tvQues = ViewBindings.findChildViewById(rootView, id);
      if (tvQues == null) {
        break missingId;
      }

      // The root is cast here and for llBg above, so a root that is not a LinearLayout fails with
      // ClassCastException at the llBg step, before reaching this line.
      return new QuestionItemBinding((LinearLayout) rootView, baseLayout, dishName, llBg, llQ,
          lvList, tip, tvQues);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
