/*
 * String adapter for a spinner of ad positions that tints the selected entry's drop-down row.
 * setSelectedPos stores the index and refreshes the views. getDropDownView then colours each row
 * by comparing its position with that index.
 */
package com.alralin.ylh.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

/**
 * The ad positions to pick from; the picked one is drawn highlighted in the drop-down.
 */
public class PosIdArrayAdapter extends ArrayAdapter<String> {
    /**
     * -1 marks nothing, because no row has that position.
     */
    private int selectedPos = -1;

    public PosIdArrayAdapter(Context context, int resource, String[] objects) {
        super(context, resource, objects);
    }

    public void setSelectedPos(int pos) {
        selectedPos = pos;
        // Makes rows that are already drawn repaint with the new highlight.
        notifyDataSetChanged();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        // Both branches set a colour because drop-down rows are recycled; without the reset, a
        // reused row would keep the grey.
        view.setBackgroundColor(position == selectedPos ? Color.LTGRAY : Color.TRANSPARENT);
        return view;
    }
}
