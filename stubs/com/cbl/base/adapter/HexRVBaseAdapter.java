// Stand-in for the base library's RecyclerView adapter (com.cbl.base), which no registry serves.
package com.cbl.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class HexRVBaseAdapter<T> extends RecyclerView.Adapter<HexRVBaseViewHolder> {

    public interface onRecyclerViewItemClickListener {
        void onItemClickListener(View view, int position);
    }

    private final Context context;
    private final int itemLayout;
    private List<T> data;
    private onRecyclerViewItemClickListener listener;

    public HexRVBaseAdapter(Context context, List<T> data, int itemLayout) {
        this.context = context;
        this.data = data;
        this.itemLayout = itemLayout;
    }

    protected abstract void convert(HexRVBaseViewHolder holder, T item);

    public void setData(List<T> data) {
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    public void setOnItemClickListener(onRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public HexRVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HexRVBaseViewHolder(LayoutInflater.from(context).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(final HexRVBaseViewHolder holder, int position) {
        convert(holder, data.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClickListener(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
