/*
 * Shows a single-level list of KeyValue options as a full-screen drop-down. setData fills the list
 * with no row highlighted. A tap on a row highlights it, passes that row's item to the listener
 * and closes the window at once, while a click on the popup_view_cont view closes the window
 * without notifying.
 */
package com.qualedex.application.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.k3.xinyu.R;

import com.qualedex.application.model.KeyValue;
import com.qualedex.application.ui.base.BaseListAdapter;
import com.qualedex.component.widget.listview.ListViewHolder;

import java.util.List;

public class FilterPopupWindow extends MyPopupWindow {

    private final Context mContext;
    private ListView mListView;
    private PopupAdapter mFilterPopAdapter;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public FilterPopupWindow(Context context) {
        this(context, null);
    }

    public FilterPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterPopupWindow(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_filter_layout, null);
        contentView.findViewById(R.id.popup_view_cont).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        mFilterPopAdapter = new PopupAdapter(mContext);

        mListView = contentView.findViewById(R.id.listView);
        mListView.setAdapter(mFilterPopAdapter);
        mListView.setFocusableInTouchMode(true);
        mListView.setFocusable(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The highlight is stored before the listener runs and the window closes, so
                // reopening the same window shows the last choice until setData clears it.
                mFilterPopAdapter.setSelected(position);
                mFilterPopAdapter.notifyDataSetChanged();

                if (mOnCheckedChangeListener != null) {
                    // The reported item is looked up in the adapter by the tapped position.
                    mOnCheckedChangeListener.onCheckedChange(mFilterPopAdapter.getItem(position));
                }

                if (isShowing()) {
                    dismiss();
                }
            }
        });

        setContentView(contentView);
    }

    public void setData(List<KeyValue> datas) {
        // A new list always starts with no row highlighted, since a kept index would point at a
        // different item in the new data.
        mFilterPopAdapter.setSelected(-1);
        mFilterPopAdapter.setList(datas);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Setting both sizes to MATCH_PARENT before each show sends MyPopupWindow down its path
        // that fits the height to the space below the anchor.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.PopupAnimationAtTop);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    private final class PopupAdapter extends BaseListAdapter<KeyValue> {
        /**
         * Tapped row position, or -1 for none, compared with each row's data position at bind
         * time.
         */
        private int mSelected = -1;

        public PopupAdapter(Context context) {
            super(context);
        }

        @Override
        protected int onBindItemViewResId() {
            return R.layout.popup_filter_item;
        }

        @Override
        protected void onBindItemViewData(ListViewHolder holder, KeyValue item) {
            holder.setText(R.id.tv_content, item.getName());

            int position = holder.getDataPosition();
            // The chosen row's text uses c_cc2a1e and every other row uses c_333333. The color is
            // set on each bind, so recycled rows lose an old highlight.
            if (mSelected == position) {
                holder.setTextColorRes(R.id.tv_content, R.color.c_cc2a1e);
            } else {
                holder.setTextColorRes(R.id.tv_content, R.color.c_333333);
            }
        }

        public void setSelected(int selected) {
            this.mSelected = selected;
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChange(KeyValue result);
    }
}
