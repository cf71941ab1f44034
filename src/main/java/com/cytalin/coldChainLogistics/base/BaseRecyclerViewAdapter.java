/*
 * Generic RecyclerView adapter base that owns a list of T and gives subclasses add, set, delete
 * and lookup helpers over it. Most mutators end with notifyDataSetChanged, redrawing every row;
 * addDataNotUpdate and setData leave notifying to the caller. Subclasses build the view holders
 * and can invoke the stored item-click listener.
 */
package com.cytalin.coldChainLogistics.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerViewAdapter封装模型
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> list;
    protected Context mContext;
    protected LayoutInflater mInflater;

    public List<T> getList() {
        return list;
    }

    public BaseRecyclerViewAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        // list has no initializer, so it is null here and each adapter starts with its own empty
        // ArrayList.
        if (list == null) {
            this.list = new ArrayList<T>();
        }
    }

    public T getItem(int position) {
        // Negative positions give null; a position at or past the end still throws from list.get.
        return position >= 0 ? list.get(position) : null;
    }

    public void addData(int location, T object) {
        this.list.add(location, object);
        this.notifyDataSetChanged();
    }

    public void addDataNotUpdate(int location, T object) {
        this.list.add(location, object);
    }

    public void addData(Collection<? extends T> collection) {
        // A null collection adds nothing but still triggers a full refresh.
        if (collection != null) {
            this.list.addAll(collection);
        }
        this.notifyDataSetChanged();
    }

    public void addData(T object) {
        this.list.add(object);
        this.notifyDataSetChanged();
    }

    public void setData(int location, T object) {
        this.list.set(location, object);
    }

    public void delete(int position) {
        list.remove(position);
        this.notifyDataSetChanged();
    }

    public void deleteObj(T t) {
        // Removes only the first element equal to t; if none matches, the list is unchanged but
        // the view still refreshes.
        list.remove(t);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public int getPosition(T object) {
        return this.list.indexOf(object);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0L;
    }

    public void clear() {
        if (list != null) {
            list.clear();
        }
        this.notifyDataSetChanged();
    }


    protected OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

}
