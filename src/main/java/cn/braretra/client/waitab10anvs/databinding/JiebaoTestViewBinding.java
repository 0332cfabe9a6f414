/*
 * Binds the jiebao_test_view layout, a LinearLayout holding nine buttons, and exposes each button
 * as a public final field named after its resource ID. Callers either use one of the two inflate
 * overloads, which both delegate to bind, or pass an existing root to bind directly. bind resolves
 * the buttons one at a time and constructs the object only when all nine are present; otherwise it
 * throws naming the first absent one.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class JiebaoTestViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final Button dayin;

  @NonNull
  public final Button dyjsd;

  @NonNull
  public final Button dyjxd;

  @NonNull
  public final Button kexian;

  @NonNull
  public final Button kxsd;

  @NonNull
  public final Button kxxd;

  @NonNull
  public final Button qxsd;

  @NonNull
  public final Button qxxd;

  private JiebaoTestViewBinding(@NonNull LinearLayout rootView, @NonNull Button back,
      @NonNull Button dayin, @NonNull Button dyjsd, @NonNull Button dyjxd, @NonNull Button kexian,
      @NonNull Button kxsd, @NonNull Button kxxd, @NonNull Button qxsd, @NonNull Button qxxd) {
    this.rootView = rootView;
    this.back = back;
    this.dayin = dayin;
    this.dyjsd = dyjsd;
    this.dyjxd = dyjxd;
    this.kexian = kexian;
    this.kxsd = kxsd;
    this.kxxd = kxxd;
    this.qxsd = qxsd;
    this.qxxd = qxxd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JiebaoTestViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JiebaoTestViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.jiebao_test_view, parent, false);
    // With attachToParent true the inflated root is added as the parent's last child; the returned
    // binding still wraps that same root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JiebaoTestViewBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in fixed order from back to qxxd; breaking out at the first null skips the
    // rest, so the error names only that one ID even if several are absent.
    missingId: {
      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.dayin;
      Button dayin = ViewBindings.findChildViewById(rootView, id);
      if (dayin == null) {
        break missingId;
      }

      id = R.id.dyjsd;
      Button dyjsd = ViewBindings.findChildViewById(rootView, id);
      if (dyjsd == null) {
        break missingId;
      }

      id = R.id.dyjxd;
      Button dyjxd = ViewBindings.findChildViewById(rootView, id);
      if (dyjxd == null) {
        break missingId;
      }

      id = R.id.kexian;
      Button kexian = ViewBindings.findChildViewById(rootView, id);
      if (kexian == null) {
        break missingId;
      }

      id = R.id.kxsd;
      Button kxsd = ViewBindings.findChildViewById(rootView, id);
      if (kxsd == null) {
        break missingId;
      }

      id = R.id.kxxd;
      Button kxxd = ViewBindings.findChildViewById(rootView, id);
      if (kxxd == null) {
        break missingId;
      }

      id = R.id.qxsd;
      Button qxsd = ViewBindings.findChildViewById(rootView, id);
      if (qxsd == null) {
        break missingId;
      }

      id = R.id.qxxd;
      Button qxxd = ViewBindings.findChildViewById(rootView, id);
      if (qxxd == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; all are Buttons, so swapping two
      // would still compile and bind fields to the wrong views.
      return new JiebaoTestViewBinding((LinearLayout) rootView, back, dayin, dyjsd, dyjxd, kexian,
          kxsd, kxxd, qxsd, qxxd);
    }
    // Reached only through a break, with id holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
