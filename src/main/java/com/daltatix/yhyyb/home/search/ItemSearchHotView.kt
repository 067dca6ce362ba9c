/*
 * A ConstraintLayout row for one hot-search keyword. Setting bean writes the keyword into the text
 * view and loads its tag image with Glide.
 */
package com.daltatix.yhyyb.home.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2SearchInfoBean
import com.daltatix.yhyyb.databinding.ItemSearchHotBinding

class ItemSearchHotView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: ItemSearchHotBinding

    var bean: GameV2SearchInfoBean.HotKeyword? = null
        set(value) {
            field = value

            // A null bean leaves the previous text and image on screen.
            value?.let {
                binding.tvHistory.setText(it.keyword)

                // With an empty tagUrl no load is started, so ivTag keeps whatever image it
                // already showed.
                if (it.tagUrl.isNotEmpty()) {
                    Glide.with(context).load(it.tagUrl).into(binding.ivTag)
                }
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.item_search_hot, this)

        binding = ItemSearchHotBinding.bind(this)
    }
}
