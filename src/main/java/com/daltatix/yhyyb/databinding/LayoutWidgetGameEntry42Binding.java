/*
 * Holds typed references for a three-slot game entry layout with a LinearLayout root. Each slot
 * has a logo image, a name and a description. Both inflate overloads inflate the layout and pass
 * its top view to bind, which resolves all nine children by id in slot order. bind then builds the
 * binding, whose fields never change afterwards. If any child is missing, bind throws a
 * NullPointerException naming the first missing id.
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

public final class LayoutWidgetGameEntry42Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields come in three parallel groups of logo, name and description. The trailing digit 1,
   * 2 or 3 is the only thing that tells the slots apart, so code filling slot n has to pick the
   * three fields that share that digit.
   */
  @NonNull
  public final ImageView ivGameLogo1;

  @NonNull
  public final TextView tvGameName1;

  @NonNull
  public final TextView tvGameDesc1;

  @NonNull
  public final ImageView ivGameLogo2;

  @NonNull
  public final TextView tvGameName2;

  @NonNull
  public final TextView tvGameDesc2;

  @NonNull
  public final ImageView ivGameLogo3;

  @NonNull
  public final TextView tvGameName3;

  @NonNull
  public final TextView tvGameDesc3;

  private LayoutWidgetGameEntry42Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivGameLogo1, @NonNull TextView tvGameName1, @NonNull TextView tvGameDesc1, @NonNull ImageView ivGameLogo2, @NonNull TextView tvGameName2, @NonNull TextView tvGameDesc2, @NonNull ImageView ivGameLogo3, @NonNull TextView tvGameName3, @NonNull TextView tvGameDesc3) {
    this.rootView = rootView;
    this.ivGameLogo1 = ivGameLogo1;
    this.tvGameName1 = tvGameName1;
    this.tvGameDesc1 = tvGameDesc1;
    this.ivGameLogo2 = ivGameLogo2;
    this.tvGameName2 = tvGameName2;
    this.tvGameDesc2 = tvGameDesc2;
    this.ivGameLogo3 = ivGameLogo3;
    this.tvGameName3 = tvGameName3;
    this.tvGameDesc3 = tvGameDesc3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: the view is inflated with no parent, is not attached, and gets no
   * parent-derived layout params.
   */
  @NonNull
  public static LayoutWidgetGameEntry42Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetGameEntry42Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params, because attachToParent is false. The optional
    // add below puts the root in parent, so root stays the layout's own LinearLayout either way.
    View root = inflater.inflate(R.layout.layout_widget_game_entry_42, parent, false);
    if (attachToParent) {
      // If attachToParent is true but parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetGameEntry42Binding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // The search order is slot 1, then slot 2, then slot 3, each in the order logo, name,
    // description. For example, a layout without tvGameDesc2 is reported as tvGameDesc2 once the
    // first five lookups succeed, and none of slot 3 is searched.
    missingId: {
      id = R.id.ivGameLogo1;
      ImageView ivGameLogo1 = rootView.findViewById(id);
      if (ivGameLogo1 == null) {
        break missingId;
      }

      id = R.id.tvGameName1;
      TextView tvGameName1 = rootView.findViewById(id);
      if (tvGameName1 == null) {
        break missingId;
      }

      id = R.id.tvGameDesc1;
      TextView tvGameDesc1 = rootView.findViewById(id);
      if (tvGameDesc1 == null) {
        break missingId;
      }

      id = R.id.ivGameLogo2;
      ImageView ivGameLogo2 = rootView.findViewById(id);
      if (ivGameLogo2 == null) {
        break missingId;
      }

      id = R.id.tvGameName2;
      TextView tvGameName2 = rootView.findViewById(id);
      if (tvGameName2 == null) {
        break missingId;
      }

      id = R.id.tvGameDesc2;
      TextView tvGameDesc2 = rootView.findViewById(id);
      if (tvGameDesc2 == null) {
        break missingId;
      }

      id = R.id.ivGameLogo3;
      ImageView ivGameLogo3 = rootView.findViewById(id);
      if (ivGameLogo3 == null) {
        break missingId;
      }

      id = R.id.tvGameName3;
      TextView tvGameName3 = rootView.findViewById(id);
      if (tvGameName3 == null) {
        break missingId;
      }

      id = R.id.tvGameDesc3;
      TextView tvGameDesc3 = rootView.findViewById(id);
      if (tvGameDesc3 == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout. Otherwise it throws
      // ClassCastException after all nine lookups succeed.
      return new LayoutWidgetGameEntry42Binding((LinearLayout) rootView, ivGameLogo1, tvGameName1, tvGameDesc1, ivGameLogo2, tvGameName2, tvGameDesc2, ivGameLogo3, tvGameName3, tvGameDesc3);
    }
    // The NullPointerException message is a StringDecoder prefix followed by the failing id's
    // resource name.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
