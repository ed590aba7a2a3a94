/*
 * Hosts a search screen: a text field above two child fragments, a history/hot-word page and a
 * result page, with one shown at a time. The factories put hot words and an optional query into
 * the arguments. onViewCreated creates or recovers the children and then wires the listeners.
 * Keyboard searches, history or hot-word taps and a preset query all go through performSearch,
 * which records the keyword, switches to results and runs the search there. Emptying the field
 * switches back to history.
 */
package cn.zenrevik.hifi.ui.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zenrevik.common.config.ConfigManager;
import cn.zenrevik.common.utils.ToastUtils;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.BaseFragment;
import cn.zenrevik.hifi.request.bean.search.HotWord;
import cn.zenrevik.hifi.ui.search.history.SearchHistoryFragment;
import cn.zenrevik.hifi.ui.search.result.SearchResultFragment;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;

public class SearchFragment extends BaseFragment {

    @BindView(R.id.search_view)
    EditText mSearchView;
    @BindView(R.id.iv_close)
    ImageView mIvClose;

    private SearchHistoryFragment historyFragment;
    private SearchResultFragment resultFragment;
    private TextWatcher textWatcher;

    public SearchFragment() {
    }

    public static SearchFragment newInstance(ArrayList<HotWord> hotWords) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        // Hot words are stored only when non-empty, so the history page fetches its own when the
        // key is absent.
        if (ObjectUtils.isNotEmpty(hotWords)) {
            args.putParcelableArrayList("hotWords", hotWords);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 指定关键字直接搜索，不需要用户点击搜索按钮
     */
    public static SearchFragment newInstance(ArrayList<HotWord> hotWords, String query) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        if (ObjectUtils.isNotEmpty(hotWords)) {
            args.putParcelableArrayList("hotWords", hotWords);
        }
        // The query key is written even when the value is null. Its presence alone makes the
        // result page show first and triggers the search in onLazyInitView.
        args.putString("query", query);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // After a restore the children already exist, so they are looked up rather than created
        // again.
        if (findChildFragment(SearchHistoryFragment.class) == null) {
            historyFragment = SearchHistoryFragment.newInstance(getArguments().getParcelableArrayList("hotWords"));
            resultFragment = SearchResultFragment.newInstance();
            // Index 1 shows the result page first when a query was given; otherwise index 0, the
            // history page, is shown.
            loadRootFragments(R.id.content_view, getArguments().containsKey("query") ? 1 : 0, historyFragment, resultFragment);
        } else {
            historyFragment = findChildFragment(SearchHistoryFragment.class);
            resultFragment = findChildFragment(SearchResultFragment.class);
        }

        // Runs after the children are known because one listener is attached to historyFragment.
        bindListeners(view);
    }

    private void bindListeners(View view) {
        view.findViewById(R.id.tv_close).setOnClickListener(v -> pop());
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied field returns to the history page and hides the clear icon. Any text
                // only shows the icon and leaves the current page as it is.
                if (ObjectUtils.isEmpty(s)) {
                    showHistoryPage();
                    mIvClose.setVisibility(View.GONE);
                } else {
                    mIvClose.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mSearchView.addTextChangedListener(textWatcher);
        mSearchView.setOnEditorActionListener((v, actionId, event) -> {
            boolean isHandled = false;
            // IME_NULL also covers the Enter key. Returning true consumes the event.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                String keyword = mSearchView.getText().toString().trim();
                performSearch(keyword);
                isHandled = true;
            }
            return isHandled;
        });
        // The tapped history entry or hot word is copied into the field so the field matches the
        // results shown.
        historyFragment.setOnSearchListener(keyword -> {
            mSearchView.setText(keyword);
            performSearch(keyword);
        });
        // Clearing the text fires the watcher above, which switches back to the history page.
        mIvClose.setOnClickListener(v -> mSearchView.setText(""));
    }

    public void performSearch(String keyword) {
        // An empty keyword stops here with a toast and the page stays unchanged.
        if (ObjectUtils.isEmpty(keyword)) {
            ToastUtils.show("");
            return;
        }
        hideSoftInput();
        showResultPage();
        // Records the keyword under the same key the history page reads when it becomes visible
        // again.
        ConfigManager.addToRecentList("key_search_history", keyword, 10, false);
        resultFragment.search(keyword);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Hides the keyboard whenever this screen stops being the visible one.
        hideSoftInput();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // On first lazy init a preset query runs at once; without one the keyboard opens on the
        // field.
        if (getArguments().containsKey("query")) {
            String keyword = getArguments().getString("query");
            mSearchView.setText(keyword);
            performSearch(keyword);
        } else {
            showSoftInput(mSearchView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded because the field can be null once view bindings are cleared.
        if (mSearchView != null) {
            mSearchView.removeTextChangedListener(textWatcher);
        }
    }

    /**
     * showHideFragment shows its first argument and hides the second.
     */
    private void showHistoryPage() {
        showHideFragment(historyFragment, resultFragment);
    }

    private void showResultPage() {
        showHideFragment(resultFragment, historyFragment);
    }
}
