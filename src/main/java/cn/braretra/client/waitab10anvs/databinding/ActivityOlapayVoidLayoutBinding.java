/*
 * Binds the activity_olapay_void_layout layout: a LinearLayout root with an ImageView, a ListView
 * and five TextViews found by id. inflate passes the loaded root to bind, which checks the seven
 * children in order and throws naming the first missing one. The root is also stored as llMain, so
 * getRoot and llMain return the same view.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ActivityOlapayVoidLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final ListView lvData;

  @NonNull
  public final TextView textMessage1;

  @NonNull
  public final TextView textMessage2;

  @NonNull
  public final TextView textMessage3;

  @NonNull
  public final TextView textMessage4;

  @NonNull
  public final TextView tvBack;

  /**
   * Private, and only bind calls it, after every lookup has returned a view.
   */
  private ActivityOlapayVoidLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSearch, @NonNull LinearLayout llMain, @NonNull ListView lvData,
      @NonNull TextView textMessage1, @NonNull TextView textMessage2, @NonNull TextView textMessage3,
      @NonNull TextView textMessage4, @NonNull TextView tvBack) {
    this.rootView = rootView;
    this.ivSearch = ivSearch;
    this.llMain = llMain;
    this.lvData = lvData;
    this.textMessage1 = textMessage1;
    this.textMessage2 = textMessage2;
    this.textMessage3 = textMessage3;
    this.textMessage4 = textMessage4;
    this.tvBack = tvBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOlapayVoidLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOlapayVoidLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching the root. addView below does the
    // attaching, and it fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_olapay_void_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOlapayVoidLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was absent.
    int id;
    missingId: {
      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      // llMain is the root itself, so it needs no lookup and no null check. A root that is not a
      // LinearLayout throws ClassCastException here, before lv_data is searched.
      LinearLayout llMain = (LinearLayout) rootView;

      id = R.id.lv_data;
      ListView lvData = ViewBindings.findChildViewById(rootView, id);
      if (lvData == null) {
        break missingId;
      }

      // The four message TextViews are checked one by one. If text_message3 is absent, id is
      // R.id.text_message3 at the break, and text_message4 and tv_back are never looked up.
      id = R.id.text_message1;
      TextView textMessage1 = ViewBindings.findChildViewById(rootView, id);
      if (textMessage1 == null) {
        break missingId;
      }

      id = R.id.text_message2;
      TextView textMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (textMessage2 == null) {
        break missingId;
      }

      id = R.id.text_message3;
      TextView textMessage3 = ViewBindings.findChildViewById(rootView, id);
      if (textMessage3 == null) {
        break missingId;
      }

      id = R.id.text_message4;
      TextView textMessage4 = ViewBindings.findChildViewById(rootView, id);
      if (textMessage4 == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      return new ActivityOlapayVoidLayoutBinding((LinearLayout) rootView, ivSearch, llMain, lvData,
          textMessage1, textMessage2, textMessage3, textMessage4, tvBack);
    }
    // getResourceName maps the failed id to its full resource name, which becomes the text of the
    // thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
