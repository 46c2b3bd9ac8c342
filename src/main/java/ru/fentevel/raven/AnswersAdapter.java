/*
 * Backs the result grid. Each cell is a TextView numbered from 1, with its background taken from
 * results at that position. Because cells are reused through convertView, getView resets text,
 * gravity, padding and both colors on every call.
 */
package ru.fentevel.raven;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The cells of the result grid: one per task, with its number, green when it was answered right
 * and red when not.
 */
public class AnswersAdapter extends BaseAdapter {

    /**
     * Package-private: ResultTest compares cell backgrounds with these values.
     */
    static final int COLOR_RIGHT = Color.rgb(0x2E, 0x7D, 0x32);
    static final int COLOR_WRONG = Color.rgb(0xC6, 0x28, 0x28);

    private final Context context;
    private final int[] results;

    public AnswersAdapter(Context context, int[] results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public int getCount() {
        return results.length;
    }

    @Override
    public Object getItem(int position) {
        return results[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever returns TextViews from getView.
        TextView cell = convertView == null ? new TextView(context) : (TextView) convertView;
        cell.setText(String.valueOf(position + 1));
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 8, 0, 8);
        cell.setTextColor(Color.WHITE);
        // Only a value of exactly 1 counts as right; a 0, or any other value, shows COLOR_WRONG.
        cell.setBackgroundColor(results[position] == 1 ? COLOR_RIGHT : COLOR_WRONG);
        return cell;
    }
}
