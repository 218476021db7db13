/*
 * Each call returns a new AsyncListDiffer bound to the given folder source adapter.
 */
package imagepicker.folder

import androidx.recyclerview.widget.AsyncListDiffer
import diff.ItemDiffCallback

class AdapterProvider(
    private val source: FolderSourceAdapter
) : () -> AsyncListDiffer<*> {
    override fun invoke(): AsyncListDiffer<*> {
        return AsyncListDiffer(source, ItemDiffCallback(0))
    }
}
