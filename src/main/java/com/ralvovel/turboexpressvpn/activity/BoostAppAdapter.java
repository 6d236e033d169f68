/*
 * Adapts a caller-owned list of BoostAppInfo to rows inflated from item_boost_app. Each ViewHolder
 * finds its four views once, when the row is made, so each bind only copies the icon, label,
 * formatted size and check state from the model at that index.
 */
package com.ralvovel.turboexpressvpn.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvovel.turboexpressvpn.R;

import java.util.List;

/**
 * Rows of the booster's app list: icon, name, size and a selected mark; a tap reports the row's
 * position to the listener.
 */
public class BoostAppAdapter extends RecyclerView.Adapter<BoostAppAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<BoostAppInfo> apps;
    private final OnItemClickListener listener;

    public BoostAppAdapter(Context context, List<BoostAppInfo> apps, OnItemClickListener listener) {
        this.context = context;
        // Kept as given, not copied: every bind and count reads the caller's list, so changes the
        // caller makes show up at the next bind.
        this.apps = apps;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_boost_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BoostAppInfo app = apps.get(position);
        holder.icon.setImageDrawable(app.getIcon());
        holder.name.setText(app.getName());
        // For example, 1572864 bytes shows as "1.5 MB".
        holder.size.setText(SizeUtils.formatSize(app.getSize()));
        holder.selected.setChecked(app.isSelected());
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name, size;
        CheckBox selected;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivAppIcon);
            name = itemView.findViewById(R.id.tvAppName);
            size = itemView.findViewById(R.id.tvAppSize);
            selected = itemView.findViewById(R.id.cbAppSelected);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position comes from the latest layout pass, so it indexes the list as it
                    // was last laid out.
                    listener.onItemClick(getLayoutPosition());
                }
            });
        }
    }
}
