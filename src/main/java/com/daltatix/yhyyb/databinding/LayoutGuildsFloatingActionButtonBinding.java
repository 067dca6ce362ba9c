/*
 * Binds a floating action menu: a FrameLayout menu, three sub-action texts and a main action text.
 * Everything is inflated into the caller's parent, and that parent becomes the binding root. bind
 * resolves actionMenu, the three sub-buttons in numeric order, and finally actionButton. It throws
 * a NullPointerException naming the first absent id.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

import unnamed.StringDecoder;

public final class LayoutGuildsFloatingActionButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Must be a FrameLayout, or the typed lookup throws ClassCastException.
   */
  @NonNull
  public final FrameLayout actionMenu;

  /**
   * subActionButton1 to subActionButton3 are distinct ids, each looked up separately.
   */
  @NonNull
  public final TextView subActionButton1;

  @NonNull
  public final TextView subActionButton2;

  @NonNull
  public final TextView subActionButton3;

  @NonNull
  public final TextView actionButton;

  private LayoutGuildsFloatingActionButtonBinding(@NonNull View rootView, @NonNull FrameLayout actionMenu, @NonNull TextView subActionButton1, @NonNull TextView subActionButton2, @NonNull TextView subActionButton3, @NonNull TextView actionButton) {
    this.rootView = rootView;
    this.actionMenu = actionMenu;
    this.subActionButton1 = subActionButton1;
    this.subActionButton2 = subActionButton2;
    this.subActionButton3 = subActionButton3;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGuildsFloatingActionButtonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }
    // Attaches the menu views to parent, which bind then searches.
    inflater.inflate(R.layout.layout_guilds_floating_action_button, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutGuildsFloatingActionButtonBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      // Lookups stop at the first miss. For example, with subActionButton2 absent, actionMenu and
      // subActionButton1 resolve and the error names subActionButton2.
      id = R.id.actionMenu;
      FrameLayout actionMenu = rootView.findViewById(id);
      if (actionMenu == null) {
        break missingId;
      }

      id = R.id.subActionButton1;
      TextView subActionButton1 = rootView.findViewById(id);
      if (subActionButton1 == null) {
        break missingId;
      }

      id = R.id.subActionButton2;
      TextView subActionButton2 = rootView.findViewById(id);
      if (subActionButton2 == null) {
        break missingId;
      }

      id = R.id.subActionButton3;
      TextView subActionButton3 = rootView.findViewById(id);
      if (subActionButton3 == null) {
        break missingId;
      }

      id = R.id.actionButton;
      TextView actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order: menu, sub-buttons one to three, then
      // the main button.
      return new LayoutGuildsFloatingActionButtonBinding((View) rootView, actionMenu, subActionButton1, subActionButton2, subActionButton3, actionButton);
    }
    // The message names the id held when the break occurred.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
