/*
 * Shows a first-run guide made of three images that repeat as the pager is swiped, plus an
 * agreement toggle and a login button. After the pager starts, onResume calls startAutoRoll, which
 * posts autoScrollRunnable. That runnable calls scrollToNextPage, which advances one page and
 * posts itself again. A finger-down on the pager or onPause clears isAutoScrollEnable and the
 * pending post. The isAgreeCheck flag is shared by both toggle handlers and the login click, and
 * login proceeds only while it is true. A login result goes to enterHomeAfterLogin, which marks
 * the first run done, opens the home page and closes this screen.
 */
package com.daltatix.yhyyb.guide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.biz.base.page.AbstractActivity;
import com.biz.base.page.CommonHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.databinding.PageGuideBinding;
import com.daltatix.yhyyb.databinding.ViewGuideItemBinding;
import com.daltatix.yhyyb.home.HomeActivity;
import com.daltatix.yhyyb.utils.WanUtil;
import com.yao.guang.pack.bean.GameAccountLoginResponse;

import unnamed.AnalyticsEvents;
import unnamed.GameLoginCallback;
import unnamed.GameLoginManager;
import unnamed.Logger2;
import unnamed.MainThreadRunner;
import unnamed.ServiceLocator;
import unnamed.SettingPageNavigator;
import unnamed.StringDecoder;
import unnamed.UserService;
import unnamed.UserSessionCache;
import unnamed.ViewPagerScroller;

/**
 * Relies on the base class to call getBinding, initData and initView, which fill the binding used
 * here.
 */
public class GuideActivity extends AbstractActivity<PageGuideBinding> {
    //引导页数
    private final int viewPagerTotal = 3;

    //用户协议
    private boolean isAgreeCheck = false;

    /**
     * 启动
     */
    public static void launch(Activity from) {
        Intent intent = new Intent(from, GuideActivity.class);
        from.startActivity(intent);
    }

    /**
     * Set in initView and used to report how many milliseconds passed before the login tap.
     */
    private long enterTime;
    /**
     * Starts true, so the first startAutoRoll call from onResume posts at once without removing
     * anything.
     */
    private boolean isAutoScrollEnable = true;
    private final Runnable autoScrollRunnable = () -> scrollToNextPage();

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Only an active profile enables auto-login and gets the callback registered. Otherwise
        // initData does nothing.
        if (UserSessionCache.getInstance().isProfileActive()) {
            GameLoginManager.getInstance().setAutoLogin(true);
            GameLoginManager.getInstance().setLoginCallback(new GameLoginCallback() {
                public boolean loginReported = false;

                @Override
                public void onEnterAccount() {
                    // The account and recharge callbacks open the settings screens with this
                    // activity as the host.
                    SettingPageNavigator.openAccount(GuideActivity.this);
                }

                @Override
                public void onLoginSuccess() {
                    Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    if (!loginReported) {
                        loginReported = true;
                    }
                }

                @Override
                public void onEnterRecharge() {
                    SettingPageNavigator.openRecharge(GuideActivity.this);
                }

                @Override
                public void onLoginAuthorizing() {
                    Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
                }

                @Override
                public void onAccountNotRegistered(String msg) {
                    Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
                }

                @Override
                public void onLoginError(GameAccountLoginResponse accountLoginResponse) {
                    Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    if (!loginReported) {
                        loginReported = true;
                    }
                }
            });
        }
    }

    /**
     * 初始化view
     */
    @Override
    public void initView() {
        // Recorded before any listener is attached, so the elapsed time in the login event
        // includes the full time spent on this screen.
        enterTime = System.currentTimeMillis();
        //点击微信登录
        binding.guideWxLogin.setOnClickListener(this::onWxLoginClick);
        binding.guideViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        binding.guideViewPager.setAdapter(new RecyclerView.Adapter<CommonHolder<ViewGuideItemBinding>>() {
            @Override
            public void onBindViewHolder(@NonNull CommonHolder<ViewGuideItemBinding> holder, int position) {
                // With Integer.MAX_VALUE items the images cycle. For example, position 4 gives 4 %
                // 3 = 1, which shows the second image.
                int resPosition = position % viewPagerTotal;
                holder.binding.guideItemImage0.setImageResource(getGuide0(resPosition));
            }

            @NonNull
            @Override
            public CommonHolder<ViewGuideItemBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                return new CommonHolder<>(ViewGuideItemBinding.inflate(inflater, parent, false));
            }

            @Override
            public int getItemCount() {
                // A huge count lets the user keep swiping forward without reaching an end. Item 0
                // is still the first page, so nothing lies to its left.
                return Integer.MAX_VALUE;
            }
        });

        // Sets the indicator to one dot per distinct image, not one per adapter item.
        binding.guideIndicator.setNumber(viewPagerTotal);
        binding.guideIndicator.setIvSlidingBg(R.drawable.bg_indicator);
        binding.guideIndicator.init();

        binding.guideViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // On the last image of a cycle the call changes past the halfway point. With
                // position 5 the value of num is 2. An offset of 0.6 calls moveTo(-1, 0.6), while
                // an offset of 0.3 calls moveTo(2, 0.3).
                int num = position % viewPagerTotal;
                if (num == viewPagerTotal - 1) {
                    if (positionOffset >= 0.5) {
                        binding.guideIndicator.moveTo(-1, positionOffset);
                    } else {
                        binding.guideIndicator.moveTo(position % viewPagerTotal, positionOffset);
                    }
                } else {
                    binding.guideIndicator.moveTo(position % viewPagerTotal, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });

        ((RecyclerView) binding.guideViewPager.getChildAt(0)).addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // ViewPager2's first child is its internal RecyclerView. Any finger-down on it
                // stops auto-scroll, which restarts only at the next onResume. Returning false
                // leaves the touch to the pager, so swiping still works.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    stopAutoRoll();
                }
                return false;
            }
        });

        //设置文字显示
        binding.guideAgreeText.setMovementMethod(LinkMovementMethod.getInstance());
        // The setMovementMethod call above is what lets the ClickableSpans in this text receive
        // taps.
        binding.guideAgreeText.setText(getAgreementPrivacy());
        //点击文字进行勾选
        binding.guideAgreePreText.setOnClickListener(this::onAgreeTextClick);
        //点击图标进行勾选
        binding.guideAgreeImg.setOnClickListener(this::onAgreeImageClick);
        AnalyticsEvents.newEvent(StringDecoder.decode(""))
                .put(StringDecoder.decode(""), StringDecoder.decode(""))
                .track();
    }

    /**
     * Maps 0 and 1 to the first two images. Every other value, including 2, falls to the third.
     */
    private int getGuide0(int resPosition) {
        switch (resPosition) {
            case 0:
                return R.mipmap.guide_1;
            case 1:
                return R.mipmap.guide_2;
            default:
                return R.mipmap.guide_3;
        }
    }

    /**
     * 获取用户协议和隐私政策
     *
     * @return 用户协议和隐私政策
     */
    private SpannableString getAgreementPrivacy() {
        String msgAgreement = StringDecoder.decode("");
        String msgPrivacy = StringDecoder.decode("");
        // The text is the agreement label, then a separator, then the privacy label. With lengths
        // 6, 1 and 6, the agreement span covers 0 to 6 and the privacy span covers 7 to 13.
        String msgTip = msgAgreement +
                StringDecoder.decode("") + msgPrivacy;
        // indexOf returns the first match, so this points at the trailing privacy label only if
        // that label does not also occur earlier in the text.
        int privacyPosition = msgTip.indexOf(msgPrivacy);
        SpannableString linkSpan = new SpannableString(msgTip);
        linkSpan.setSpan(new UnderlineSpan(), 0, msgAgreement.length() + 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        linkSpan.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Set after super.updateDrawState, so this grey replaces the default link colour
                // while the underline stays.
                int linkColor = Color.parseColor("#999999");
                ds.setColor(linkColor);
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                // The service can be absent. In that case the tap only gets tracked and nothing
                // opens.
                UserService iUserService = ServiceLocator.get(UserService.class);
                if (iUserService != null) {
                    iUserService.openUserAgreement(GuideActivity.this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, 0, msgAgreement.length() + 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        linkSpan.setSpan(new UnderlineSpan(), privacyPosition, msgPrivacy.length() + privacyPosition, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        linkSpan.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                int linkColor = Color.parseColor("#999999");
                ds.setColor(linkColor);
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                UserService iUserService = ServiceLocator.get(UserService.class);
                if (iUserService != null) {
                    iUserService.openPrivacyPolicy(GuideActivity.this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, privacyPosition, msgPrivacy.length() + privacyPosition, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return linkSpan;
    }

    /**
     * 点击微信登录
     */
    @SensorsDataInstrumented
    private void onWxLoginClick(View view) {
        String authScene = StringDecoder.decode("");
        String endScene = StringDecoder.decode("");
        // Compares the raw pager index, not the index modulo viewPagerTotal. Only items 1 and 2
        // pick other scenes, and any other index keeps the defaults above.
        int itemIndex = binding.guideViewPager.getCurrentItem();
        if (itemIndex == 1) {
            authScene = StringDecoder.decode("");
            endScene = StringDecoder.decode("");
        } else if (itemIndex == 2) {
            authScene = StringDecoder.decode("");
            endScene = StringDecoder.decode("");
        }
        //点击微信登录
        AnalyticsEvents.newEvent(StringDecoder.decode(""))
                .put(StringDecoder.decode(""), authScene)
                .put(StringDecoder.decode(""), StringDecoder.decode(""))
                .track();
        // An unchecked agreement ends the click here. It records an event, shows a toast and
        // starts no login.
        if (!isAgreeCheck) {
            AnalyticsEvents.newEvent(StringDecoder.decode(""))
                    .put(StringDecoder.decode(""), StringDecoder.decode(""))
                    .track();
            Toast.makeText(GuideActivity.this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        //埋点
        AnalyticsEvents.newEvent(StringDecoder.decode(""))
                .put(StringDecoder.decode(""), StringDecoder.decode(""))
                .put(StringDecoder.decode(""), endScene)
                .track();
        // authScene is reassigned above, so the lambda needs this effectively final copy to
        // capture.
        String entranceScene = authScene;
        // The callback passes on every result, whatever authAllowed is. authAllowed only reaches
        // the analytics event.
        WanUtil.requestWxLogin(getApplicationContext(), (authAllowed, isNewUser, userNickName, headUrl) -> {
            enterHomeAfterLogin(entranceScene, authAllowed, isNewUser, userNickName, headUrl);

        });
        // Tracked straight after the request is made, before the login result arrives.
        AnalyticsEvents.newEvent(StringDecoder.decode(""))
                .put(StringDecoder.decode(""), authScene)
                .put(StringDecoder.decode(""), String.valueOf(System.currentTimeMillis() - enterTime))
                .track();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 点击用户协议文字
     *
     * @param view 用户协议文字
     */
    @SensorsDataInstrumented
    private void onAgreeTextClick(View view) {
        //切换选择状态
        checkAgreeStatus();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 点击用户协议图标
     *
     * @param view 用户协议图标
     */
    @SensorsDataInstrumented
    private void onAgreeImageClick(View view) {
        //切换选择状态
        checkAgreeStatus();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 切换用户协议勾选状态并上报
     */
    private void checkAgreeStatus() {
        // Both the text and the icon call this method, so a tap on either one flips the same flag
        // and swaps the check icon.
        isAgreeCheck = !isAgreeCheck;
        binding.guideAgreeImg.setImageResource(isAgreeCheck ? R.mipmap.icon_check_y : R.mipmap.icon_check_n);

        String authScene = StringDecoder.decode("");
        // Uses the same raw index rule as onWxLoginClick, so the scene is picked the same way in
        // both events.
        int itemIndex = binding.guideViewPager.getCurrentItem();
        if (itemIndex == 1) {
            authScene = StringDecoder.decode("");
        } else if (itemIndex == 2) {
            authScene = StringDecoder.decode("");
        }
        //埋点
        AnalyticsEvents.newEvent(StringDecoder.decode(""))
                .put(StringDecoder.decode(""), authScene)
                .put(StringDecoder.decode(""), isAgreeCheck ? StringDecoder.decode("") : StringDecoder.decode(""))
                .track();
    }

    /**
     * 滚动到下一页
     */
    private void scrollToNextPage() {
        if (isAutoScrollEnable) {
            // Items are endless, so adding 1 never runs past the end. The value 500 is passed to
            // ViewPagerScroller along with the target item.
            int nextPage = binding.guideViewPager.getCurrentItem() + 1;
            ViewPagerScroller.setCurrentItem(binding.guideViewPager, nextPage, 500);
            // Reposts the runnable, so pages advance every 2500 ms for as long as the flag stays
            // true.
            startAutoRoll();
        }
    }

    /**
     * 启动自动滚动
     */
    private void startAutoRoll() {
        // After a stop, this sets the flag again and removes any pending post first, so only one
        // post stays queued. When the flag is already true, the method only posts.
        if (!isAutoScrollEnable) {
            isAutoScrollEnable = true;
            MainThreadRunner.removeCallbacks(autoScrollRunnable);
        }
        MainThreadRunner.postDelayed(autoScrollRunnable, 2500);
    }

    /**
     * 停止自动滚动
     */
    private void stopAutoRoll() {
        isAutoScrollEnable = false;
        // Clearing the flag also makes any run already underway skip its scroll and repost.
        MainThreadRunner.removeCallbacks(autoScrollRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the timer while the screen is hidden. onResume starts it again.
        stopAutoRoll();
    }

    @Override
    public void onResume() {
        super.onResume();
        startAutoRoll();
    }

    /**
     * 获取视图绑定对象
     *
     * @param inflater 布局填充器
     * @param parent   父布局
     * @return 视图绑定对象
     */
    @Override
    public PageGuideBinding getBinding(LayoutInflater inflater, ViewGroup parent) {
        return PageGuideBinding.inflate(inflater, parent, false);
    }

    /**
     * 登录成功后进入home页
     *
     * @param entrance         入口
     * @param authAllowed      是否允许授权
     * @param isNewUser        是否是新用户
     * @param userNickName     用户昵称
     * @param userAvatarUrl    用户头像
     */
    private void enterHomeAfterLogin(String entrance, boolean authAllowed, Boolean isNewUser, String userNickName, String userAvatarUrl) {
        //跳转首页
        UserSessionCache.getInstance().markFirstRunDone();
        // Opened before finish, so the home page replaces this screen. The behaviour event below
        // is still sent from this instance.
        HomeActivity.launch(this, StringDecoder.decode(""));
        finish();

        //用户行为追踪
        AnalyticsEvents.newEvent(StringDecoder.decode(""))
                .put(StringDecoder.decode(""), entrance)
                .put(StringDecoder.decode(""), authAllowed ? StringDecoder.decode("") : StringDecoder.decode(""))
                .track();
    }
}
