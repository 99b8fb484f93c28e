/*
 * Declares no state or behaviour, only a nested single-method interface that takes an item
 * position.
 */
package com.jalravik.book.ui.fragment.adapter;

/**
 * Holds the item click callback the catalogue lists share.
 */
public class BookClassifiRecyclerAdapter {

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
