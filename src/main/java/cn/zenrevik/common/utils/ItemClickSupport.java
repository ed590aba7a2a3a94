/*
 * Adds item click handling to a RecyclerView by installing listeners on each child view as it
 * attaches to the window. The instance is kept in the RecyclerView's tag, so addTo returns the
 * same object for the same view until removeFrom clears it. Because listeners are bound only at
 * attach time, setOnItemClickListener must be called before children attach; views already on
 * screen are not updated until they attach again.
 */
package cn.zenrevik.common.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrevik.common.R;

public class ItemClickSupport {
    private final RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    /**
     * Shared by every child view; it resolves the tapped view's adapter position at click time
     * rather than binding time.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                // The position can be RecyclerView.NO_POSITION (-1) if the adapter changed and
                // layout has not run since.
                itemClickListener.onItemClick(recyclerView, holder.getAdapterPosition(), view);
            }
        }
    };

    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                // Returning the listener's answer tells the framework whether the long press was
                // consumed.
                return itemLongClickListener.onItemLongClick(recyclerView, holder.getAdapterPosition(), v);
            }

            return false;
        }
    };

    private RecyclerView.OnChildAttachStateChangeListener attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Listeners are bound only if one is set at attach time; a null item listener leaves
            // the child view's own listener alone.
            if (itemClickListener != null) {
                view.setOnClickListener(clickListener);
            }

            if (itemLongClickListener != null) {
                view.setOnLongClickListener(longClickListener);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {

        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The tag is what lets addTo and removeFrom find this instance again.
        this.recyclerView.setTag(R.id.item_click_support, this);
        this.recyclerView.addOnChildAttachStateChangeListener(attachStateListener);
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        // Reuses the instance stored in the tag, so repeated calls do not stack attach listeners.
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (support == null) {
            support = new ItemClickSupport(view);
        }
        return support;
    }

    /**
     * Returns null for a null view, or the detached instance, which is null if none was attached.
     */
    public static ItemClickSupport removeFrom(RecyclerView view) {
        if (view == null) {
            return null;
        }

        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (support != null) {
            support.removeListeners(view);
        }
        return support;
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    /**
     * Clearing the tag makes the next addTo build a fresh instance. Listeners already set on child
     * views are left as they are.
     */
    private void removeListeners(RecyclerView view) {
        view.removeOnChildAttachStateChangeListener(attachStateListener);
        view.setTag(R.id.item_click_support, null);
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, int position, View v);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView parent, int position, View v);
    }
}
