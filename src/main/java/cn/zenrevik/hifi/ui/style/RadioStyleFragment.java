/*
 * Shows a pager of music styles with one tab per Style, where each page is a StyleDetailFragment
 * for that style's id. On view creation it shows the loading state and starts a
 * RadioStylePresenter, which calls back showStyles, showEmpty or showError. Only showStyles stores
 * the list and builds the pager. getTitles and createFragment both read styles, which stays null
 * until then, so the pager must not be set up before that call. The sort icon opens a two-option
 * dialog whose choice goes to the style page now shown, and the search icon opens the artist
 * index.
 */
package cn.zenrevik.hifi.ui.style;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zenrevik.common.dialog.BaseOptionDialog;
import cn.zenrevik.common.dialog.OptionItem;
import cn.zenrevik.common.uilib.MultipleStatusView;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.BaseFragment;
import cn.zenrevik.hifi.base.ViewPagerFragment;
import cn.zenrevik.hifi.request.bean.Style;
import cn.zenrevik.hifi.ui.artistindex.index.ArtistIndexFragment;
import cn.zenrevik.hifi.ui.style.detail.StyleDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class RadioStyleFragment extends ViewPagerFragment implements RadioStyleView {

    @BindView(R.id.iv_sort_list)
    ImageView mIvSortList;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.multiplestatusview)
    MultipleStatusView mMultiplestatusview;

    private List<Style> styles;
    /**
     * Filled from styles on the first getTitles call and returned as is on every later call.
     */
    private Object[] styleArray;

    private RadioStylePresenter presenter;


    public static RadioStyleFragment newInstance() {
        return new RadioStyleFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_radio_style, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int getTabPosition() {
        return -1;
    }

    @Override
    protected Object[] getTitles() {
        if (styleArray != null) {
            return styleArray;
        }
        // The array is typed Style[], so each title entry handed to the pager is a Style object
        // rather than a string.
        styleArray = styles.toArray(new Style[styles.size()]);

        return styleArray;
    }

    @Override
    protected boolean shouldDeferSetup() {
        return true;
    }

    @Override
    protected BaseFragment createFragment(int index) {
        // The pager position indexes styles directly, because the titles were built from the same
        // list in the same order.
        return StyleDetailFragment.newInstance(styles.get(index).getSid());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The loading state stays until the presenter answers with content, an empty result or an
        // error.
        mMultiplestatusview.showLoading();

        presenter = new RadioStylePresenter(this);
        presenter.start();

        mIvSortList.setOnClickListener((v)->showSortDialog(activity));

        // 错误界面重试
        mMultiplestatusview.setOnRetryClickListener(v -> {
            // Retry shows loading again and repeats the same request through start.
            mMultiplestatusview.showLoading();
            presenter.start();
        });

        // 搜索按钮监听
        mIvSearch.setOnClickListener(v -> activity.start(ArtistIndexFragment.newInstance()));

    }

    public void showSortDialog(Activity activity){

        // 获取弹出框
        BaseOptionDialog dialog = new BaseOptionDialog(activity) {
            @Override
            protected String getDialogTitle() {
                return "选择排序类型";
            }

            /**
             * 创建Item
             * @return List
             */
            @Override
            protected List<OptionItem> createOptions() {
                List<OptionItem> optionItems = new ArrayList<>();
                optionItems.add(new OptionItem("按添加时间排序"));
                optionItems.add(new OptionItem("按专辑名排序"));
                return optionItems;
            }
        };

        // 监听
        dialog.setOptionClickListener((adapter, position) -> {
            // The first option sorts by created_at descending and the second by name ascending.
            // Any other position does nothing.
            if (position == 0) {
                applySort("created_at", "desc");

            } else if (position == 1) {
                applySort("name", "asc");

            }

        }).show();
    }


    /**
     * Asks the adapter for the page at the current pager position. The sort is passed on only if
     * that page is a StyleDetailFragment, so the other style pages keep their own order.
     */
    private void applySort(String sortField,String sortOrder){
        // 根据当前页获取Fragment
        Fragment fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());

        if (fragment instanceof StyleDetailFragment) {
            // 排序
            ((StyleDetailFragment) fragment).applySort(sortField, sortOrder);
        }
    }


    @Override
    protected void onPageChanged(int oldPosition, int newPosition) {
        // The tab being left goes back to normal weight and the new tab turns bold. Both casts
        // require every tab view to be a TextView.
        super.onPageChanged(oldPosition, newPosition);

        ((TextView) tabLayout.getTabView(oldPosition)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ((TextView) tabLayout.getTabView(newPosition)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void showStyles(List<Style> styles) {
        mMultiplestatusview.showContent();
        // The list must be stored before setupViewPager, because building the pager reads it
        // through getTitles and createFragment.
        this.styles = styles;

        setupViewPager();
    }

    @Override
    public void showEmpty(String message) {
        // The message is not used; only the empty state is shown.
        mMultiplestatusview.showEmpty();
    }

    @Override
    public void showError(String message) {
        mMultiplestatusview.showError();
    }
}
