/*
 * Shows stored search history as a list topped by a header that holds a clean-history button and a
 * flex grid of hot words. setupViews builds both adapters and the presenter. bindEvents turns taps
 * into keywords for the parent's OnSearchListener or edits the stored list. History is reread from
 * ConfigManager whenever the page becomes visible. Hot words come from the arguments or, when none
 * were passed, from HistoryPresenter. onDestroy releases the presenter and drops the listener.
 */
package cn.zenrevik.hifi.ui.search.history;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zenrevik.common.App;
import cn.zenrevik.common.config.ConfigManager;
import cn.zenrevik.common.uilib.MultipleStatusView;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.BaseFragment;
import cn.zenrevik.hifi.request.bean.search.HotWord;
import cn.zenrevik.hifi.ui.search.HotWordAdapter;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryFragment extends BaseFragment implements SearchHistoryView {
    @BindView(R.id.recycler_view)
    RecyclerView mRvSearchHistory;

    private SearchHistoryAdapter historyAdapter;
    private HotWordAdapter hotWordAdapter;
    private HistoryPresenter presenter;
    private MultipleStatusView statusView;

    private OnSearchListener searchListener;

    private RecyclerView hotWordsView;
    private View headerView;

    public SearchHistoryFragment() {
    }

    public static SearchHistoryFragment newInstance(ArrayList<HotWord> hotWords) {
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        Bundle args = new Bundle();
        // Only a non-empty list is stored, so an absent key makes onLazyInitView request hot words
        // from the presenter.
        if (ObjectUtils.isNotEmpty(hotWords)) {
            args.putParcelableArrayList("hotWords", hotWords);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler_view, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViews();
        bindEvents(view);
    }

    private void setupViews() {
        mRvSearchHistory.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRvSearchHistory.setLayoutManager(manager);

        // Starts without data; refreshHistory fills the list each time the page becomes visible.
        historyAdapter = new SearchHistoryAdapter(null);
        mRvSearchHistory.setAdapter(historyAdapter);

        headerView = LayoutInflater.from(activity).inflate(R.layout.fragment_search_history_header, null);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(App.getInstance());
        layoutManager.setFlexDirection(0);
        layoutManager.setJustifyContent(0);
        hotWordsView = headerView.findViewById(R.id.recycler_view);
        hotWordsView.setLayoutManager(layoutManager);
        hotWordAdapter = new HotWordAdapter(null);
        hotWordsView.setAdapter(hotWordAdapter);
        historyAdapter.addHeaderView(headerView);
        // Keeps the header visible alongside the empty view, so hot words and the clean button
        // still appear when there is no history.
        historyAdapter.setHeaderAndEmpty(true);
        statusView = new MultipleStatusView(App.getInstance());
        historyAdapter.setEmptyView(statusView);
        statusView.showEmpty();

        // The presenter holds this fragment as its view until release in onDestroy.
        presenter = new HistoryPresenter(this);
    }

    private void bindEvents(View view) {
        historyAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            if (searchListener != null) {
                searchListener.onSearch(historyAdapter.getItem(position));
            }
        });
        hotWordAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            if (searchListener != null) {
                searchListener.onSearch(hotWordAdapter.getItem(position).getWord());
            }
        });
        // Saves an empty list under the history key, then rereads it so the rows and the history
        // label clear.
        headerView.findViewById(R.id.tv_clean_history).setOnClickListener(v -> {
            ConfigManager.setStringList("key_search_history", new ArrayList<>(), false);
            refreshHistory();
        });
        // The delete icon is the only registered child target. Its tap removes that row and saves
        // the remaining rows back as the history.
        historyAdapter.setOnItemChildClickListener((adapter, itemView, position) -> {
            historyAdapter.remove(position);
            ConfigManager.setStringList("key_search_history", historyAdapter.getData(), false);
        });


    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Rereading here picks up keywords that searches added while the result page was in front.
        refreshHistory();
    }

    private void refreshHistory() {
        List<String> list = ConfigManager.getStringList("key_search_history");
        // The history label is hidden when the stored list is empty or absent.
        headerView.findViewById(R.id.history_label).setVisibility(ObjectUtils.isEmpty(list) ? View.GONE : View.VISIBLE);
        historyAdapter.setNewData(list);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        if (getArguments().containsKey("hotWords")) {
            showHotWords(getArguments().getParcelableArrayList("hotWords"));
        } else {
            presenter.loadHotWords();
        }

    }

    @Override
    public void showHotWords(List<HotWord> list) {
        // The hot-word label is hidden when the list is empty or null.
        headerView.findViewById(R.id.tv_hot_word_label).setVisibility(ObjectUtils.isEmpty(list) ? View.GONE : View.VISIBLE);
        hotWordAdapter.setNewData(list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending hot-word request and detaches this fragment from the presenter.
        presenter.release();
        searchListener = null;
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.searchListener = listener;
    }

    /**
     * Implemented by the parent to run a search for a tapped history entry or hot word.
     */
    public interface OnSearchListener {
        void onSearch(String keyword);
    }
}
