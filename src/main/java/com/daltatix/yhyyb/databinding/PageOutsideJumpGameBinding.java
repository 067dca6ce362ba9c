/*
 * Inflates or wraps page_outside_jump_game, the largest of these layouts: a FrameLayout root with
 * nine child views. Among them are a Banner, a TabLayout, a ViewPager2, a StatusLayout, a
 * GuildsFloatingActionButton and a FrameLayout. Both inflate overloads end in bind, which looks up
 * all nine ids in a fixed order under the root. bind returns a binding only when every one
 * resolves; the first miss throws NullPointerException naming that id. The binding's fields are
 * final, so one instance always refers to one inflated tree.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.home.outside_jump.guilds.GuildsFloatingActionButton;
import com.daltatix.yhyyb.views.StatusLayout;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;

import unnamed.StringDecoder;

public final class PageOutsideJumpGameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so the lookup below accepts any view type under this id.
   */
  @NonNull
  public final View bgSearch;

  @NonNull
  public final Banner searchBanner;

  @NonNull
  public final ImageView ivPersonRankEnter;

  @NonNull
  public final ImageView ivMineGuilds;

  @NonNull
  public final TabLayout tbClassification;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final ViewPager2 vp2Classification;

  @NonNull
  public final GuildsFloatingActionButton guildsFloatingActionButton;

  @NonNull
  public final FrameLayout flDialogContainer;

  /**
   * Private; reachable only from bind once all nine lookups have returned non-null.
   */
  private PageOutsideJumpGameBinding(@NonNull FrameLayout rootView, @NonNull View bgSearch, @NonNull Banner searchBanner, @NonNull ImageView ivPersonRankEnter, @NonNull ImageView ivMineGuilds, @NonNull TabLayout tbClassification, @NonNull StatusLayout statusLayout, @NonNull ViewPager2 vp2Classification, @NonNull GuildsFloatingActionButton guildsFloatingActionButton, @NonNull FrameLayout flDialogContainer) {
    this.rootView = rootView;
    this.bgSearch = bgSearch;
    this.searchBanner = searchBanner;
    this.ivPersonRankEnter = ivPersonRankEnter;
    this.ivMineGuilds = ivMineGuilds;
    this.tbClassification = tbClassification;
    this.statusLayout = statusLayout;
    this.vp2Classification = vp2Classification;
    this.guildsFloatingActionButton = guildsFloatingActionButton;
    this.flDialogContainer = flDialogContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageOutsideJumpGameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params are applied and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageOutsideJumpGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflate's return value as the layout root, not the parent; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.page_outside_jump_game, parent, false);
    // A true attachToParent with a null parent fails at this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageOutsideJumpGameBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // Any break skips the return and lands on the throw, with id still holding the lookup that
    // failed. For example, if the first five views are found but statusLayout is not, id is
    // R.id.statusLayout. In that case vp2Classification, guildsFloatingActionButton and
    // flDialogContainer are never looked up.
    missingId: {
      id = R.id.bgSearch;
      // A plain View lookup never fails on type, only on a missing id.
      View bgSearch = rootView.findViewById(id);
      if (bgSearch == null) {
        break missingId;
      }

      id = R.id.searchBanner;
      Banner searchBanner = rootView.findViewById(id);
      if (searchBanner == null) {
        break missingId;
      }

      id = R.id.ivPersonRankEnter;
      ImageView ivPersonRankEnter = rootView.findViewById(id);
      if (ivPersonRankEnter == null) {
        break missingId;
      }

      id = R.id.ivMineGuilds;
      ImageView ivMineGuilds = rootView.findViewById(id);
      if (ivMineGuilds == null) {
        break missingId;
      }

      id = R.id.tbClassification;
      // The view under this id must be a TabLayout, since the result is stored as one.
      TabLayout tbClassification = rootView.findViewById(id);
      if (tbClassification == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      StatusLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.vp2Classification;
      // Typed as ViewPager2, so the view found under this id must be one.
      ViewPager2 vp2Classification = rootView.findViewById(id);
      if (vp2Classification == null) {
        break missingId;
      }

      id = R.id.guildsFloatingActionButton;
      GuildsFloatingActionButton guildsFloatingActionButton = rootView.findViewById(id);
      if (guildsFloatingActionButton == null) {
        break missingId;
      }

      // flDialogContainer is the last lookup; the return is reached only when all nine succeeded.
      id = R.id.flDialogContainer;
      FrameLayout flDialogContainer = rootView.findViewById(id);
      if (flDialogContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException even after every
      // child was found.
      return new PageOutsideJumpGameBinding((FrameLayout) rootView, bgSearch, searchBanner, ivPersonRankEnter, ivMineGuilds, tbClassification, statusLayout, vp2Classification, guildsFloatingActionButton, flDialogContainer);
    }
    // The exception message is the StringDecoder.decode result followed by the package:id/name of
    // the id that failed.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
