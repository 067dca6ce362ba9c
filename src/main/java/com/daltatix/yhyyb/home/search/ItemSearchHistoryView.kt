/*
 * A ConstraintLayout row for one search-history keyword. It inflates item_search_history into
 * itself and binds it. It exposes the displayed text and shows or hides the delete icon through
 * switchEditMode.
 */
package com.daltatix.yhyyb.home.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemSearchHistoryBinding

class ItemSearchHistoryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: ItemSearchHistoryBinding

    var editMode: Boolean = false
        private set

    var text: String = ""
        get() {
            return binding.tvHistory.text.toString()
        }
        set(value) {
            field = value
            binding.tvHistory.setText(value)
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.item_search_history, this)

        binding = ItemSearchHistoryBinding.bind(this)
    }

    fun switchEditMode(isEdit: Boolean) {
        editMode = isEdit

        // GONE also removes the icon's space from the layout when not editing.
        binding.ivDelete.visibility = if (isEdit) VISIBLE else GONE
    }
}
