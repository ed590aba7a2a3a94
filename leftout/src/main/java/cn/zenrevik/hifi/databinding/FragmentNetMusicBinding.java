/*
 * Holds typed references to a fragment layout's root, swipe-refresh container and recycler view.
 * The constructor maps the view tree once, using the static id table, and marks the binding dirty.
 * The layout has no bound variables, so executeBindings only clears the dirty flags, and the class
 * works as a holder of view references. bind checks the root's layout tag before it builds
 * anything.
 */
package cn.zenrevik.hifi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrevik.hifi.R;

public class FragmentNetMusicBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    public final SwipeRefreshLayout swipeLayout;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        includedLayouts = null;
        // Maps view ids to slots in the bindings array: the swipe layout goes to slot 1 and the
        // recycler view to slot 2, while slot 0 is always the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeLayout, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    public FragmentNetMusicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root,0);
        this.mDirtyFlags = -1L;
        // The 3 is the number of slots: the root plus the two views found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds);
        this.mRootLayout = (LinearLayout)bindings[0];
        // The root's tag is cleared here, and setRootTag then attaches this binding to the root
        // view.
        this.mRootLayout.setTag(null);
        this.recyclerView = (RecyclerView)bindings[2];
        this.swipeLayout = (SwipeRefreshLayout)bindings[1];
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the only flag because the layout has no variables, so any nonzero value
            // just means a pass is pending.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static FragmentNetMusicBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Only a view carrying this layout's tag is accepted; any other view throws instead of
        // having its children cast to the wrong types.
        if (!"layout/fragment_net_music_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentNetMusicBinding(component, view);
        }
    }
}
