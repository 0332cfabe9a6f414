/*
 * Wraps the find_devices_results layout so callers get its LinearLayout root and its
 * card_readers_spinner Spinner as typed fields. Either inflate overload builds the view tree and
 * hands it to bind, which looks up the spinner once and builds the holder. bind can also be called
 * on its own for a tree inflated elsewhere.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class FindDevicesResultsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner cardReadersSpinner;

  private FindDevicesResultsBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner cardReadersSpinner) {
    this.rootView = rootView;
    this.cardReadersSpinner = cardReadersSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindDevicesResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindDevicesResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // without adding the view, so inflate returns the layout's own root for bind; the addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.find_devices_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindDevicesResultsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.card_readers_spinner;
      Spinner cardReadersSpinner = ViewBindings.findChildViewById(rootView, id);
      if (cardReadersSpinner == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of any other type throws
      // ClassCastException here.
      return new FindDevicesResultsBinding((LinearLayout) rootView, cardReadersSpinner);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
