/*
 * Wraps a tree inflated from R.layout.layout_change_table_background whose root is a LinearLayout,
 * exposing three buttons (close, done, reset), a GridView and a TextView. inflate builds the tree
 * and hands the root to bind. bind looks up each of the five views and only then calls the private
 * constructor, so every field is non-null once an instance exists.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class LayoutChangeTableBackgroundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button close;

  @NonNull
  public final Button done;

  @NonNull
  public final GridView gvMain;

  @NonNull
  public final Button reset;

  @NonNull
  public final TextView title;

  private LayoutChangeTableBackgroundBinding(@NonNull LinearLayout rootView, @NonNull Button close,
      @NonNull Button done, @NonNull GridView gvMain, @NonNull Button reset,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.done = done;
    this.gvMain = gvMain;
    this.reset = reset;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChangeTableBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChangeTableBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds to the parent afterwards, so bind always gets the layout's own
    // root rather than the parent; attachToParent true needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_change_table_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChangeTableBackgroundBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Views are checked in the order close, done, gv_main, reset, title. The first absent one
      // ends the search and is the only one named, so with done and title both missing the error
      // reports done.
      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.done;
      Button done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.gv_main;
      GridView gvMain = ViewBindings.findChildViewById(rootView, id);
      if (gvMain == null) {
        break missingId;
      }

      id = R.id.reset;
      Button reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after all five views are found, so a wrong root
      // type surfaces as ClassCastException, not as the missing-view exception.
      return new LayoutChangeTableBackgroundBinding((LinearLayout) rootView, close, done, gvMain,
          reset, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
