/*
 * Binds the eight children of the sample_main layout, which are two spinners with their labels,
 * two buttons and a text view inside a scroll view, to typed public fields. inflate builds the
 * tree from R.layout.sample_main and hands the root to bind. bind can also be called directly on
 * an existing tree. Lookups run in a fixed order, and the first missing id throws a
 * NullPointerException that names it, so a constructed instance has every field set.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class SampleMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  /**
   * progressView and scrollProgressView are looked up separately by their own ids; bind does not
   * check that one sits inside the other.
   */
  @NonNull
  public final TextView progressView;

  @NonNull
  public final ScrollView scrollProgressView;

  @NonNull
  public final Button startButton;

  @NonNull
  public final Spinner tenders;

  @NonNull
  public final TextView tendersLabel;

  @NonNull
  public final Spinner transactions;

  @NonNull
  public final TextView transactionsLabel;

  /**
   * Private, so bind is the only way to build an instance, and only after every lookup succeeded.
   */
  private SampleMainBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull TextView progressView, @NonNull ScrollView scrollProgressView,
      @NonNull Button startButton, @NonNull Spinner tenders, @NonNull TextView tendersLabel,
      @NonNull Spinner transactions, @NonNull TextView transactionsLabel) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.progressView = progressView;
    this.scrollProgressView = scrollProgressView;
    this.startButton = startButton;
    this.tenders = tenders;
    this.tendersLabel = tendersLabel;
    this.transactions = transactions;
    this.transactionsLabel = transactionsLabel;
  }

  /**
   * Returns the root that bind cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SampleMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes have nothing to build layout params
    // from, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SampleMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can make layout params for the root; attaching is
    // left to addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sample_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SampleMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // The ids are checked in declaration order; if both start_button and tenders were missing,
      // the error would name start_button only.
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.progressView;
      TextView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.scrollProgressView;
      ScrollView scrollProgressView = ViewBindings.findChildViewById(rootView, id);
      if (scrollProgressView == null) {
        break missingId;
      }

      id = R.id.start_button;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.tenders;
      Spinner tenders = ViewBindings.findChildViewById(rootView, id);
      if (tenders == null) {
        break missingId;
      }

      id = R.id.tendersLabel;
      TextView tendersLabel = ViewBindings.findChildViewById(rootView, id);
      if (tendersLabel == null) {
        break missingId;
      }

      id = R.id.transactions;
      Spinner transactions = ViewBindings.findChildViewById(rootView, id);
      if (transactions == null) {
        break missingId;
      }

      id = R.id.transactionsLabel;
      TextView transactionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (transactionsLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new SampleMainBinding((LinearLayout) rootView, cancelButton, progressView,
          scrollProgressView, startButton, tenders, tendersLabel, transactions, transactionsLabel);
    }
    // Maps the failing id to its package:id/entry resource name; a missing tendersLabel gives a
    // message ending in id/tendersLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
