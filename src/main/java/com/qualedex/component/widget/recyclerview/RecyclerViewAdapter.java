package com.qualedex.component.widget.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with one row layout: subclasses name it in onBindItemViewResId and fill a row in
 * onBindItemViewData. Row and child-view clicks report the data position. The list setters
 * redraw the rows.
 */
public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected Context mContext;

    private List<T> list = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    private OnItemChildClickListener onItemChildClickListener;

    /**
     * The context may be null; rows then use their parent's context.
     */
    public RecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    protected abstract int onBindItemViewResId();

    protected abstract void onBindItemViewData(RecyclerViewHolder holder, T item);

    /**
     * Rows in front of the data rows; none here.
     */
    protected int getHeaderCount() {
        return 0;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(onBindItemViewResId(), parent, false);
        final RecyclerViewHolder holder = new RecyclerViewHolder(mContext, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null && holder.getDataPosition() >= 0) {
                    onItemClickListener.onItemClick(v, holder.getDataPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        holder.dataPosition = position - getHeaderCount();
        onBindItemViewData(holder, getItem(holder.dataPosition));
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }

    /**
     * Number of data rows, headers not counted.
     */
    public int getDataCount() {
        return list.size();
    }

    public T getItem(int position) {
        return list.get(position);
    }

    /**
     * The adapter's own list; changes to it show after notifyDataSetChanged.
     */
    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public void addList(List<T> more) {
        if (more != null) {
            list.addAll(more);
        }
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        list.add(item);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    /**
     * A click on view reports the holder's data position to the child-click listener.
     */
    protected void bindItemChildClickListener(View view, final RecyclerViewHolder holder) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemChildClickListener != null && holder.getDataPosition() >= 0) {
                    onItemChildClickListener.onItemChildClick(v, holder.getDataPosition());
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(View view, int position);
    }
}
