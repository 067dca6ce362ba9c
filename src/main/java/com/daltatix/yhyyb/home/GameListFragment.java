/*
 * Hosts the home game list, a pull-to-refresh RecyclerView backed by GameListAdapter and fed by
 * HomeVm obtained from the host activity. initView builds the list with its refresh, scroll and
 * load-more listeners, and initData registers the observers and requests the first page. A loaded
 * state replaces the list, or switches to the error view when it is empty, while other states
 * append a page; hasMore then completes or ends load-more. After each non-empty refresh and each
 * idle scroll the completely visible range goes to the adapter to choose the playing row. An
 * optional header and a guide overlay sit above the list.
 */
package com.daltatix.yhyyb.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.base.page.AbstractFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.databinding.PageGameListBinding;
import com.daltatix.yhyyb.utils.WanUtil;

import java.util.List;

import unnamed.AnalyticsEvents;
import unnamed.GameBean;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import unnamed.Logger2;
import unnamed.RecentlyPlayBean;
import unnamed.StringDecoder;
import unnamed.UserSessionCache;

public class GameListFragment extends AbstractFragment<PageGameListBinding> {


    private GameListAdapter gameListAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Makes coldStartBall run only on the first non-empty refresh seen by this fragment instance.
     */
    private boolean mIsShownGuide = false;
    /**
     * Header currently attached to the adapter, kept so it can be removed later and so showGuide
     * can offset by its height.
     */
    private View mRecentlyPlayHeaderView = null;

    // ================== HomeVm Observers ====================

    private void onGameListChanged(HomeVm.GameListState gameListState) {
        List<GameBean> list = gameListState.games;
        // The header is rebuilt on every loaded result, including an empty one.
        if (gameListState.loaded) {
            updateRecentlyPlayHeader(gameListState.recentlyPlayed);
        }
        // loaded marks a refresh result; otherwise the state carries a further page to append.
        if (gameListState.loaded) {
            binding.swipeRefreshLayout.setRefreshing(false);
            if (list != null && !list.isEmpty()) {
                gameListAdapter.resetData(list);
                hidePageError();
                afterRefreshGameList(gameListState.recentlyPlayed);
            } else {
                // An empty refresh swaps the list for the error view and empties the adapter,
                // which also stops playback.
                showPageError();
                gameListAdapter.clearData();
            }
        } else {
            // 加载更多
            gameListAdapter.addListData(list);
        }
        // Load-more status is updated for refreshes and appended pages alike: complete allows
        // another request, end stops further loading.
        if (gameListState.hasMore) {
            gameListAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            gameListAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    private void afterRefreshGameList(RecentlyPlayBean recentlyPlayBean) {
        HomeVm vm = HomeVm.get(getActivity());
        if (!mIsShownGuide) {
            // The boolean comes from the fragment arguments and is false when there are none.
            vm.coldStartBall(recentlyPlayBean, getArguments() == null ? false : getArguments().getBoolean(StringDecoder.decode(""), false));
            mIsShownGuide = true;
        }
        // Picks the playing row for the new data at once, without waiting for a scroll.
        updateFirstCompletelyVisibleItemPosition();
    }

    private void onRecentlyPlayChanged(RecentlyPlayBean recentlyPlayBean) {
        updateRecentlyPlayHeader(recentlyPlayBean);
    }

    private void onGuideStatusChanged(Boolean showed) {
        // The activity check keeps the guide from being built while the fragment is detached.
        if (showed && getActivity() != null) {
            showGuide();
        }
    }

    private boolean onTitleLongClick(View view) {
        startActivity(new Intent(getActivity(), TestFragment.class));
        return false;
    }

    // ================== HomeVm Observers ====================


    private void hidePageError() {
        binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
        binding.pageError.getRoot().setVisibility(View.GONE);
    }

    /**
     * Pull-to-refresh reloads from the first page.
     */
    private void onRefresh() {
        loadData(true);
    }

    @SensorsDataInstrumented
    private void onPageErrorClick(View view) {
        hidePageError();
        // The spinner is shown manually because this refresh does not start from a swipe.
        binding.swipeRefreshLayout.setRefreshing(true);
        loadData(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void loadData(boolean isRefresh) {
        HomeVm vm = HomeVm.get(getActivity());
        // isRefresh true asks for the first page and false for the next; results come back through
        // the getGameList observer, not here.
        vm.requestGameList(isRefresh);
    }


    /**
     * Both values go into the arguments bundle so they survive recreation; fromPackage may be
     * null.
     */
    public static GameListFragment newInstance(boolean shouldIgnorePermission, @Nullable String fromPackage) {
        GameListFragment tab = new GameListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringDecoder.decode(""), shouldIgnorePermission);
        bundle.putString(StringDecoder.decode(""), fromPackage);
        tab.setArguments(bundle);
        return tab;
    }


    @Override
    public void initData() {
        HomeVm vm = HomeVm.get(getActivity());
        // Observers use this fragment as their lifecycle owner, so updates stop when it is
        // destroyed.
        vm.getGameList().observe(this, this::onGameListChanged);
        vm.getUserRecentlyPlayLiveData().observe(this, this::onRecentlyPlayChanged);
        vm.getEmbedGameSecondLaunchLive().observe(this, embedGame -> {

        });
        HomeVm.get(getActivity()).getGuideStatus().observe(this, this::onGuideStatusChanged);
        // fromPackage defaults to empty, so the extra analytics property is added only when a
        // caller supplied one.
        String fromPackage = getArguments() != null ? getArguments().getString(StringDecoder.decode(""), "") : "";
        AnalyticsEvents.EventBuilder builder = AnalyticsEvents.newEvent(StringDecoder.decode(""))
                .put(StringDecoder.decode(""), StringDecoder.decode(""));
        if (!fromPackage.isEmpty()) {
            builder.put(StringDecoder.decode(""), fromPackage);
        }
        builder.track();
        // Counts a launch and then requests the first page; the spinner started in initView stays
        // until the first loaded state.
        UserSessionCache.getInstance().incrementLaunchCount();
        loadData(true);
    }


    @Override
    public void initView() {
        if (!StringDecoder.decode("").equals(StringDecoder.decode(""))) {
            binding.gameTitleImg.setOnLongClickListener(this::onTitleLongClick);
        }
        // swipeRefreshLayout
        binding.swipeRefreshLayout.setRefreshing(true);
        //设置下拉刷新按钮的颜色
        binding.swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_orange_light,
                android.R.color.holo_red_light, android.R.color.holo_blue_light);
        //设置下拉刷新按钮的背景颜色
        binding.swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        binding.swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        // recycler view
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.gameRecyclerView.setLayoutManager(layoutManager);
        // With no item animator, the notifyItemChanged calls from playback switching redraw rows
        // without a change animation.
        binding.gameRecyclerView.setItemAnimator(null);
        binding.gameRecyclerView.setHasFixedSize(true);
        // One hidden MediaController is created here and shared by all rows through the adapter.
        gameListAdapter = new GameListAdapter(WanUtil.createHiddenMediaController(getContext()));
        binding.gameRecyclerView.setAdapter(gameListAdapter);
        // recyclerView addOnScrollListener
        binding.gameRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Playback is chosen again only when scrolling settles, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateFirstCompletelyVisibleItemPosition();
                }
            }
        });
        // addLoadMore
        gameListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the next page; the reply arrives as a non-loaded state and is appended.
                loadData(false);
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public PageGameListBinding getBinding(LayoutInflater inflater, ViewGroup container) {
        return PageGameListBinding.inflate(inflater, container, false);
    }


    private void showGuide() {
        // Left is the list's left edge plus the default margin, and top moves down by the header's
        // height when one is attached; e.g. a list top of 200 px with a 150 px header gives 350.
        int left = binding.swipeRefreshLayout.getLeft() + getResources().getDimensionPixelOffset(R.dimen.margin_default);
        int top = binding.swipeRefreshLayout.getTop();
        if (mRecentlyPlayHeaderView != null) {
            top += mRecentlyPlayHeaderView.getHeight();
        }
        if (getContext() == null) {
            return;
        }
        new GuideDialogView(getContext()).setPosition(new Pair<>(left, top)).showIn(binding.flGuide);
    }

    private void showPageError() {
        binding.swipeRefreshLayout.setVisibility(View.GONE);
        binding.pageError.getRoot().setVisibility(View.VISIBLE);
        binding.pageError.getRoot().setOnClickListener(this::onPageErrorClick);
    }

    private void updateFirstCompletelyVisibleItemPosition() {
        // Either value may be -1 when no row is fully visible; changePlayPos clamps them.
        final int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        final int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        gameListAdapter.changePlayPos(firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition);

    }

    private void updateRecentlyPlayHeader(RecentlyPlayBean recentlyPlayBean) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // A null bean means no red bag and is passed on unchanged.
        boolean hasRedBag = recentlyPlayBean != null && recentlyPlayBean.hasRedBag;
        GameListHeaderView headerView = new GameListHeaderView(context)
                .setRecentlyPlayBean(recentlyPlayBean)
                .setRedBag(hasRedBag);
        // A new header is built on each call; when it should show it is set on the adapter and
        // remembered, otherwise any old header is removed and the reference cleared so showGuide
        // stops offsetting by it.
        if (headerView.shouldShow()) {
            gameListAdapter.setHeaderView(headerView);
            mRecentlyPlayHeaderView = headerView;
        } else if (mRecentlyPlayHeaderView != null) {
            gameListAdapter.removeHeaderView(mRecentlyPlayHeaderView);
            mRecentlyPlayHeaderView = null;
        }
    }


}
