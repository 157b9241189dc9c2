/*
 * A two-column grid RecyclerView with its own inner adapter that shows one string per cell. Taps
 * are found by an item touch listener that passes each touch event through a GestureDetector and,
 * when a tap ends, maps the touch point to the cell under it and its adapter position. Reporting
 * needs both setOnTagClickListener and addOnItemTouchListener; the click listener is read at tap
 * time, so it can be set or changed later.
 */
package com.qualedex.application.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.k3.xinyu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword tags of the home feed's keyword tile, two to a row. Taps on a tag are reported to the
 * OnTagClickListener, with the tag's position and text, once addOnItemTouchListener() has been
 * called.
 */
public class KeywordTagView extends RecyclerView {

    private static final int SPAN = 2;

    /**
     * The adapter reads this list directly, so it changes only through setTagList, which notifies
     * the adapter.
     */
    private final List<String> mTags = new ArrayList<>();
    private final TagAdapter mTagAdapter = new TagAdapter();
    private OnTagClickListener mOnTagClickListener;
    /**
     * Non-null once the tap listener is added; it stops a second one from being added.
     */
    private OnItemTouchListener mTagTouchListener;

    public KeywordTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, SPAN));
        setAdapter(mTagAdapter);
    }

    public void setTagList(List<String> tags) {
        // The tags are copied, so later changes to the caller's list do not reach the view; a null
        // list throws.
        mTags.clear();
        mTags.addAll(tags);
        mTagAdapter.notifyDataSetChanged();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    /**
     * Starts turning taps on tags into tag clicks. The tile is rebound on every scroll, so a second
     * call keeps the listener already added instead of adding another.
     */
    public void addOnItemTouchListener() {
        if (mTagTouchListener != null) {
            return;
        }
        // onSingleTapUp returning true makes onTouchEvent return true only for the up event that
        // ends a tap; down, move, fling and long-press events give false.
        final GestureDetector tapDetector = new GestureDetector(getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return true;
                    }
                });
        mTagTouchListener = new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Events that are not the end of a tap pass on, so scrolling and the cells keep
                // their own handling.
                if (!tapDetector.onTouchEvent(e)) {
                    return false;
                }
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                // A touch over a gap between cells, or over a cell with no adapter position yet,
                // reports nothing.
                int position = child == null ? NO_POSITION : rv.getChildAdapterPosition(child);
                if (position == NO_POSITION) {
                    return false;
                }
                if (mOnTagClickListener != null) {
                    // The position indexes mTags directly because the adapter binds from the same
                    // list.
                    mOnTagClickListener.onTagClick(position, mTags.get(position));
                }
                // Claiming the event means the cell under the finger receives a cancel, so it does
                // not also react to the tap.
                return true;
            }
        };
        // This is RecyclerView's one-argument overload, not a recursive call to this method.
        addOnItemTouchListener(mTagTouchListener);
    }

    public interface OnTagClickListener {
        void onTagClick(int position, String tag);
    }

    private final class TagAdapter extends Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_keyword_item, parent, false);
            // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated view.
            return new ViewHolder(view) {
            };
        }

        /**
         * The item layout's root must be a TextView, since binding casts itemView to one.
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(mTags.get(position));
        }

        @Override
        public int getItemCount() {
            return mTags.size();
        }
    }
}
