/*
 * Gives typed access to the views of the dialog_exit layout: a close image, a tip text and cancel
 * and confirm texts. Either inflate the layout through one of the inflate methods, which hand off
 * to bind, or pass an already inflated root straight to bind. bind looks up every child once and
 * fails fast if any is absent, so a constructed instance always holds four non-null child views
 * next to its root.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

import unnamed.StringDecoder;

public final class DialogExitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView exitCloseImg;

  @NonNull
  public final TextView exitTipText;

  @NonNull
  public final TextView exitCancelText;

  @NonNull
  public final TextView exitConfirmText;

  private DialogExitBinding(@NonNull LinearLayout rootView, @NonNull ImageView exitCloseImg, @NonNull TextView exitTipText, @NonNull TextView exitCancelText, @NonNull TextView exitConfirmText) {
    this.rootView = rootView;
    this.exitCloseImg = exitCloseImg;
    this.exitTipText = exitTipText;
    this.exitCancelText = exitCancelText;
    this.exitConfirmText = exitConfirmText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached view tree: with no parent, the root's layout parameters from the XML are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only supplies layout parameters; attaching is done by addView
    // below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      // id is updated before each lookup so that, after a break, it still holds the id whose view
      // was not found.
      id = R.id.exitCloseImg;
      ImageView exitCloseImg = rootView.findViewById(id);
      if (exitCloseImg == null) {
        break missingId;
      }

      id = R.id.exitTipText;
      TextView exitTipText = rootView.findViewById(id);
      if (exitTipText == null) {
        break missingId;
      }

      id = R.id.exitCancelText;
      TextView exitCancelText = rootView.findViewById(id);
      if (exitCancelText == null) {
        break missingId;
      }

      id = R.id.exitConfirmText;
      TextView exitConfirmText = rootView.findViewById(id);
      if (exitConfirmText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout, even
      // when all four children exist.
      return new DialogExitBinding((LinearLayout) rootView, exitCloseImg, exitTipText, exitCancelText, exitConfirmText);
    }
    // Reached only through a break; the message is the decoded prefix joined to the resource name
    // of the id held in id. For example, if exitTipText is absent, it names exitTipText and
    // exitCancelText is never searched.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
