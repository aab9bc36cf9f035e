/*
 * Shows an inner adapter's items several columns to a row. The row count and each row's cells come
 * from the inner adapter's count, and each cell's view is built by the inner adapter's getView.
 * Taps are reported through OnCategoryClickListener with the cell's column and its flat index. A
 * row's weight sum is read from columns only when the row is first made.
 */
package com.solrara.taoke.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Lays the items of an inner adapter out a number of columns to a row, and reports a tap on an
 * item with its column and its index in the inner adapter's data.
 */
public class ClickableAdapter<T> extends BaseAdapter {

    /**
     * Receives the column in the row and the item's index in the inner adapter; for example,
     * column 1 of row 2 with 3 columns gives index 7.
     */
    public interface OnCategoryClickListener {
        void onCategoryClick(int column, int itemIndex);
    }

    private final Context context;
    private final BaseAdapter adapter;
    private int columns = 1;
    private int viewType;
    private OnCategoryClickListener onCategoryClickListener;

    public ClickableAdapter(Context context, BaseAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
        // Forwarding the inner adapter's notifications redraws the rows when its data changes,
        // without the owner also notifying this adapter.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        onCategoryClickListener = listener;
    }

    @Override
    public int getCount() {
        // Rounds up so a partial last row still counts: 7 items at 3 columns give (7 + 2) / 3 = 3
        // rows.
        return (adapter.getCount() + columns - 1) / columns;
    }

    @Override
    public Object getItem(int row) {
        // A row stands for its first item: row 2 at 3 columns returns inner item 6.
        return adapter.getItem(row * columns);
    }

    @Override
    public long getItemId(int row) {
        return row;
    }

    @Override
    /**
     * A recycled row hands its cells back to the inner adapter to reuse. The weight sum keeps the
     * cells of a short last row as wide as the others.
     */
    public View getView(int row, View convertView, ViewGroup parent) {
        LinearLayout rowView = (LinearLayout) convertView;
        if (rowView == null) {
            rowView = new LinearLayout(context);
            rowView.setOrientation(LinearLayout.HORIZONTAL);
            rowView.setWeightSum(columns);
        }
        // Only the last row can be short: with 7 items and 3 columns, row 2 gets min(3, 7 - 6) = 1
        // cell.
        int cells = Math.min(columns, adapter.getCount() - row * columns);
        for (int column = 0; column < cells; column++) {
            final int itemIndex = row * columns + column;
            final int itemColumn = column;
            View old = column < rowView.getChildCount() ? rowView.getChildAt(column) : null;
            View item = adapter.getView(itemIndex, old, rowView);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after the rows were built still
                    // hears taps.
                    if (onCategoryClickListener != null) {
                        onCategoryClickListener.onCategoryClick(itemColumn, itemIndex);
                    }
                }
            });
            // When the inner adapter returns a new view instead of reusing the old child, the new
            // view takes the same column with zero width and weight 1, so the cells share the row
            // equally.
            if (item != old) {
                if (old != null) {
                    rowView.removeViewAt(column);
                }
                rowView.addView(item, column, new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        // A recycled row that held more cells, such as a full row reused for the short last row,
        // drops the extra children.
        if (rowView.getChildCount() > cells) {
            rowView.removeViews(cells, rowView.getChildCount() - cells);
        }
        return rowView;
    }
}
