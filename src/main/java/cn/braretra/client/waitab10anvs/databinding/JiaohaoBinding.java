/*
 * Inflates or wraps the jiaohao layout and exposes its LinearLayout root plus two buttons and two
 * list views as final fields, so callers reach those views without repeated lookups. Both inflate
 * overloads build the tree from R.layout.jiaohao and pass it to bind, which does every lookup;
 * bind can also be called on a tree inflated elsewhere. A failed lookup stops construction and
 * throws, so any instance that exists holds all four child views.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class JiaohaoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button jiaohaoBack;

  @NonNull
  public final Button jiaohaoHisBtn;

  @NonNull
  public final ListView jiaohaoHisList;

  @NonNull
  public final ListView jiaohaoList;

  private JiaohaoBinding(@NonNull LinearLayout rootView, @NonNull Button jiaohaoBack,
      @NonNull Button jiaohaoHisBtn, @NonNull ListView jiaohaoHisList,
      @NonNull ListView jiaohaoList) {
    this.rootView = rootView;
    this.jiaohaoBack = jiaohaoBack;
    this.jiaohaoHisBtn = jiaohaoHisBtn;
    this.jiaohaoHisList = jiaohaoHisList;
    this.jiaohaoList = jiaohaoList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JiaohaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JiaohaoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout parameters; the addView
    // below attaches the root when asked, and bind receives that root rather than the parent
    // either way.
    View root = inflater.inflate(R.layout.jiaohao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JiaohaoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so when break leaves this block the code
    // after it reports exactly the first view not found; checks run in the order written.
    missingId: {
      id = R.id.jiaohao_back;
      Button jiaohaoBack = ViewBindings.findChildViewById(rootView, id);
      if (jiaohaoBack == null) {
        break missingId;
      }

      id = R.id.jiaohao_his_btn;
      Button jiaohaoHisBtn = ViewBindings.findChildViewById(rootView, id);
      if (jiaohaoHisBtn == null) {
        break missingId;
      }

      id = R.id.jiaohao_his_list;
      ListView jiaohaoHisList = ViewBindings.findChildViewById(rootView, id);
      if (jiaohaoHisList == null) {
        break missingId;
      }

      id = R.id.jiaohao_list;
      ListView jiaohaoList = ViewBindings.findChildViewById(rootView, id);
      if (jiaohaoList == null) {
        break missingId;
      }

      return new JiaohaoBinding((LinearLayout) rootView, jiaohaoBack, jiaohaoHisBtn,
          jiaohaoHisList, jiaohaoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
