/*
 * Binds the select_menu_picture layout: two radio buttons and a RadioGroup are found by id under a
 * LinearLayout root and exposed as final fields. inflate builds the root from the layout and hands
 * it to bind. bind checks the three ids in turn and throws a NullPointerException naming the first
 * one that is absent.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class SelectMenuPictureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton LocalGallery;

  @NonNull
  public final RadioButton UploadPictures;

  @NonNull
  public final RadioGroup selecPicWay;

  /**
   * Field names keep the capitals derived from the ids Local_Gallery and Upload_pictures, so
   * callers must use LocalGallery and UploadPictures as written.
   */
  private SelectMenuPictureBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton LocalGallery, @NonNull RadioButton UploadPictures,
      @NonNull RadioGroup selecPicWay) {
    this.rootView = rootView;
    this.LocalGallery = LocalGallery;
    this.UploadPictures = UploadPictures;
    this.selecPicWay = selecPicWay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectMenuPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectMenuPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the returned view is the new root, not the parent; attaching is done
    // by addView below when asked.
    View root = inflater.inflate(R.layout.select_menu_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectMenuPictureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // With three lookups, the error path can name only Local_Gallery, Upload_pictures or
    // selec_pic_way, whichever fails first.
    missingId: {
      id = R.id.Local_Gallery;
      RadioButton LocalGallery = ViewBindings.findChildViewById(rootView, id);
      if (LocalGallery == null) {
        break missingId;
      }

      id = R.id.Upload_pictures;
      RadioButton UploadPictures = ViewBindings.findChildViewById(rootView, id);
      if (UploadPictures == null) {
        break missingId;
      }

      id = R.id.selec_pic_way;
      RadioGroup selecPicWay = ViewBindings.findChildViewById(rootView, id);
      if (selecPicWay == null) {
        break missingId;
      }

      // The root's type is checked only here; a root that is not a LinearLayout throws
      // ClassCastException.
      return new SelectMenuPictureBinding((LinearLayout) rootView, LocalGallery, UploadPictures,
          selecPicWay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
