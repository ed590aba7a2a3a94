package cn.zenrevik.hifi.ui.collection.download;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.common.messagemgr.MsgID;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.ViewPagerItemFragment;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.core.observer.ext.DownloadMgrObserver;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.mod.download.DownloadState;
import cn.zenrevik.hifi.mod.download.DownloadTask;
import cn.zenrevik.hifi.mod.download.IDownloadMgr;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存管理：running tasks first, then the cached songs; a task pauses or resumes, either one is
 * deleted.
 */
public class DownloadFragment extends ViewPagerItemFragment {

    private DownloadAdapter adapter;

    public static DownloadFragment newInstance() {
        return new DownloadFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recycler_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DownloadAdapter();
        recyclerView.setAdapter(adapter);
        // Cached songs hide the pause button, so any child click on a Music row deletes it. On a
        // task row the delete button removes the task and the other button toggles pause.
        adapter.setOnItemChildClickListener((quickAdapter, v, position) -> {
            IDownloadMgr downloads = HifiModMgr.getDownloadMgr();
            Object item = adapter.getItem(position);
            if (item instanceof Music) {
                downloads.deleteLocalMusic((Music) item);
            } else if (v.getId() == R.id.btn_delete) {
                downloads.deleteTask((DownloadTask) item);
            } else if (isRunning((DownloadTask) item)) {
                downloads.pauseDownload((DownloadTask) item);
            } else {
                downloads.startTask((DownloadTask) item, false);
            }
        });
        // Attached here and detached in onDestroyView. After the view is gone, download events no
        // longer call refresh on it.
        MsgMgr.attachMessage(MsgID.OBSERVER_DOWNLOAD, downloadObserver);
        refresh();
    }

    /**
     * Running tasks come first, then cached songs, in one mixed list. Rows are told apart only by
     * their type, and click positions index this list.
     */
    private void refresh() {
        List<Object> items = new ArrayList<Object>(HifiModMgr.getDownloadMgr().getTasks());
        items.addAll(HifiModMgr.getDownloadMgr().getLocalMusics());
        adapter.setNewData(items);
    }

    private static boolean isRunning(DownloadTask task) {
        return task.state == DownloadState.Downloading || task.state == DownloadState.Waiting;
    }

    /**
     * A task or list change rebuilds the whole list. Progress only redraws rows, which read
     * task.progress again in convert.
     */
    private DownloadMgrObserver downloadObserver = new DownloadMgrObserver() {
        @Override
        public void onTaskChanged(DownloadTask task) {
            refresh();
        }

        @Override
        public void onDownloadListChanged() {
            refresh();
        }

        @Override
        public void onTaskProgress(DownloadTask task) {
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MsgMgr.detachMessage(MsgID.OBSERVER_DOWNLOAD, downloadObserver);
    }

    static class DownloadAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        DownloadAdapter() {
            super(R.layout.download_list_item, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // Every row is either a DownloadTask or a Music; anything that is not a task is cast
            // to Music.
            if (item instanceof DownloadTask) {
                DownloadTask task = (DownloadTask) item;
                helper.setText(R.id.name, task.music.getName())
                        .setText(R.id.tv_state, stateText(task))
                        .setText(R.id.btn_pause, isRunning(task) ? "暂停" : "继续")
                        .setVisible(R.id.btn_pause, true);
            } else {
                Music music = (Music) item;
                helper.setText(R.id.name, music.getName())
                        .setText(R.id.tv_state, music.getArtist())
                        .setVisible(R.id.btn_pause, false);
            }
            // Both buttons get listeners on every row, even where the pause button is hidden.
            helper.addOnClickListener(R.id.btn_pause).addOnClickListener(R.id.btn_delete);
        }

        private static String stateText(DownloadTask task) {
            switch (task.state) {
                case Downloading:
                    // progress is scaled by 100 and truncated. For example, 0.456 shows as 45%.
                    return "正在缓存 " + (int) (task.progress * 100) + "%";
                case Paused:
                    return "已暂停";
                case Failed:
                    return "缓存失败";
                // Waiting and any state not listed show the waiting text.
                default:
                    return "等待缓存";
            }
        }
    }
}
