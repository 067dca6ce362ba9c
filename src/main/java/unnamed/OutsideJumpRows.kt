/*
 * Wraps outside-jump products and the app config in list rows whose item type, 1 to 3, picks the
 * provider with the same itemViewType. Each provider binds its layout from the row's bean and
 * loads images through Glide. A row's itemType and its provider's itemViewType must stay equal, or
 * rows reach the wrong provider and are left unbound.
 */
package unnamed

import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemOutsideGameSearchResultListBinding
import com.daltatix.yhyyb.home.outside_jump.OutsideGameShowActivityAdapter
import com.youth.banner.Banner

// Rows of an outside-jump game category (OutsideJumpGameListAdapter) and their providers.

/** A game shown as a list row (ProductProviderA). */
class ProductListItem(val product: ProductInfo3) : ListItem {
    override val itemType: Int get() = 1
}

/** A game shown as a card (ProductProviderB), for categories of styleType 2. */
class ProductCardItem(val product: ProductInfo3) : ListItem {
    override val itemType: Int get() = 2
}

/** The app config's activity banners above the first page of the default category (ProductProviderC). */
class AppConfigItem(val config: AppConfig) : ListItem {
    override val itemType: Int get() = 3
}

class ProductProviderA : BaseItemProvider() {
    override val itemViewType: Int get() = 1

    override val layoutId: Int get() = R.layout.item_outside_game_search_result_list

    override fun convert(holder: BaseViewHolder, item: ListItem) {
        // A row of another class makes the cast yield null, so convert stops and the view keeps
        // whatever it showed before.
        val product = (item as? ProductListItem)?.product ?: return
        val binding = ItemOutsideGameSearchResultListBinding.bind(holder.itemView)
        // The grey drawable shows both while loading and on failure. Corners are rounded by the
        // wan_dp_14 dimension, converted to pixels.
        Glide.with(context).load(product.iconUrl).placeholder(R.drawable.bg_f4f4f4_c14).error(R.drawable.bg_f4f4f4_c14)
            .apply(RequestOptions().transform(RoundedCorners(context.resources.getDimensionPixelSize(R.dimen.wan_dp_14)))).into(binding.ivGameIcon)
        binding.tvGameName.text = product.productName
        binding.tvGameSubTitle.text = product.simpleDesc
        binding.tvMoney.text = product.incomeStr
        binding.gameScoreRatingBar.setScore(product.star, product.starScore)
    }
}

class ProductProviderB : BaseItemProvider() {
    override val itemViewType: Int get() = 2

    override val layoutId: Int get() = R.layout.lo_item_outside_jump_card

    override fun convert(holder: BaseViewHolder, item: ListItem) {
        val product = (item as? ProductCardItem)?.product ?: return
        // The poster fills the card, with the same grey drawable shown while loading and on error.
        Glide.with(context).load(product.posterUrl).placeholder(R.drawable.bg_f4f4f4_c6).error(R.drawable.bg_f4f4f4_c6)
            .into(holder.getView<ImageView>(R.id.iv))
        holder.setText(R.id.tvGameName, product.productName)
        holder.setText(R.id.tvMoney, product.incomeStr)
    }
}

class ProductProviderC : BaseItemProvider() {
    override val itemViewType: Int get() = 3

    override val layoutId: Int get() = R.layout.lo_item_outside_jump_config_banner

    override fun convert(holder: BaseViewHolder, item: ListItem) {
        val config = (item as? AppConfigItem)?.config ?: return
        // The context must be a FragmentActivity or the cast throws. The observer ties the banner
        // to that activity's lifecycle, and the adapter gets its own mutable copy of the banners
        // list.
        holder.getView<Banner<BannerItem, OutsideGameShowActivityAdapter>>(R.id.banner)
            .addBannerLifecycleObserver(context as FragmentActivity)
            .setAdapter(OutsideGameShowActivityAdapter(config.banners.toMutableList()))
    }
}
