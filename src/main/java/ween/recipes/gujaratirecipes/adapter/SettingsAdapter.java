/*
 * Shows a settings list in which each entry is a Triple of three resource ids: an icon drawable, a
 * title string and a summary string. getView reuses recycled rows through a ViewHolder stored in
 * the view tag. It then handles each of the three values separately: a positive value shows its
 * view with that resource, and zero or less hides the view with GONE. This lets a row lack an
 * icon, title or summary without leaving empty space where it would be.
 */
package ween.recipes.gujaratirecipes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ween.recipes.gujaratirecipes.R;
import ween.recipes.gujaratirecipes.model.Triple;

public class SettingsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The empty list is only a placeholder; the constructor replaces it with the caller's list,
     * kept by reference.
     */
    private List<Triple> settings = new ArrayList<>();

    public SettingsAdapter(Context context, List<Triple> listSettings) {
        settings = listSettings;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return settings.size();
    }

    @Override
    public Object getItem(int position) {
        return settings.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row finds its three views once and stores them in the tag; a recycled row takes
        // them back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_setting_view, parent, false);

            holder = new ViewHolder();
            holder.iconView = convertView.findViewById(R.id.itemIcon);
            holder.titleView = convertView.findViewById(R.id.itemTitle);
            holder.summaryView = convertView.findViewById(R.id.itemSummary);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Zero or less means no icon. Both branches set visibility because rows are recycled:
        // without the VISIBLE call, a view hidden for an earlier entry would stay hidden. GONE is
        // used rather than INVISIBLE so the hidden view takes no space.
        if (settings.get(position).getFirst() > 0) {
            holder.iconView.setImageResource(settings.get(position).getFirst());
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }
        // The title resource follows the same positive-or-hide rule as the icon.
        if (settings.get(position).getSecond() > 0) {
            holder.titleView.setText(settings.get(position).getSecond());
            holder.titleView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setVisibility(View.GONE);
        }
        // The summary uses the same rule, so entries without a summary collapse to the title line.
        if (settings.get(position).getThird() > 0) {
            holder.summaryView.setText(settings.get(position).getThird());
            holder.summaryView.setVisibility(View.VISIBLE);
        } else {
            holder.summaryView.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static class ViewHolder {
        private ImageView iconView;
        private TextView titleView;
        private TextView summaryView;
    }
}
