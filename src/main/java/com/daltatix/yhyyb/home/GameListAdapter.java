/*
 * Binds a list of GameBean items into game rows and lets a single tracked row play its preview.
 * The fragment reports the completely visible adapter range to changePlayPos. That method turns
 * the range into data indexes by subtracting the header count, marks the first playable item in
 * range as playing and clears the previously playing one. prePlayPosition holds that choice
 * between calls, and resetData and clearData stop it before the list is replaced. convert hands
 * each row's binding, its data index and the shared MediaController to GameItemBinder.
 */
package com.daltatix.yhyyb.home;

import android.view.View;
import android.widget.MediaController;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.databinding.ItemGameBinding;

import java.util.ArrayList;
import java.util.List;

import unnamed.GameBean;
import unnamed.GameItemBinder;
import unnamed.LoadMoreHelper;
import unnamed.LoadMoreProvider;
import unnamed.Logger2;
import unnamed.StringDecoder;

public class GameListAdapter extends BaseQuickAdapter<GameBean, BaseViewHolder> implements LoadMoreProvider {

    /**
     * Data index of the row currently marked playing, or -1 when none; it is a data index, not an
     * adapter position, so header rows are not counted.
     */
    private int prePlayPosition = -1;
    private final MediaController mediaController;

    public GameListAdapter(MediaController mediaController) {
        super(R.layout.item_game_list);
        this.mediaController = mediaController;
    }

    public GameListAdapter(@Nullable List<GameBean> data,
                           MediaController mediaController) {
        super(R.layout.item_game_list, data);
        this.mediaController = mediaController;
    }

    /**
     * Does nothing when the index is -1 or out of range after the list shrank; otherwise it clears
     * the flag, redraws the row and resets the index to -1.
     */
    private void stopLastPlayPos() {
        List<GameBean> items = getData();
        if (prePlayPosition >= 0 && prePlayPosition < items.size()) {
            items.get(prePlayPosition).playing = false;
            updateItemChanged(prePlayPosition);
            prePlayPosition = -1;
        }
    }

    private void updateItemChanged(int position) {
        // Adapter positions include header rows, so a data index is shifted before notifying; e.g.
        // with one header, data index 2 is adapter position 3.
        notifyItemChanged(position + getHeaderLayoutCount());
    }

    public void addListData(List<GameBean> datas) {
        // Null or empty pages are ignored, so addData is never called with nothing to add.
        if (datas == null || datas.isEmpty()) {
            return;
        }
        addData(datas);
    }

    @NonNull
    @Override
    public LoadMoreHelper addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Supplies the helper that getLoadMoreModule returns to the fragment for load-more
        // handling.
        return new LoadMoreHelper(baseQuickAdapter);
    }

    public void changePlayPos(int firstPos, int lastPos) {
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + firstPos
                + StringDecoder.decode("") + lastPos
                + StringDecoder.decode("") + prePlayPosition);
        List<GameBean> dataList = getData();
        // With no data there is nothing to play, and prePlayPosition is left as it is.
        if (dataList.isEmpty()) {
            Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        // Converts adapter positions to data indexes and clamps them. Example: one header, visible
        // range 0..4 and 3 items gives firstPos -1 → 0 and lastPos 3 → 2. A -1 from the layout
        // manager becomes -2 and then 0, so item 0 is still examined.
        firstPos -= getHeaderLayoutCount();
        if (firstPos < 0) {
            firstPos = 0;
        }
        lastPos -= getHeaderLayoutCount();
        if (lastPos > dataList.size() - 1) {
            lastPos = dataList.size() - 1;
        } else if (lastPos < 0) {
            lastPos = 0;
        }
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + firstPos
                + StringDecoder.decode("") + lastPos);
        boolean hasPlayPos = false;
        // Only the first playable item in range counts; the loop stops there whether or not that
        // item was already playing.
        for (int i = firstPos; i <= lastPos; i++) {
            GameBean team = dataList.get(i);
            if (team.canPlay()) {
                //判断是否已经在播放了
                if (i != prePlayPosition) {
                    team.playing = true;
                    updateItemChanged(i);
                    Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + i);
                    // stopLastPlayPos resets prePlayPosition to -1, so the log after it prints -1
                    // and the new index is stored only afterwards.
                    if (prePlayPosition >= 0) {
                        stopLastPlayPos();
                        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + prePlayPosition);
                    }
                    prePlayPosition = i;
                }
                hasPlayPos = true;
                break;
            }
        }
        // When no visible item can play, the previously playing row is stopped.
        if (!hasPlayPos && prePlayPosition >= 0) {
            stopLastPlayPos();
            prePlayPosition = -1;
        }
    }

    public void clearData() {
        if (prePlayPosition >= 0) {
            stopLastPlayPos();
        }
        // Playback is stopped before the list is swapped for a new empty one, so no stale index
        // outlives the data.
        setNewInstance(new ArrayList<>());
    }


    public int getDataSize() {
        return getData().size();
    }

    public void resetData(List<GameBean> datas) {
        if (prePlayPosition >= 0) {
            stopLastPlayPos();
        }
        // Playback is stopped even when the new list is null or empty, and in that case the old
        // items stay in the adapter.
        if (datas == null || datas.isEmpty()) {
            return;
        }
        setNewInstance(datas);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GameBean item) {
        View view = helper.getViewOrNull(R.id.guide_item_game);
        if (view != null) {
            ItemGameBinding bind = ItemGameBinding.bind(view);
            // getLayoutPosition counts header rows, so the header count is subtracted to pass the
            // data index; the last argument is null.
            GameItemBinder.bind(helper.getLayoutPosition() - getHeaderLayoutCount(), bind, item, mediaController, null);
        }
    }
}
