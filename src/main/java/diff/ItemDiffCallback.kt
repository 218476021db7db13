package diff

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares list items by equality, whatever the kind the caller passes.
 */
class ItemDiffCallback(@Suppress("UNUSED_PARAMETER") kind: Int) : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
