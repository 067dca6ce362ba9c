/*
 * An abstract tree node whose children list may be null.
 */
package unnamed

abstract class TreeNode {
    abstract val children: List<TreeNode>?
}
