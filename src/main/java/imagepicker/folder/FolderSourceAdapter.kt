package imagepicker.folder

import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter whose list changes are computed by an AsyncListDiffer.
 */
abstract class FolderSourceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()
