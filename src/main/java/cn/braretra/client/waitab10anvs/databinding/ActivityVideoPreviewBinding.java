/*
 * Binds the activity_video_preview layout to typed fields: a VideoView and nine MessageView fields
 * under a ScrollView root. inflate builds the view tree and calls bind. bind finds each child by
 * id in the order the fields are declared and builds the binding only after all ten are found,
 * throwing on the first one missing. The public fields are final, so a binding keeps pointing at
 * the same views for its lifetime.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.view.MessageView;

public final class ActivityVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MessageView actualResolution;

  @NonNull
  public final MessageView audio;

  @NonNull
  public final MessageView audioBitRate;

  @NonNull
  public final MessageView audioCodec;

  @NonNull
  public final MessageView isSnapshot;

  @NonNull
  public final MessageView rotation;

  /**
   * Unlike the other nine fields, a platform VideoView rather than a MessageView.
   */
  @NonNull
  public final VideoView video;

  @NonNull
  public final MessageView videoBitRate;

  @NonNull
  public final MessageView videoCodec;

  @NonNull
  public final MessageView videoFrameRate;

  /**
   * Private: every field is supplied by bind after its lookup succeeds, which is why none can be
   * null.
   */
  private ActivityVideoPreviewBinding(@NonNull ScrollView rootView,
      @NonNull MessageView actualResolution, @NonNull MessageView audio,
      @NonNull MessageView audioBitRate, @NonNull MessageView audioCodec,
      @NonNull MessageView isSnapshot, @NonNull MessageView rotation, @NonNull VideoView video,
      @NonNull MessageView videoBitRate, @NonNull MessageView videoCodec,
      @NonNull MessageView videoFrameRate) {
    this.rootView = rootView;
    this.actualResolution = actualResolution;
    this.audio = audio;
    this.audioBitRate = audioBitRate;
    this.audioCodec = audioCodec;
    this.isSnapshot = isSnapshot;
    this.rotation = rotation;
    this.video = video;
    this.videoBitRate = videoBitRate;
    this.videoCodec = videoCodec;
    this.videoFrameRate = videoFrameRate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than passed to the inflater, so inflate
    // always returns the layout's own root instead of the parent.
    View root = inflater.inflate(R.layout.activity_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPreviewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Ten lookups run top to bottom; for example, if the first six succeed and video is missing,
    // the break happens with id equal to R.id.video and the later three are never searched.
    missingId: {
      id = R.id.actualResolution;
      MessageView actualResolution = ViewBindings.findChildViewById(rootView, id);
      if (actualResolution == null) {
        break missingId;
      }

      id = R.id.audio;
      MessageView audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      id = R.id.audioBitRate;
      MessageView audioBitRate = ViewBindings.findChildViewById(rootView, id);
      if (audioBitRate == null) {
        break missingId;
      }

      id = R.id.audioCodec;
      MessageView audioCodec = ViewBindings.findChildViewById(rootView, id);
      if (audioCodec == null) {
        break missingId;
      }

      id = R.id.isSnapshot;
      MessageView isSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (isSnapshot == null) {
        break missingId;
      }

      id = R.id.rotation;
      MessageView rotation = ViewBindings.findChildViewById(rootView, id);
      if (rotation == null) {
        break missingId;
      }

      id = R.id.video;
      VideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.videoBitRate;
      MessageView videoBitRate = ViewBindings.findChildViewById(rootView, id);
      if (videoBitRate == null) {
        break missingId;
      }

      id = R.id.videoCodec;
      MessageView videoCodec = ViewBindings.findChildViewById(rootView, id);
      if (videoCodec == null) {
        break missingId;
      }

      id = R.id.videoFrameRate;
      MessageView videoFrameRate = ViewBindings.findChildViewById(rootView, id);
      if (videoFrameRate == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView; another type throws ClassCastException
      // here.
      return new ActivityVideoPreviewBinding((ScrollView) rootView, actualResolution, audio,
          audioBitRate, audioCodec, isSnapshot, rotation, video, videoBitRate, videoCodec,
          videoFrameRate);
    }
    // Only the first missing id is reported, even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
