/*
 * Reader catalogue list that puts each entry's name in a plain TextView row. The row at mDefSelect
 * is coloured with the accent colour and every other row is dark grey. A row click passes its
 * adapter position to a BookClassifiRecyclerAdapter.OnItemClickListener. The list is kept by
 * reference, not copied, so whoever owns it must call the notify methods after changing it.
 */
package com.jalravik.book.ui.activity.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.naikan.pes.R;
import com.jalravik.book.ui.fragment.adapter.BookClassifiRecyclerAdapter;
import com.jalravik.book.ui.fragment.dao.BookCatalogueItemDao;

import java.util.List;

/**
 * 阅读页目录，当前章节用强调色
 */
public class BookCatalogueReadRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final List<BookCatalogueItemDao> mList;
    /**
     * -1 matches no position, since positions start at 0, so no row is highlighted until
     * setDefSelect is called.
     */
    private int mDefSelect = -1;
    private BookClassifiRecyclerAdapter.OnItemClickListener mListener;

    public BookCatalogueReadRecyclerAdapter(Context context, List<BookCatalogueItemDao> list) {
        mContext = context;
        mList = list;
    }

    public void setDefSelect(int position) {
        mDefSelect = position;
        // Rebinding every row repaints both the old and the new highlighted rows without tracking
        // which one was marked before.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(BookClassifiRecyclerAdapter.OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item_text layout's root must be a TextView; both this cast and the one in
        // onBindViewHolder depend on it.
        TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_text, parent, false);
        view.setGravity(Gravity.START);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to hold
        // the row view.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        view.setOnClickListener(v -> {
            // The position is read at click time because holders are reused. NO_POSITION, which a
            // row has while it is being removed or laid out, is ignored.
            if (mListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                mListener.onClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        view.setText(mList.get(position).getName());
        // Opaque dark grey for every row that is not selected, so a recycled row never keeps the
        // accent colour.
        view.setTextColor(position == mDefSelect ? ContextCompat.getColor(mContext, R.color.colorAccent) : 0xFF333333);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
