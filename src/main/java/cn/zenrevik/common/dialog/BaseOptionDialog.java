/*
 * Bottom-sheet menu that lists subclass-supplied OptionItem rows in a RecyclerView, under a title
 * and above a cancel text. The constructor binds views with ButterKnife to the inflated
 * dialog_base layout, fills a DialogOptionAdapter from createOptions, and wires the clicks. Any
 * row tap or cancel tap dismisses the dialog, and an enabled row then reports its position to the
 * listener set with setOptionClickListener.
 */
package cn.zenrevik.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zenrevik.common.App;
import cn.zenrevik.common.R;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * 通用弹窗基类，可添加多个选项
 */
public abstract class BaseOptionDialog extends BaseBottomDialog {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_options)
    RecyclerView mRvOptions;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;


    private OnOptionClickListener optionClickListener;
    private DialogOptionAdapter optionAdapter;

    public BaseOptionDialog(Context context) {
        this(context, R.style.BottomDialog);
    }

    public BaseOptionDialog(@NonNull Context context, int theme) {
        super(context, theme);
        // contentView already exists here because the superclass constructor inflated it through
        // createContentView.
        unbinder = ButterKnife.bind(this, contentView);

        mRvOptions.setLayoutManager(new LinearLayoutManager(context));
        mRvOptions.setHasFixedSize(true);
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(
                App.getInstance())
                .color(Color.parseColor("#E8E8E8"))
                .size(1)
                .build();
        mRvOptions.addItemDecoration(divider);

        // createOptions is called during construction, so subclasses can't rely on their own field
        // values in it.
        optionAdapter = new DialogOptionAdapter(createOptions());
        mRvOptions.setAdapter(optionAdapter);
        optionAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Dismissal happens even for disabled rows; the listener is read at click time, so it
            // may be set after construction.
            dismiss();
            OptionItem option = optionAdapter.getItem(position);

            if (optionClickListener != null && option.isEnabled()) {
                optionClickListener.onOptionClick(view, position);
            }
        });

        // Visibility is decided once here; setCancelVisible changes the cancel text later, and
        // setTitle replaces the default "title" text.
        mTvTitle.setVisibility(shouldShowTitle() ? View.VISIBLE : View.GONE);
        mTvTitle.setText(getDialogTitle());
        mTvCancel.setVisibility(shouldShowCancel() ? View.VISIBLE : View.GONE);
        mTvCancel.setOnClickListener(view -> {
            dismiss();
        });
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_base, null);
    }

    protected abstract List<OptionItem> createOptions();

    protected String getDialogTitle() {
        return "title";
    }

    @Override
    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    private boolean shouldShowTitle() {
        return true;
    }

    /**
     * Overriding this takes effect only during construction; afterwards use setCancelVisible.
     */
    public boolean shouldShowCancel() {
        return true;
    }

    public void setCancelVisible(boolean visible){
        mTvCancel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public BaseOptionDialog setOptionClickListener(OnOptionClickListener optionClickListener) {
        this.optionClickListener = optionClickListener;
        return this;
    }

    public interface OnOptionClickListener {
        void onOptionClick(View view, int position);
    }
}
