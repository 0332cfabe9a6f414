/*
 * Holds typed references to the activity_picture_preview layout's views: three MessageView views
 * and one ImageView under a ScrollView root. inflate only inflates, and optionally attaches,
 * before delegating to bind. bind either finds all four ids and builds the binding or throws
 * NullPointerException naming the first one missing.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.view.MessageView;

public final class ActivityPicturePreviewBinding implements ViewBinding {
  /**
   * bind casts the root to ScrollView, so the layout's top element must be a ScrollView or a
   * subclass.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MessageView captureLatency;

  @NonNull
  public final MessageView exifRotation;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MessageView nativeCaptureResolution;

  private ActivityPicturePreviewBinding(@NonNull ScrollView rootView,
      @NonNull MessageView captureLatency, @NonNull MessageView exifRotation,
      @NonNull ImageView image, @NonNull MessageView nativeCaptureResolution) {
    this.rootView = rootView;
    this.captureLatency = captureLatency;
    this.exifRotation = exifRotation;
    this.image = image;
    this.nativeCaptureResolution = nativeCaptureResolution;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicturePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicturePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout's root even when a
    // parent is given, so bind searches the right tree.
    View root = inflater.inflate(R.layout.activity_picture_preview, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicturePreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order, so if both exifRotation and image were missing, the message
      // would name exifRotation.
      id = R.id.captureLatency;
      // The view found must be a MessageView or a subclass; any other type fails this assignment
      // with ClassCastException.
      MessageView captureLatency = ViewBindings.findChildViewById(rootView, id);
      if (captureLatency == null) {
        break missingId;
      }

      id = R.id.exifRotation;
      MessageView exifRotation = ViewBindings.findChildViewById(rootView, id);
      if (exifRotation == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.nativeCaptureResolution;
      MessageView nativeCaptureResolution = ViewBindings.findChildViewById(rootView, id);
      if (nativeCaptureResolution == null) {
        break missingId;
      }

      // Runs only when none of the four lookups broke out of the block.
      return new ActivityPicturePreviewBinding((ScrollView) rootView, captureLatency, exifRotation,
          image, nativeCaptureResolution);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
