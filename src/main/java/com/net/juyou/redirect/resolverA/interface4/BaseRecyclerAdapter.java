/*
 * Generic RecyclerView adapter that puts an optional header view before a data list and an
 * optional footer view after it, and forwards item clicks and long presses to listeners.
 * getItemViewType maps each adapter position to header, footer or normal. onCreateViewHolder wraps
 * the stored header or footer view and delegates normal rows to the subclass's onCreateView.
 * onBindViewHolder subtracts the header offset before handing the data item to onBindView. On a
 * grid or staggered layout, header and footer are made to span the full row.
 */
package com.net.juyou.redirect.resolverA.interface4;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的Adapter，解决多item以及item的点击和长按的问题
 */

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
//     item显示类型
    private static final int TYPE_HEADER = 0;// 头部View

    private static final int TYPE_FOOTER = 1;// 底部View

    private static final int TYPE_NORMAL = 2;// 普通布局

    /**
     * Starts empty so getItemCount works before addDatas is called. addDatas replaces it with the
     * caller's list reference.
     */
    private List<T> mDatas = new ArrayList<>();

    protected onItemClickListener mOnItemClickListener;

    protected onLongItemClickListener mOnLongItemClickListener;

    public void addOnItemClickListener(onItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void addOnLongItemClickListener(onLongItemClickListener onLongItemClickListener) {
        this.mOnLongItemClickListener = onLongItemClickListener;
    }

    private View mHeaderView = null;

    private View mFooterView = null;

    public View getHeader() {
        return mHeaderView;
    }

    /**
     * Stores the view and reports an insertion at position 0, where getItemViewType now returns
     * the header type.
     */
    public void addHeader(View mHeader) {
        mHeaderView = mHeader;
        notifyItemInserted(0);
    }

    public View getFooter() {
        return mFooterView;
    }

    /**
     * The footer is forced to match the parent's width. Only the first footer passed is kept;
     * later calls only change the layout params of the view they pass.
     */
    public void addFooter(View mFooter, String text) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mFooter.setLayoutParams(params);

        if (mFooterView == null) {
            mFooterView = mFooter;
            notifyItemInserted(getItemCount() - 1);
        }
        ifGridLayoutManager();

    }

    /**
     * Does nothing until onAttachedToRecyclerView has stored the RecyclerView. For a
     * GridLayoutManager it installs a span lookup that gives header and footer the full span count
     * and every other row one span.
     */
    private void ifGridLayoutManager() {

        if (mRecyclerView == null) return;

        final RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).getSpanSizeLookup();
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (getItemViewType(position) == TYPE_HEADER || getItemViewType(position) ==
                            TYPE_FOOTER) ? ((GridLayoutManager) layoutManager).getSpanCount()
                            : 1;
                }
            });
        }
    }

    /**
     * Holds the list by reference and sends no change notification, so the caller must refresh the
     * adapter itself. A null list would fail at the next size() call.
     */
    public void addDatas(List<T> datas) {

        mDatas = datas;

    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return (mFooterView != null && position == mDatas.size()) ? TYPE_FOOTER : TYPE_NORMAL;
        }
        if (position == 0) {
            // 第一个item应该加载Header
            return TYPE_HEADER;
        }
        if (mFooterView != null && position == mDatas.size() + 1) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new Holder(mFooterView);
        }
        return onCreateView(parent, viewType);
    }

    public abstract RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }

        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        // Uses the holder's layout position minus the header offset. For example, layout position
        // 2 with a header binds mDatas.get(1).
        final int realPosition = getRealPosition(holder);
        final T data = mDatas.get(realPosition);
        onBindView(holder, realPosition, data);
        //设置Item的点击监听
        if (mOnItemClickListener != null) {
            // The listeners capture realPosition and data at bind time and are attached again on
            // each bind. A recycled view therefore reports the item it was last bound to.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, realPosition, data);
                    }
                }
            });
        }
        //设置Item的长按监听
        if (mOnLongItemClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mOnLongItemClickListener != null) {
                        mOnLongItemClickListener.onItemLongClick(view, realPosition, data);
                    }
                    return true;
                }
            });
        }
    }

    public abstract void onBindView(RecyclerView.ViewHolder holder, int position, T data);

    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    protected RecyclerView mRecyclerView;

    /**
     * Stores the RecyclerView for ifGridLayoutManager. For a grid layout it replaces any existing
     * span lookup so header and footer fill a whole row; e.g. a span count of 3 gives them 3 spans
     * and each data row 1.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (null != recyclerView) {
            mRecyclerView = recyclerView;
        }

        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER) ?
                            gridLayoutManager.getSpanCount() : 1;
                }
            });
        } 
    }

    /**
     * Staggered grids have no span lookup, so full span is set on each item when its view appears,
     * again only for header and footer.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) params;
            p.setFullSpan(getItemViewType(holder.getLayoutPosition()) == TYPE_HEADER || getItemViewType(holder
                    .getLayoutPosition()) == TYPE_FOOTER);

        }
    }

    /**
     * Data size plus one for each view that is set: 3 items with header and footer gives 5, and
     * with neither gives 3.
     */
    @Override
    public int getItemCount() {
        return mHeaderView == null ? (mFooterView == null ? mDatas.size() : mDatas.size() + 1) :
                (mFooterView == null ? mDatas.size() + 1 : mDatas.size() + 2);
    }

    protected class Holder extends RecyclerView.ViewHolder {

        public Holder(View itemView) {
            super(itemView);
        }
    }

    public interface onItemClickListener<T> {
        void onItemClick(View view, int position, T data);
    }

    public interface onLongItemClickListener<T> {
        void onItemLongClick(View view, int position, T data);
    }

}
