/*
 * Binds one music list row. The name and artist text views are filled from a Music bean, while the
 * duration view is only exposed for callers to set themselves. setMusic stores the bean, sets a
 * dirty bit and asks for a rebind. executeBindings later takes a snapshot of the flags and clears
 * them under the lock, then writes the bean's strings into the views. The constructor calls
 * invalidateAll so that the first pass runs even before any bean is set.
 */
package cn.zenrevik.hifi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.bean.Music;

public class MusicListItemBindingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView artistView;
    private long mDirtyFlags;
    @Nullable
    private Music music;
    @NonNull
    private final RelativeLayout mRootLayout;
    @NonNull
    public final TextView durationView;
    @NonNull
    public final TextView nameView;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            default:
                return false;
        }
    }

    static {
        includedLayouts = null;
        sViewsWithIds = new SparseIntArray();
        // Only the duration view is looked up by id, at slot 3. Slots 1 and 2 hold the name and
        // artist views, which carry bound expressions and have their tags cleared in the
        // constructor.
        sViewsWithIds.put(R.id.music_duration, 3);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and resetting the flags under the lock means a setMusic that arrives during
            // this pass sets a fresh bit and schedules another pass, so the change is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Music music = this.music;

        String artistMusicArtist = null;
        String name = null;

        // Bit 2 is the invalidate-all flag and bit 1 the music variable (setMusic), so mask 3
        // rebinds when either is set; a null music clears both text views.
        if ((dirtyFlags & 3L) != 0L && music != null) {
            artistMusicArtist = music.getArtist();
            name = music.getName();
        }

        // The texts are written even when music is null, so a row that is reused shows empty text
        // instead of the previous song.
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.artistView, artistMusicArtist);
            TextViewBindingAdapter.setText(this.nameView, name);
        }
    }

    public void setMusic(@Nullable Music music) {
        // The bean is stored before the flag is raised, so the pass that the flag triggers always
        // sees the new bean.
        this.music = music;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }
        this.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 2 overwrites a pending bit 1, but mask 3 covers both bits. For example,
            // flags 1 after setMusic become 2 here, and 2 & 3 is still nonzero, so everything
            // rebinds.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public MusicListItemBindingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root,0);
        // Starting at -1 sets every bit until invalidateAll narrows the flags to 2 a few lines
        // below.
        this.mDirtyFlags = -1L;
        // The 4 slots are the root, name, artist and duration views.
        Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, sViewsWithIds);
        this.mRootLayout = (RelativeLayout)bindings[0];
        this.mRootLayout.setTag(null);
        this.artistView = (TextView)bindings[2];
        this.artistView.setTag(null);
        this.durationView = (TextView)bindings[3];
        this.nameView = (TextView)bindings[1];
        this.nameView.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static MusicListItemBindingBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The root must carry the tag written for music_list_item_binding; any other view throws.
        if (!"layout/music_list_item_binding_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new MusicListItemBindingBinding(component, view);
        }
    }
}
