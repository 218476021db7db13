package app.acquisition;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ItemClickListener implements View.OnClickListener {
    public final ImagePreviewAdapter owner;
    public final ImagePreviewAdapter.ImagePreviewViewHolder holder;
    public final int actionType;

    public ItemClickListener(ImagePreviewAdapter owner, ImagePreviewAdapter.ImagePreviewViewHolder holder, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        int id = actionType;
        {
            switch (id) {
                // Case 0 does nothing.
                case 0:
                    return;

                default:
                    // remove the image at the holder's position
                    ImagePreviewAdapter adapter = owner;
                    ImagePreviewAdapter.ImagePreviewViewHolder viewHolder = holder;

                    // The callback runs before the removal, so it still sees the list with the
                    // image at that position.
                    Function1 removedItem = adapter.onImageRemoved;
                    if (removedItem != null) {
                        removedItem.invoke(viewHolder.getBindingAdapterPosition());
                    }

                    // The position is read for the remove and for the adapter call, so both use the same
                    // position only if it does not change between them.
                    adapter.getItems().remove(viewHolder.getBindingAdapterPosition());
                    adapter.notifyItemRangeRemoved(viewHolder.getBindingAdapterPosition(), 1);
                    return;
            }
        }
    }
}
