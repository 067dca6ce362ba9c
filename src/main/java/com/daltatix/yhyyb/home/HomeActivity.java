/*
 * Runs the home screen: a bottom tab bar drives a ViewPager2 whose swiping is turned off, so pages
 * change only when a tab is selected. initView first parses the launch intent into a route, then
 * builds the tab list, which differs for signed-in sessions and guests and depends on feature
 * switches. It then wires the pager adapter, adds red-dot badges and installs the selection
 * listener. initData registers for EventBus events, observes HomeVm live data for dialogs, the
 * guide animation and the mine badge, and then applies the route. homeTabs and currentIndex are
 * shared by back handling, resume, tracking and the event handlers, and each tab lookup matches a
 * tab's tag string.
 */
package com.daltatix.yhyyb.home;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.biz.base.page.AbstractActivity;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.databinding.PageHomeBinding;
import com.daltatix.yhyyb.home.classification.GameClassificationFragment;
import com.daltatix.yhyyb.home.game_list_v2.GameListV2Fragment;
import com.daltatix.yhyyb.home.game_list_v2.GameListV2ViewModel;
import com.daltatix.yhyyb.home.mine.MineFragment;
import com.daltatix.yhyyb.home.outside_jump.OutsideJumpGameFragment;
import com.daltatix.yhyyb.home.tiktok.TiktokFragment;
import com.daltatix.yhyyb.home.welfare.WelfareCenterFragment;
import com.daltatix.yhyyb.launch_dispatch.InnerLaunchDispatcher;
import com.daltatix.yhyyb.utils.WanUtil;
import com.yao.guang.support.cpl.web.WebViewFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import unnamed.UserSessionCache;
import unnamed.StringDecoder;
import unnamed.ConfigManager;
import unnamed.BottomTabInfo;
import unnamed.TaskStatusInfo;
import unnamed.LoginInfo;
import unnamed.Logger2;
import unnamed.GameList;
import unnamed.HomeEvent;
import unnamed.ProductCard;
import unnamed.AnalyticsEvents;
import unnamed.HomeShortcutEvent;
import unnamed.PageTracker;
import unnamed.TabEvent;
import unnamed.ResetEvent;
import unnamed.FeatureSwitch;
import unnamed.HiddenColor;

/**
 * 首页
 */
public class HomeActivity extends AbstractActivity<PageHomeBinding> {

    /**
     * The first onResume comes right after creation, so it is skipped. Only later resumes,
     * returning from other screens, refresh data.
     */
    private boolean isFirstResume = true;

    //底部Tab数据
    private int currentIndex = 0;
    /**
     * The list order is the page order. Index i here is page i in the ViewPager2 and tab i in the
     * bottom bar. The list instance is kept and refilled in place by createHomeTabs.
     */
    private List<BottomTabInfo> homeTabs = new ArrayList<>();
    private TabFragmentAdapter viewPagerAdapter;

    /**
     * Stays null unless initView finds the matching tab and its view. Every use checks for null
     * first.
     */
    private Badge tabMineBadge; //领取收益提示

    /**
     * Repeats forever once started, so it is cancelled when the CPL tab is selected and when the
     * activity is destroyed.
     */
    private ValueAnimator cplTabGuideAnim;

    /**
     * Created only for guests on the matching tab. It is hidden when the WelfareCenterFragment tab
     * is selected.
     */
    private Badge tabSurprise2Badge; //惊喜

    /**
     * Created only while the tutorial is not done. Selecting the TiktokFragment tab hides it and
     * marks the tutorial done.
     */
    private Badge tabTiktokBadge; //短视频tab下面的红点

    //本次启动的路由
    private InnerLaunchDispatcher.LaunchTarget.Resume initialPop2Home;

    /**
     * Driven by HomeVm's CPL reward live data. The parameter is unboxed by the if, so a null value
     * would throw.
     */
    private void updateMineBadge(Boolean show) {
        if (null == tabMineBadge) {
            return;
        }
        if (show) {
            // Setting the text displays the badge. The other branch hides it, with false turning
            // off the hide animation.
            tabMineBadge.setBadgeText("");
        } else {
            tabMineBadge.hide(false);
        }
    }

    /**
     * Builds the full tab list before any view uses it. Each BottomTabInfo pairs a fragment with
     * selected, normal and dark icons, three colors, a title and a tag. Because tabs are found by
     * tag and by position, the add order below fixes each tab's index.
     */
    private void createHomeTabs() {
        List<BottomTabInfo> tabs = new ArrayList<>();

        Intent intent = getIntent();
        String gameId = "";
        if (intent != null) {
            // null2Length0 turns a missing extra into an empty string, so newInstance always
            // receives a non-null game id.
            gameId = StringUtils.null2Length0(intent.getStringExtra(StringDecoder.decode("")));
        }

        String tabName = "";
        String popType = "";
        // initialPop2Home is only set after parseInitialPop2Home has run. This method must
        // therefore run after it, or the route's tab name and extra are lost.
        if (null != initialPop2Home) {
            popType = initialPop2Home.getParams().getTabExtra();
            tabName = initialPop2Home.getParams().getTab();
        }

        int selectedColor = HiddenColor.parse(StringDecoder.decode(""));
        int normalColor = HiddenColor.parse(StringDecoder.decode(""));
        int titleColor = HiddenColor.parse(StringDecoder.decode(""));

        // Signed-in sessions always get the same four tabs, with no feature switches: game list,
        // classification, short video and mine.
        if (UserSessionCache.getInstance().isSignedIn()) {
            tabs.add(new BottomTabInfo(GameListV2Fragment.Companion.newInstance(false, gameId, tabName),
                    R.mipmap.tab_game_sel,
                    R.mipmap.tab_game,
                    R.mipmap.tab_game_black,
                    selectedColor,
                    normalColor,
                    titleColor, StringDecoder.decode(""), StringDecoder.decode("")));

            tabs.add(new BottomTabInfo(new GameClassificationFragment(),
                    R.mipmap.sel_tab_game_classification_sel,
                    R.mipmap.sel_tab_game_classification,
                    R.mipmap.sel_tab_game_classification_black,
                    selectedColor,
                    normalColor,
                    titleColor, StringDecoder.decode(""), StringDecoder.decode("")));

            tabs.add(new BottomTabInfo(new TiktokFragment(),
                    R.mipmap.tab_tiktok_sel,
                    R.mipmap.tab_tiktok,
                    R.mipmap.tab_tiktok_sel,
                    selectedColor,
                    normalColor,
                    titleColor, StringDecoder.decode(""), StringDecoder.decode("")));

            tabs.add(new BottomTabInfo(MineFragment.Companion.newInstance(),
                    R.mipmap.tab_mine_sel,
                    R.mipmap.tab_mine,
                    R.mipmap.tab_mine_black,
                    selectedColor,
                    normalColor,
                    titleColor, StringDecoder.decode(""), StringDecoder.decode("")));

        } else {
            // Both the feature switch and the account check must pass. The result picks the
            // classification tab's title and decides whether the outside-jump tab is added.
            boolean showShake = FeatureSwitch.isEnabled(StringDecoder.decode(""), StringDecoder.decode("")) &&
                    WanUtil.isAccountAllowed();

            BottomTabInfo tab = new BottomTabInfo(GameListV2Fragment.Companion.newInstance(false, gameId, tabName),
                    R.mipmap.tab_game_sel,
                    R.mipmap.tab_game,
                    R.mipmap.tab_game_black,
                    selectedColor,
                    normalColor,
                    titleColor, StringDecoder.decode(""), StringDecoder.decode(""));
            tabs.add(tab);

            // The title argument switches on showShake, so the same classification fragment is
            // labelled differently when the extra tab is present.
            tab = new BottomTabInfo(new GameClassificationFragment(),
                    R.mipmap.sel_tab_game_classification_sel,
                    R.mipmap.sel_tab_game_classification,
                    R.mipmap.sel_tab_game_classification_black,
                    selectedColor,
                    normalColor,
                    titleColor, showShake ? StringDecoder.decode("") : StringDecoder.decode(""), StringDecoder.decode(""));
            tabs.add(tab);

            if (showShake) {
                tab = new BottomTabInfo(new OutsideJumpGameFragment(),
                        R.mipmap.tab_outside_jump_game_sel,
                        R.mipmap.tab_outside_jump_game,
                        R.mipmap.tab_outside_jump_game_black,
                        selectedColor,
                        normalColor,
                        titleColor, StringDecoder.decode(""), StringDecoder.decode(""));
                // Marks this one tab for the bottom bar's highlighted styling.
                tab.highlighted = true;
                tabs.add(tab);
            }

            if (FeatureSwitch.isEnabled(StringDecoder.decode(""), StringDecoder.decode(""))) {
                tab = new BottomTabInfo(new TiktokFragment(),
                        R.mipmap.tab_tiktok_sel,
                        R.mipmap.tab_tiktok,
                        R.mipmap.tab_tiktok_sel,
                        selectedColor,
                        normalColor,
                        titleColor, StringDecoder.decode(""), StringDecoder.decode(""));
                // Read in onTabSelected to switch to a dark status bar and a black navigation bar
                // while this tab is showing.
                tab.darkStatusBar = true;
                tabs.add(tab);
            }

            // The welfare tab is added only when the first switch is on and the second is off. It
            // receives the route's extra as its pop type.
            if (FeatureSwitch.isEnabled(StringDecoder.decode(""), StringDecoder.decode(""))
                    && !FeatureSwitch.isEnabled(StringDecoder.decode(""), StringDecoder.decode(""))
            ) {
                tab = new BottomTabInfo(WelfareCenterFragment.Companion.newInstance(popType),
                        R.mipmap.tab_activity_center_sel,
                        R.mipmap.tab_activity_center,
                        R.mipmap.tab_activity_center_black,

                        selectedColor,
                        normalColor,
                        titleColor, StringDecoder.decode(""), StringDecoder.decode(""));
                tabs.add(tab);
            }

            // Mine is added last, so it always follows the optional tabs in the guest list.
            tab = new BottomTabInfo(MineFragment.Companion.newInstance(),
                    R.mipmap.tab_mine_sel,
                    R.mipmap.tab_mine,
                    R.mipmap.tab_mine_black,
                    selectedColor,
                    normalColor,
                    titleColor, StringDecoder.decode(""), StringDecoder.decode(""));
            tabs.add(tab);
        }

        // Clear then addAll keeps the same list instance that other members hold.
        homeTabs.clear();
        homeTabs.addAll(tabs);
    }


    /**
     * Applies the launch route after the tabs exist. With no route, or an empty tab name, nothing
     * happens. Otherwise it selects the named tab. For one specific tag it may also show the tab
     * popup and send an analytics event when a link URL is present.
     */
    private void dispatch() {
        if (null != initialPop2Home) {
            String tabName = initialPop2Home.getParams().getTab();
            if (StringUtils.isEmpty(tabName)) {
                return;
            }
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + tabName);
            // Goes through the bottom bar, so the selection listener runs exactly as it does for a
            // user tap. A tag not present in homeTabs leaves the current tab unchanged.
            execSwitchTab(tabName, false);

            String popType = initialPop2Home.getParams().getTabExtra();

            if (tabName.equals(StringDecoder.decode(""))) {
                if (popType.equals(StringDecoder.decode(""))) {
                    WanUtil.showTabPopup(this);
                }
                String url = initialPop2Home.getParams().getLinkUrl();
                if (!StringUtils.isEmpty(url)) {
                    AnalyticsEvents.create(StringDecoder.decode(""))
                            .put(StringDecoder.decode(""), url)
                            .put(StringDecoder.decode(""), StringDecoder.decode("")).send();
                }
            }
        }
    }

    /**
     * Resolves a tag to an index with indexOfTab and selects it through the bottom bar. Unknown
     * tags, which give -1, are ignored.
     */
    private void execSwitchTab(String tabName, boolean executeClickTabView) {
        int index = indexOfTab(tabName);
        if (index >= 0) {
            //跳转到指定的tab
            binding.homeBottomTabView.selectTab(index);
        }
    }

    /**
     * A linear search that returns the first tab whose tag equals the name, or -1 when none match.
     * For example, with four signed-in tabs and a name matching the third, it returns 2.
     */
    private int indexOfTab(String tabName) {
        int size = homeTabs.size();
        for (int i = 0; i < size; i++) {
            BottomTabInfo tab = homeTabs.get(i);
            if (tab.tag.equals(tabName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 展示押中创意
     */
    private void showEmbedWinningIdea(GameList item) {
        // Tab index 1 is the classification tab in both the signed-in and guest lists. The dialog
        // is positioned from that tab's on-screen x/y and its size.
        int[] location = new int[2];
        RelativeLayout tab = binding.homeBottomTabView.getTab(1);
        // Returns when the tab view does not exist yet or there is no item, so the dialog never
        // opens without an anchor.
        if (tab == null || item == null) {
            return;
        }
        tab.getLocationOnScreen(location);
        HomeDialogPopManager.Companion.getInstance().showWinningIdeaV2Dialog(this, item, location, tab.getWidth(), tab.getHeight());
    }

    /**
     * Starts the home screen with no extras, on top of the caller's existing task.
     */
    public static void launch(Activity context) {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * CLEAR_TASK combined with NEW_TASK removes every activity in the target task, so HomeActivity
     * becomes its only entry. NEW_TASK also allows a non-activity Context to start it.
     */
    public static void launchAndClearTask(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Passes a boolean marker, the game id and the source as extras. createHomeTabs reads the game
     * id back through the same decoded key.
     */
    public static void launchWithGame(Context context, @NonNull String gameId, @NonNull String from) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(StringDecoder.decode(""), true);
        intent.putExtra(StringDecoder.decode(""), gameId);
        intent.putExtra(StringDecoder.decode(""), from);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The optional type extra is written only when non-empty, so readers see it as absent rather
     * than as an empty string.
     */
    public static void launchWithShortcut(Context context, @NonNull String tabName, @NonNull String from, @Nullable String type) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(StringDecoder.decode(""), true);
        intent.putExtra(StringDecoder.decode(""), tabName);
        if (!StringUtils.isEmpty(type)) {
            intent.putExtra(StringDecoder.decode(""), type);
        }
        intent.putExtra(StringDecoder.decode(""), from);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Adds the tab name only when it is non-empty, leaving the extra absent otherwise.
     */
    public static void launch(Activity context, @Nullable String tabName) {
        Intent intent = new Intent(context, HomeActivity.class);
        if (!StringUtils.isEmpty(tabName)) {
            intent.putExtra(StringDecoder.decode(""), tabName);
        }
        context.startActivity(intent);
    }

    public static void launchAndClearTask(Context context, @Nullable String tabName) {
        Intent intent = new Intent(context, HomeActivity.class);
        if (!StringUtils.isEmpty(tabName)) {
            intent.putExtra(StringDecoder.decode(""), tabName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Reuses the caller's intent when given, so its extras survive. setClass retargets it at this
     * activity before the task is cleared.
     */
    public static void launchAndClearTask(Context context, @Nullable Intent intent) {
        if (intent == null) {
            intent = new Intent(context, HomeActivity.class);
        } else {
            intent.setClass(context, HomeActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaching happens on every resume, including the first, before the first-resume early
        // return.
        PageTracker.getInstance().attach(this);

        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        //切换回来后刷新最近玩过的游戏
        GameListV2ViewModel vm = new ViewModelProvider(this).get(GameListV2ViewModel.class);
        // The ViewModelProvider is scoped to this activity, so this reaches the same
        // GameListV2ViewModel the game list fragment gets when it requests one from its activity.
        vm.refreshRecentPlayOnHomeResume();
        String tabName = null;
        // The bounds check keeps a stale index from throwing. When the check fails, HomeVm
        // receives a null tag.
        if (currentIndex >= 0 && currentIndex < homeTabs.size()) {
            tabName = homeTabs.get(currentIndex).tag;
        }
        HomeVm.get(this).homeActResume(tabName);
    }

    @Override
    public void onPause() {
        super.onPause();
        UserSessionCache.getInstance().loadLaunchCount();
    }

    /**
     * Does nothing while the guide dialog is already showing or when no tab carries the decoded
     * tag. When the dialog finishes, its callback moves the user to the default tab.
     */
    private void showCplGuide(ProductCard value) {
        if (CPLGameGuideDialog.Companion.isShowing()) {
            //已经展示
            return;
        }

        BottomTabInfo tab = CollectionUtils.find(homeTabs, it -> it.tag.equals(StringDecoder.decode("")));
        if (null == tab) {
            return;
        }

        HomeDialogPopManager.Companion.getInstance().showGameGuideDialog(this, value, () -> {
            switchToDefaultTab();
        });
    }


    @Override
    public void initData() {
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));

        // Paired with the unregister in onDestroy. The subscribers below all run on the main
        // thread because they touch views.
        EventBus.getDefault().register(this);

        // Each observer is bound to this activity's lifecycle, so updates arrive only while it is
        // started and stop after it is destroyed.
        HomeVm vm = HomeVm.get(this);
        vm.getEmbedGameWinningIdeaLive().observe(this, item -> {
            showEmbedWinningIdea(item);
        });


        vm.getCPLGameGuideLive().observe(this, this::showCplGuide);


        vm.getCPLGameTabGuideUILive().observe(this, this::startCplTabGuide);


        // This variant hides the today-box entry while the dialog is open and restores it on
        // close. The variant below leaves the entry alone.
        vm.getTodayBoxDetailDialogLive().observe(this, it -> showTodayBoxDialog(vm, it));
        vm.getOpenTodayBoxDetailDialogLive().observe(this, it -> showOpenTodayBoxDialog(vm, it));


        vm.getShowCPLReward2MineLive().observe(this, this::updateMineBadge);


        // Runs last, after the observers are set, and relies on initView having already filled
        // homeTabs and the bottom bar.
        dispatch();

    }

    /**
     * Only a Resume launch target is kept. Any other target type, or a missing intent, leaves
     * initialPop2Home null, and no route is applied.
     */
    private void parseInitialPop2Home() {
        Intent intent = this.getIntent();
        if (intent == null) {
            return;
        }
        InnerLaunchDispatcher.LaunchTarget dispatch = InnerLaunchDispatcher.Companion.getInstance().parse(intent);
        if (dispatch instanceof InnerLaunchDispatcher.LaunchTarget.Resume) {
            initialPop2Home = (InnerLaunchDispatcher.LaunchTarget.Resume) dispatch;
        }
    }


    @Override
    public void initView() {
        //启动的路由
        parseInitialPop2Home();


        binding.tvTestTag.setVisibility(View.GONE);


        //底部的Tab
        createHomeTabs();
        // Collects the fragments in tab order, so adapter position i matches homeTabs index i.
        int tabSize = homeTabs.size();
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < tabSize; i++) {
            fragments.add(homeTabs.get(i).fragment);
        }

        binding.homeViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // With user input off, swipes cannot change pages. The bottom bar is the only way to
        // switch.
        binding.homeViewPager.setUserInputEnabled(false);
        viewPagerAdapter = new TabFragmentAdapter(this, fragments);
        binding.homeViewPager.setAdapter(viewPagerAdapter);
        // A limit equal to the tab count lets every page stay loaded once created instead of being
        // dropped when off-screen.
        binding.homeViewPager.setOffscreenPageLimit(homeTabs.size());

        // setItems must come first. The badge code below calls getTab(i), which needs the tab
        // views to exist.
        binding.homeBottomTabView.setItems(homeTabs);
        //给部分Tab添加红点
        for (int i = 0; i < homeTabs.size(); i++) {
            BottomTabInfo tab = homeTabs.get(i);
            // For guests without a login, this adds an invisible anchor view aligned to the tab
            // icon's start and bottom edges. A text badge in a decoded color is bound to that
            // anchor.
            if (tab.tag.equals(StringDecoder.decode(""))) {
                RelativeLayout iv = binding.homeBottomTabView.getTab(i);
                if (iv != null) {
                    LoginInfo loginInfo = UserSessionCache.getInstance().getUserProfile();
                    //如果没有登录，显示红点
                    if (loginInfo == null || !loginInfo.loggedIn) {
                        View anchorView = new View(this);
                        int size = getResources().getDimensionPixelOffset(R.dimen.wan_dp_37);
                        int height = getResources().getDimensionPixelOffset(R.dimen.wan_dp_35);
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, height);
                        lp.addRule(RelativeLayout.ALIGN_START, R.id.tab_img);
                        lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tab_img);
                        anchorView.setLayoutParams(lp);
                        iv.addView(anchorView);
                        tabSurprise2Badge = new QBadgeView(this)
                                .bindTarget(anchorView)
                                .setBadgeText(StringDecoder.decode(""))
                                .setBadgeTextSize(10, true)
                                .setBadgeBackgroundColor(HiddenColor.parse(StringDecoder.decode("")));
                    }
                }
            } else if (tab.tag.equals(StringDecoder.decode(""))) {
                // The short-video dot appears only until the tutorial flag is set. onTabSelected
                // sets that flag, so the dot is not created on later launches.
                if (!UserSessionCache.getInstance().isTutorialDone()) {
                    RelativeLayout tabLayout = binding.homeBottomTabView.getTab(i);
                    if (tabLayout != null) {
                        //如果没有看过短视频说明，显示红点
                        View anchorView = new View(this);
                        int size = getResources().getDimensionPixelOffset(R.dimen.wan_dp_28);
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
                        lp.addRule(RelativeLayout.ALIGN_START, R.id.tab_img);
                        lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tab_img);
                        anchorView.setLayoutParams(lp);
                        tabLayout.addView(anchorView);
                        tabTiktokBadge = new QBadgeView(this)
                                .bindTarget(anchorView)
                                .setBadgeText("")
                                .setBadgeBackgroundColor(HiddenColor.parse(StringDecoder.decode("")));
                    }
                }
            } else if (tab.tag.equals(StringDecoder.decode(""))) {
                // The mine badge is always created when the tab view exists but starts hidden.
                // updateMineBadge later shows or hides it.
                RelativeLayout iv = binding.homeBottomTabView.getTab(i);
                if (iv != null) {
                    //创建红点，默认隐藏
                    View anchorView = new View(this);
                    int size = getResources().getDimensionPixelOffset(R.dimen.wan_dp_28);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
                    lp.addRule(RelativeLayout.ALIGN_START, R.id.tab_img);
                    lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tab_img);
                    anchorView.setLayoutParams(lp);
                    iv.addView(anchorView);
                    Badge mineBadge = new QBadgeView(this)
                            .bindTarget(anchorView)
                            .setBadgeText("")
                            .setBadgeBackgroundColor(HiddenColor.parse(StringDecoder.decode("")));
                    mineBadge.hide(false);
                    tabMineBadge = mineBadge;
                }
            }
        }

        binding.homeBottomTabView.setSelectedListener(new HomeBottomTabView.SelectedListener() {
            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabSelected(int index) {

                // The previous index is saved before currentIndex is overwritten. When the first
                // selection arrives, both are 0 because currentIndex starts at 0, so the old and
                // new tabs are the same.
                int oldIndex = currentIndex;
                currentIndex = index;
                BottomTabInfo oldBottomTab = homeTabs.get(oldIndex);
                BottomTabInfo bottomTab = homeTabs.get(currentIndex);

                //执行被选Tab的回调
                Fragment baseFragment = bottomTab.fragment;
                // Each fragment type gets its own side effect. Welfare and mine are told which tag
                // the user came from and have their badges cleared. Short video marks the tutorial
                // done. Outside jump stops the CPL guide.
                if (baseFragment instanceof WelfareCenterFragment) {
                    if (null != tabSurprise2Badge) {
                        tabSurprise2Badge.hide(false);
                    }

                    ((WelfareCenterFragment) bottomTab.fragment).onHomeTabSwitch(oldBottomTab.tag);
                } else if (baseFragment instanceof MineFragment) {
                    ((MineFragment) baseFragment).onHomeTabSwitch(oldBottomTab.tag);

                    if (null != tabMineBadge) {
                        tabMineBadge.hide(false);
                    }
                } else if (baseFragment instanceof TiktokFragment) {
                    //短视频
                    UserSessionCache.getInstance().markTutorialDone();

                    if (null != tabTiktokBadge) {
                        tabTiktokBadge.hide(false);
                    }


                } else if (baseFragment instanceof OutsideJumpGameFragment) {
                    //隐藏CPL动画
                    binding.ivCplTabGuide.setVisibility(View.GONE);
                    if (null != cplTabGuideAnim) {
                        cplTabGuideAnim.cancel();
                        cplTabGuideAnim = null;
                    }
                }

                // Every switch resets both bars. A tab without darkStatusBar restores light status
                // icons and a white navigation bar.
                if (bottomTab.darkStatusBar) {
                    BarUtils.setStatusBarLightMode(HomeActivity.this, false);
                    BarUtils.setNavBarColor(HomeActivity.this, Color.BLACK);
                } else {
                    BarUtils.setStatusBarLightMode(HomeActivity.this, true);
                    BarUtils.setNavBarColor(HomeActivity.this, Color.WHITE);
                }
                // false jumps straight to the page with no scroll animation.
                binding.homeViewPager.setCurrentItem(index, false);
                trackTab(oldIndex, currentIndex);
            }
        });
        // Selected only after the listener is installed, so page 0's status-bar setup and tracking
        // run through it.
        binding.homeBottomTabView.selectTab(0);
    }

    /**
     * Selects the tab whose tag matches the decoded default name. If no tab matches, nothing
     * changes.
     */
    private void switchToDefaultTab() {
        execSwitchTab(StringDecoder.decode(""), false);
    }

    /**
     * The animator yields Float values between 1.0 and 1.08. If the cast fails, the scale falls
     * back to 1.0, leaving the guide unscaled for that frame.
     */
    private void applyGuideScale(ValueAnimator valueAnimator) {
        float scale = 1.0f;
        try {
            scale = (float) valueAnimator.getAnimatedValue();
        } catch (Exception ignored) {

        }
        binding.ivCplTabGuide.setScaleX(scale);
        binding.ivCplTabGuide.setScaleY(scale);
    }

    /**
     * Maps the previous tab's tag to a source label and the new tab's tag to a target label, then
     * sends one analytics event. A tag with no match leaves its label as an empty string. For one
     * tag, HomeVm's guide type 2 chooses a different source label.
     */
    private void trackTab(int oldIndex, int currentIndex) {
        BottomTabInfo oldTab = homeTabs.get(oldIndex);
        BottomTabInfo currentTab = homeTabs.get(currentIndex);
        String fromTab = "";
        String oldTag = oldTab.tag;
        if (oldTag.equals(StringDecoder.decode(""))) {
            if (HomeVm.get(this).getGuideType() == 2) {
                fromTab = StringDecoder.decode("");
            } else {
                fromTab = StringDecoder.decode("");
            }
        } else if (oldTag.equals(StringDecoder.decode(""))) {
            fromTab = StringDecoder.decode("");
        } else if (oldTag.equals(StringDecoder.decode(""))) {
            fromTab = StringDecoder.decode("");
        } else if (oldTag.equals(StringDecoder.decode(""))) {
            fromTab = StringDecoder.decode("");
        } else if (oldTag.equals(StringDecoder.decode(""))) {
            fromTab = StringDecoder.decode("");
        } else if (oldTag.equals(StringDecoder.decode(""))) {
            fromTab = StringDecoder.decode("");
        }
        String targetUrl = "";
        String currentTag = currentTab.tag;
        if (currentTag.equals(StringDecoder.decode(""))) {
            targetUrl = StringDecoder.decode("");
        } else if (currentTag.equals(StringDecoder.decode(""))) {
            targetUrl = StringDecoder.decode("");
        } else if (currentTag.equals(StringDecoder.decode(""))) {
            targetUrl = StringDecoder.decode("");
        } else if (currentTag.equals(StringDecoder.decode(""))) {
            targetUrl = StringDecoder.decode("");
        } else if (currentTag.equals(StringDecoder.decode(""))) {
            targetUrl = StringDecoder.decode("");
        } else if (currentTag.equals(StringDecoder.decode(""))) {
            targetUrl = StringDecoder.decode("");
        }
        AnalyticsEvents.create(StringDecoder.decode(""))
                .put(StringDecoder.decode(""), targetUrl)
                .put(StringDecoder.decode(""), fromTab)
                .send();
    }

    private void startCplTabGuide(Boolean show) {
        // The checks return early when the guide is already visible, the guide dialog is showing,
        // or no tab has the decoded tag, so the animation is never stacked.
        if (binding.ivCplTabGuide.getVisibility() == View.VISIBLE) {
            //已经展示
            return;
        }
        if (CPLGameGuideDialog.Companion.isShowing()) {
            //已经展示
            return;
        }
        BottomTabInfo tab = CollectionUtils.find(homeTabs, it -> it.tag.equals(StringDecoder.decode("")));
        if (null == tab) {
            return;
        }
        binding.ivCplTabGuide.setVisibility(View.VISIBLE);
        // Recorded only when the guide is actually made visible.
        UserSessionCache.getInstance().recordTipDay();
        // Any earlier animator is cancelled before a new one is built, so two animators never
        // scale the view at once.
        if (null != cplTabGuideAnim) {
            cplTabGuideAnim.cancel();
            cplTabGuideAnim = null;
        }

        // Example: each 500 ms run goes from 1.0 to 1.08, and REVERSE plays it back to 1.0. One
        // full pulse therefore takes 1000 ms and repeats until cancelled.
        cplTabGuideAnim = ValueAnimator.ofFloat(1.0f, 1.08f);
        cplTabGuideAnim.setRepeatMode(ValueAnimator.REVERSE);
        cplTabGuideAnim.setRepeatCount(ValueAnimator.INFINITE);
        cplTabGuideAnim.setDuration(500);
        cplTabGuideAnim.addUpdateListener(this::applyGuideScale);
        cplTabGuideAnim.start();
    }


    private void showTodayBoxDialog(HomeVm vm, TaskStatusInfo it) {
        // Hides the today-box entry before opening the dialog. onClose shows it again, and
        // onReceive asks the view model to claim the box.
        vm.hideTodayBoxDetailEnter();
        HomeDialogPopManager.Companion.getInstance().showTodayPiggyBoxMissionDialog(this, it, new TodayPiggyBoxMissionDialog.Callback() {
            @Override
            public void onClose() {
                vm.showTodayBoxDetailEnter();
            }

            @Override
            public void onReceive() {
                vm.receiveTodayBox();
            }
        });
    }


    private void showOpenTodayBoxDialog(HomeVm vm, TaskStatusInfo it) {
        // Same dialog as showTodayBoxDialog, but the entry's visibility is left untouched and
        // closing does nothing.
        HomeDialogPopManager.Companion.getInstance().showTodayPiggyBoxMissionDialog(this, it, new TodayPiggyBoxMissionDialog.Callback() {
            @Override
            public void onReceive() {
                vm.receiveTodayBox();
            }

            @Override
            public void onClose() {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // On any tab but the first, the web view or mine fragment may consume back first. If it
        // does not, the first tab is selected. For example, back on index 2 with TiktokFragment
        // goes straight to index 0.
        if (currentIndex >= 1) {
            if (currentIndex < homeTabs.size()) {
                BottomTabInfo bottomTabInfo = homeTabs.get(currentIndex);
                Fragment fragment = bottomTabInfo.fragment;
                if (fragment instanceof WebViewFragment) {
                    //拦截H5返回
                    if (((WebViewFragment) fragment).onBackPress()) {
                        return;
                    }
                } else if (fragment instanceof MineFragment) {
                    if (((MineFragment) fragment).onBackPress()) {
                        return;
                    }
                }
            }
            binding.homeBottomTabView.selectTab(0);

        } else if (currentIndex == 0) {
            // Only on the first tab does back open the exit dialog instead of finishing the
            // activity.
            ExitDialogFragment.show(getSupportFragmentManager());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null savedInstanceState means the activity is being recreated from saved state.
        // The toast appears only if the launch count is above zero.
        if (null != savedInstanceState && ConfigManager.getInstance().getLaunchCount() > 0) {
            ToastUtils.showShort(StringDecoder.decode(""));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register in initData and stops event delivery to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        if (null != cplTabGuideAnim) {
            // The animator repeats infinitely, so without cancel its updates would keep touching
            // the binding.
            cplTabGuideAnim.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResetEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TabEvent event) {
        // Always selects the tab with one fixed decoded tag. event.tab is only recorded in the
        // analytics event.
        int index = indexOfTab(StringDecoder.decode(""));
        if (index >= 0) {
            binding.homeBottomTabView.selectTab(index);
        }
        AnalyticsEvents.create(StringDecoder.decode(""))
                .put(StringDecoder.decode(""), event.tab).put(StringDecoder.decode(""), StringDecoder.decode("")).send();
    }

    /**
     * 切换到指定Tab
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HomeShortcutEvent event) {
        // Uses the tag carried by the event. A tag not in homeTabs is ignored.
        execSwitchTab(event.tab, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HomeEvent event) {
        // Sends HomeVm the current tab's tag, or null when currentIndex is out of range.
        String tabName = null;
        if (currentIndex >= 0 && currentIndex < homeTabs.size()) {
            tabName = homeTabs.get(currentIndex).tag;
        }
        HomeVm.get(this).hotStartBall(tabName);
        int index = indexOfTab(StringDecoder.decode(""));
        // The analytics event is sent only when the tab with the decoded tag exists and is the one
        // currently selected.
        if (index >= 0 && currentIndex == index) {
            AnalyticsEvents.create(StringDecoder.decode(""))
                    .put(StringDecoder.decode(""), StringDecoder.decode("")).put(StringDecoder.decode(""), StringDecoder.decode("")).send();
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        // Only logs. Without setIntent, getIntent still returns the launching intent, and the
        // route is not parsed again.
        super.onNewIntent(intent);
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Serves the fragment instances prebuilt in homeTabs by position rather than creating new
     * ones. The item count is the size of the list given at construction.
     */
    public static final class TabFragmentAdapter extends FragmentStateAdapter {
        private final List<Fragment> fragments;

        public TabFragmentAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragments) {
            super(fragmentActivity);
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }

    @Override
    public PageHomeBinding getBinding(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        // Passes false for attach, so the inflated root is not added to viewGroup here.
        return PageHomeBinding.inflate(layoutInflater, viewGroup, false);
    }
}
