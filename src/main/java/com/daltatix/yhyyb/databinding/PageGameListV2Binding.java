/*
 * Turns the page_game_list_v2 layout into an object of typed references to its thirteen named
 * child views, among them custom background, search, banner and mission views. The two inflate
 * overloads inflate the layout and pass its root to bind, and bind may also be called on a root
 * already inflated from this layout. bind checks every id in declaration order and throws a
 * NullPointerException naming the first missing one, so a returned object never holds a null
 * field. The references are final and the class keeps no other state.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.game.bussiness.widget.GameAdFreeTimeTips;
import com.daltatix.yhyyb.home.TodayPiggyBoxMissionView;
import com.daltatix.yhyyb.home.game_list_v2.GradientBgView;
import com.daltatix.yhyyb.home.game_list_v2.SearchBgView;
import com.daltatix.yhyyb.views.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import unnamed.StringDecoder;

public final class PageGameListV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GradientBgView bgGradientView2;

  /**
   * Typed as the SmartRefreshLayout library class, unlike the androidx SwipeRefreshLayout behind
   * the same-named field of PageGameListBinding, so refresh calls differ between the two pages.
   */
  @NonNull
  public final SmartRefreshLayout swipeRefreshLayout;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final RecyclerView gameRecyclerView;

  /**
   * Kept as a plain View, so only View methods are available without a cast; the same holds for
   * vLine.
   */
  @NonNull
  public final View bgGradientView;

  @NonNull
  public final ImageView gameTitleImg;

  @NonNull
  public final ImageView gameTitleImg2;

  @NonNull
  public final SearchBgView bgSearch;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final View vLine;

  /**
   * A Banner from the com.youth.banner library, bound like the other views; no adapter or data is
   * set here.
   */
  @NonNull
  public final Banner searchBanner;

  @NonNull
  public final GameAdFreeTimeTips adFreeTimeTips;

  @NonNull
  public final TodayPiggyBoxMissionView todayPiggyBoxMissionView;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private PageGameListV2Binding(@NonNull FrameLayout rootView, @NonNull GradientBgView bgGradientView2, @NonNull SmartRefreshLayout swipeRefreshLayout, @NonNull StatusLayout statusLayout, @NonNull RecyclerView gameRecyclerView, @NonNull View bgGradientView, @NonNull ImageView gameTitleImg, @NonNull ImageView gameTitleImg2, @NonNull SearchBgView bgSearch, @NonNull ImageView ivSearch, @NonNull View vLine, @NonNull Banner searchBanner, @NonNull GameAdFreeTimeTips adFreeTimeTips, @NonNull TodayPiggyBoxMissionView todayPiggyBoxMissionView) {
    this.rootView = rootView;
    this.bgGradientView2 = bgGradientView2;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.statusLayout = statusLayout;
    this.gameRecyclerView = gameRecyclerView;
    this.bgGradientView = bgGradientView;
    this.gameTitleImg = gameTitleImg;
    this.gameTitleImg2 = gameTitleImg2;
    this.bgSearch = bgSearch;
    this.ivSearch = ivSearch;
    this.vLine = vLine;
    this.searchBanner = searchBanner;
    this.adFreeTimeTips = adFreeTimeTips;
    this.todayPiggyBoxMissionView = todayPiggyBoxMissionView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageGameListV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static PageGameListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the return value the layout root, not parent, so bind's cast to
    // FrameLayout sees the right view; parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.page_game_list_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageGameListV2Binding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // Every failed lookup breaks out of this block to the throw and skips the constructor. id is
    // left holding the id just tried, for example R.id.searchBanner if the first ten views exist
    // and the banner does not.
    missingId: {
      id = R.id.bgGradientView2;
      GradientBgView bgGradientView2 = rootView.findViewById(id);
      if (bgGradientView2 == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SmartRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      StatusLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.gameRecyclerView;
      RecyclerView gameRecyclerView = rootView.findViewById(id);
      if (gameRecyclerView == null) {
        break missingId;
      }

      id = R.id.bgGradientView;
      View bgGradientView = rootView.findViewById(id);
      if (bgGradientView == null) {
        break missingId;
      }

      id = R.id.gameTitleImg;
      ImageView gameTitleImg = rootView.findViewById(id);
      if (gameTitleImg == null) {
        break missingId;
      }

      id = R.id.gameTitleImg2;
      ImageView gameTitleImg2 = rootView.findViewById(id);
      if (gameTitleImg2 == null) {
        break missingId;
      }

      id = R.id.bgSearch;
      SearchBgView bgSearch = rootView.findViewById(id);
      if (bgSearch == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.searchBanner;
      Banner searchBanner = rootView.findViewById(id);
      if (searchBanner == null) {
        break missingId;
      }

      id = R.id.adFreeTimeTips;
      GameAdFreeTimeTips adFreeTimeTips = rootView.findViewById(id);
      if (adFreeTimeTips == null) {
        break missingId;
      }

      id = R.id.todayPiggyBoxMissionView;
      TodayPiggyBoxMissionView todayPiggyBoxMissionView = rootView.findViewById(id);
      if (todayPiggyBoxMissionView == null) {
        break missingId;
      }

      // Throws ClassCastException when the given root is not a FrameLayout, even though all
      // thirteen lookups passed.
      return new PageGameListV2Binding((FrameLayout) rootView, bgGradientView2, swipeRefreshLayout, statusLayout, gameRecyclerView, bgGradientView, gameTitleImg, gameTitleImg2, bgSearch, ivSearch, vLine, searchBanner, adFreeTimeTips, todayPiggyBoxMissionView);
    }
    // The message joins the decoded prefix with the full resource name of the failing id, in the
    // package:type/entry form that getResourceName returns.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
