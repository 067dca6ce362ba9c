/*
 * A row whose itemType is always 6, whatever its fields hold; selected is the only field that can
 * change after creation.
 */
package unnamed

import com.daltatix.yhyyb.bean.GameV2ClassificationBean

/** A classification row: one category tab (outside-jump classes) or the home list's category row (type 6). */
class ClassificationItem(
    val category: StyleSpec = StyleSpec(),
    var selected: Boolean = false,
    val categories: List<GameV2ClassificationBean> = emptyList(),
) : ListItem {
    override val itemType: Int get() = 6
}
