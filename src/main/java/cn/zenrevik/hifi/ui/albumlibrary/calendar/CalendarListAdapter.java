/*
 * Renders album sections for a RecyclerView. Header rows show a year title; item rows show the
 * release month and day, the album title and a small cover. currentYear remembers the year of the
 * last row appended, so the next page of data can tell whether it needs a new year header.
 */
package cn.zenrevik.hifi.ui.albumlibrary.calendar;

import android.widget.ImageView;

import cn.zenrevik.common.utils.ImageLoader;
import cn.zenrevik.common.utils.TimeUtil;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.ui.albumlibrary.detail.AlbumSection;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CalendarListAdapter extends BaseSectionQuickAdapter<AlbumSection,BaseViewHolder> {
    public CalendarListAdapter(List<AlbumSection> data) {
        super(R.layout.fragment_album_list_item, R.layout.fragment_album_list_header, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumSection item) {
        // The format has no year, so the year appears only in the section headers.
        helper.setText(R.id.tv_time, TimeUtil.dateToString(item.t.getOnlineDate(),"MM月dd日"))
                .setText(R.id.tv_album_name, item.t.getTitle());

        ImageLoader.showImage((ImageView) helper.getView(R.id.iv_album_icon),item.t.getPic_60());
    }

    @Override
    protected void convertHead(BaseViewHolder helper, AlbumSection item) {
        helper.setText(R.id.tv_section_title, item.header);
    }

    private String currentYear;

    public String getCurrentYear() {
        return currentYear;
    }

    public void setCurrentYear(String currentYear) {
        this.currentYear = currentYear;
    }
}
