/*
 * Shows one album per ViewPager page, followed by a trailing status page. That page's item type
 * decides whether it shows loading, a load error or the end-of-data message. Each page is inflated
 * when the pager asks for it and is remembered by position in viewsByPosition, so refreshPage,
 * showLoadError and showEndOfList can update a page already on screen instead of waiting for it to
 * be rebuilt. New albums go in front of the status page through insertItemsBeforeLast, which keeps
 * that page last. Retry and item clicks are passed on to listeners the hosting fragment installs.
 */
package cn.zenrevik.hifi.ui.albumlibrary.calendar;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.common.uilib.MultipleStatusView;
import cn.zenrevik.common.utils.ImageLoader;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.request.bean.album.AlbumItem;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarAdapter extends PagerAdapter
{
    /**
     * The adapter's own list; lists handed in are copied into it, never kept.
     */
    private List<AlbumItem> items = new ArrayList<>();
    /**
     * Live page views keyed by position, filled in instantiateItem and emptied in destroyItem; a
     * missing key means that page is not attached right now.
     */
    private Map<Integer,View> viewsByPosition = new HashMap<>();
    private View.OnClickListener retryClickListener;
    private OnPagerItemClickListener itemClickListener;

    public CalendarAdapter(List<AlbumItem> items)
    {
        // A null or empty list leaves the adapter with zero pages.
        if (ObjectUtils.isNotEmpty(items)) {
            this.items.addAll(items);
        }
    }

    public void setRetryClickListener(View.OnClickListener l) {
        this.retryClickListener = l;
    }

    public void setItemClickListener(OnPagerItemClickListener l) {
        this.itemClickListener = l;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position)
    {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.album_list_item, container, false);
        final MultipleStatusView statusView = (MultipleStatusView) view.findViewById(R.id.multiplestatusview);
        AlbumItem item = items.get(position);

        // Retry first puts this page back into loading, then lets the fragment start the request;
        // the outcome later arrives through showLoadError, showEndOfList or refreshPage.
        statusView.setOnRetryClickListener(v -> {
            // 点击加载出错，重新加载
            statusView.showLoading();  //显示加载中的View
            if (retryClickListener != null) {
                retryClickListener.onClick(v);
            }
        });

        // position is captured when the page is built; the fragment re-checks bounds and item type
        // before acting on it.
        statusView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });

        // Any other item type falls through and leaves the status view as the layout inflated it.
        switch (item.getItemType())
        {
            case AlbumItem.DATA: // 专辑内容
                statusView.showContent();
                bindAlbumItem(statusView, item);
                break;
            case AlbumItem.LOADING: // 加载中
                statusView.showLoading();
                break;
            case AlbumItem.ERROR: // 加载出错
                statusView.showError();
                break;
            case AlbumItem.END: // 没有更多数据
                statusView.showEmpty("专辑数据加载完毕，没有更多内容了");
                break;
        }

        // Registered before returning so later status updates can reach this page; the returned
        // view is also the key object isViewFromObject compares against.
        viewsByPosition.put(position, view);
        container.addView(view);
        return view;
    }

    private void bindAlbumItem(MultipleStatusView statusView, AlbumItem item)
    {
        TextView title = (TextView) statusView.findViewById(R.id.tv_title);
        title.setText(item.getAlbumsOfDay().getTitle());

        TextView name = (TextView) statusView.findViewById(R.id.tv_name);
        name.setText(item.getAlbumsOfDay().getName());

        TextView artist = (TextView) statusView.findViewById(R.id.tv_artist);
        artist.setText(item.getAlbumsOfDay().getArtist());

        ImageLoader.showImage((ImageView) statusView.findViewById(R.id.album_image_view),
                item.getAlbumsOfDay().getPic_1024());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        viewsByPosition.remove(position);
        container.removeView((View) object);
    }

    /**
     * Used after an insert has pushed the status page along: the view at position was built for
     * the status page, but the item there is now an album, so it is switched to content and bound
     * again. Positions with no live view are skipped, because instantiateItem will bind them
     * correctly later.
     */
    public void refreshPage(int position) {
        if (viewsByPosition.containsKey(position))
        {
            View view = viewsByPosition.get(position);
            MultipleStatusView statusView = (MultipleStatusView) view.findViewById(R.id.multiplestatusview);
            statusView.showContent();
            bindAlbumItem(statusView, getItem(position));
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    public void appendItems(List<AlbumItem> items) {
        if (!ObjectUtils.isEmpty(items)) {
            this.items.addAll(new ArrayList<>(items));
            notifyDataSetChanged();
        }
    }

    public void insertItemsBeforeLast(List<AlbumItem> items) {
        if (!ObjectUtils.isEmpty(items)) {
            // Inserting at size - 1 places the new albums before the status page, so the list must
            // already hold at least one item. With 11 items (10 albums and the status page) and 10
            // new albums, the albums land at 10 to 19 and the status page moves to 20.
            this.items.addAll(this.items.size() - 1, new ArrayList<>(items));
            notifyDataSetChanged();
        }
    }

    public AlbumItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Marks the last item as an error so a page built later shows the error too, and updates the
     * live page now unless it is already showing content.
     */
    public void showLoadError() {
        items.get(getCount() -1).setItemType(AlbumItem.ERROR);
        View view = viewsByPosition.get(getCount() - 1);
        if (view != null) {
            MultipleStatusView statusView = (MultipleStatusView) view.findViewById(R.id.multiplestatusview);
            if (statusView.getViewStatus() != MultipleStatusView.STATUS_CONTENT) {
                statusView.showError();
            }
        }
    }

    /**
     * Same as showLoadError, but uses type 4 and the end-of-data message.
     */
    public void showEndOfList() {
        // Changing the item type first means a page instantiated later, after scrolling away and
        // back, also shows the end message.
        items.get(getCount() -1).setItemType(AlbumItem.END);
        View view = viewsByPosition.get(getCount() - 1);
        if (view != null) {
            MultipleStatusView statusView = (MultipleStatusView) view.findViewById(R.id.multiplestatusview);
            if (statusView.getViewStatus() != MultipleStatusView.STATUS_CONTENT) {
                statusView.showEmpty("专辑数据加载完毕，没有更多内容了");
            }
        }
    }


    /**
     * Receives the position captured when the clicked page was built.
     */
    interface OnPagerItemClickListener {
        void onItemClick(int pos);
    }
}
