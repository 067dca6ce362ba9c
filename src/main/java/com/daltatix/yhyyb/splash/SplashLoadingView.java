/*
 * Shows the splash-stage loading screen. It inflates and binds its layout and, when hosted by a
 * FragmentActivity, sets up a vertically looping banner of three entries. The text of each entry
 * is chosen by its position. The banner and progress view start hidden, and showAndLoading keeps
 * them hidden, so only the layout's other content appears. hide hides the whole view, and
 * onRunningGame does nothing.
 */
package com.daltatix.yhyyb.splash;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.databinding.LayoutSplashLoadingBinding;
import com.daltatix.yhyyb.game.bussiness.widget.loading.GameContainerLoadingView;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import unnamed.CardInfo;
import unnamed.HiddenColor;
import unnamed.StringDecoder;

public class SplashLoadingView extends GameContainerLoadingView {
    /**
     * Assigned in init, which both constructors call, so it is set before any other method runs.
     */
    private LayoutSplashLoadingBinding binding;

    public SplashLoadingView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_splash_loading, this);
        binding = LayoutSplashLoadingBinding.bind(this);
        // The banner needs a FragmentActivity as its lifecycle owner; any other context skips
        // banner setup, though the banner is still hidden below.
        if (context instanceof FragmentActivity) {
            // These three entries only fix the page count; onBindView ignores their values and
            // builds text from the position.
            List<String> datas = new ArrayList<String>();
            datas.add("");
            datas.add("");
            datas.add("");

            SplashBannerAdapter adapter = new SplashBannerAdapter(datas);


            // Ties the banner's looping to the activity lifecycle, scrolls vertically and advances
            // every 1000 ms.
            binding.banner.addBannerLifecycleObserver((FragmentActivity) context)
                    .setAdapter(adapter)
                    .setOrientation(RecyclerView.VERTICAL)
                    .setLoopTime(1000)
                    .setIndicator(new CircleIndicator(getContext()), false);
        }
        // 开始的时候不显示任何内容
        binding.banner.setVisibility(GONE);
        // Both stay hidden from the start regardless of context.
        binding.laProgress.setVisibility(GONE);
    }

    @Override
    public void onRunningGame(@NonNull CardInfo cardInfo) {

    }

    @Override
    public void hide() {
        // Hides the whole loading view rather than only the banner and progress children.
        setVisibility(GONE);
    }

    @Override
    public void showAndLoading() {
        // Keeps the banner and progress hidden, so showing the loading state reveals neither.
        binding.banner.setVisibility(GONE);
        binding.laProgress.setVisibility(GONE);
    }


    public static class SplashBannerAdapter extends BannerAdapter<String, SplashBannerAdapter.BannerViewHolder> {
        public static class BannerViewHolder extends RecyclerView.ViewHolder {
            public TextView bannerText;

            public BannerViewHolder(@NonNull View view) {
                super(view);
                // Holds the text view from the banner item layout that onBindView fills.
                bannerText = view.findViewById(R.id.tvBanner);
            }
        }


        public SplashBannerAdapter(List<String> mDatas) {
            super(mDatas);
        }

        @Override
        public SplashBannerAdapter.BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Passing false for attachToRoot leaves adding the item view to the RecyclerView.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_splash_banner, parent, false);
            return new BannerViewHolder(view);
        }

        @Override
        public void onBindView(SplashBannerAdapter.BannerViewHolder holder, String data, int position, int size) {
            // 这里才能真正写数据
            if (position == 0) {
                SpanUtils.with(holder.bannerText)
                        .append(StringDecoder.decode(""))
                        .setForegroundColor(HiddenColor.parse(StringDecoder.decode("")))
                        .append(StringDecoder.decode(""))
                        .setForegroundColor(HiddenColor.parse(StringDecoder.decode("")))
                        .append(StringDecoder.decode(""))
                        .setForegroundColor(HiddenColor.parse(StringDecoder.decode("")))
                        .create();
            } else if (position == 1) {
                SpanUtils.with(holder.bannerText)
                        .append(StringDecoder.decode(""))
                        .setForegroundColor(HiddenColor.parse(StringDecoder.decode("")))
                        .append(StringDecoder.decode(""))
                        .setForegroundColor(HiddenColor.parse(StringDecoder.decode("")))
                        .append(StringDecoder.decode(""))
                        .setForegroundColor(HiddenColor.parse(StringDecoder.decode("")))
                        .create();
            } else {
                SpanUtils.with(holder.bannerText)
                        .append(StringDecoder.decode(""))
                        .setForegroundColor(HiddenColor.parse(StringDecoder.decode("")))
                        .append(StringDecoder.decode(""))
                        .setForegroundColor(HiddenColor.parse(StringDecoder.decode("")))
                        .create();
            }
        }
    }

    public SplashLoadingView(Context context, @Nullable AttributeSet attrs) {
        // The XML constructor runs the same init, so inflated views get the same binding and
        // banner setup.
        super(context, attrs);
        init(context);
    }
}
