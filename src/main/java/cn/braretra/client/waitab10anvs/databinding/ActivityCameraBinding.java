/*
 * Binds the camera screen layout to typed fields. Its CoordinatorLayout root holds two ImageViews,
 * back and capturePicture, and a CameraView from the otaliastudios CameraView library. The inflate
 * overloads inflate R.layout.activity_camera and delegate to bind. bind searches for the three
 * children, reports the first missing one, and takes the root field from the root view itself.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

import com.otaliastudios.cameraview.CameraView;

public final class ActivityCameraBinding implements ViewBinding {
  /**
   * Root of the screen, returned by getRoot as a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CameraView camera;

  @NonNull
  public final ImageView capturePicture;

  /**
   * Refers to the same CoordinatorLayout object as rootView; bind fills it by casting the root
   * rather than searching, so it can never be the view reported missing.
   */
  @NonNull
  public final CoordinatorLayout root;

  private ActivityCameraBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView back,
      @NonNull CameraView camera, @NonNull ImageView capturePicture,
      @NonNull CoordinatorLayout root) {
    this.rootView = rootView;
    this.back = back;
    this.camera = camera;
    this.capturePicture = capturePicture;
    this.root = root;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the addView below attaches instead, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.camera;
      // R.id.camera is shared with AapayItemBinding, where it names a RelativeLayout; here the
      // view must be a CameraView or this assignment throws ClassCastException.
      CameraView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.capturePicture;
      ImageView capturePicture = ViewBindings.findChildViewById(rootView, id);
      if (capturePicture == null) {
        break missingId;
      }

      // Needs no lookup or null check because it is the root that was passed in; a root that is
      // not a CoordinatorLayout throws ClassCastException here.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      return new ActivityCameraBinding((CoordinatorLayout) rootView, back, camera, capturePicture,
          root);
    }
    // If back is found but camera is not, id is R.id.camera and the exception names it;
    // capturePicture is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
