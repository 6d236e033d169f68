/*
 * Binds a list of Country objects to RecyclerView rows, but only for a fixed set of countries.
 * Each listed row shows a flag, a localized country name and a status icon. Rows for any other
 * country collapse to an empty layout. The code from Country.a() drives each row: it names the
 * flag drawable, builds the Locale for the title, and goes to MainActivity as the "c" extra when
 * the row is tapped. The showSignal flag is fixed at construction and picks a full-signal or a
 * lock icon for every listed row.
 */
package com.ralvovel.turboexpressvpn.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.anchorfree.partner.api.data.Country;
import com.ralvovel.turboexpressvpn.R;
import com.ralvovel.turboexpressvpn.activity.MainActivity;
import com.ralvovel.turboexpressvpn.utils.RegionStatus;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Locale;

public class RegionListAdapter extends RecyclerView.Adapter<RegionListAdapter.RegionViewHolder> implements RegionStatus {

    /**
     * Read by position in onBindViewHolder. The adapter keeps the caller's list, not a copy, so
     * changes to it show only after a notify call on this adapter.
     */
    ArrayList<Country> items;
    /**
     * Unboxed in onBindViewHolder, so it must be non-null for any listed row to bind.
     */
    Boolean showSignal;
    /**
     * Used to resolve flag drawables by name and to start MainActivity from a row tap.
     */
    private Context context;

    public RegionListAdapter(final ArrayList<Country> items, Boolean showSignal, Context context) {
        this.items = items;
        this.showSignal = showSignal;
        this.context = context;
    }

    @NonNull
    @Override
    public RegionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.region_list_item,parent,false);
        return new RegionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RegionViewHolder holder, int position) {
        final Country country = items.get(position);
        // An empty language plus the country code gives a Locale that only names the country. For
        // code "JP", getDisplayCountry(Locale.ENGLISH) yields "Japan", which the test below
        // matches ignoring case.
        Locale locale = new Locale("", country.a());
        // Only these countries are listed here; any other row is shown empty
        if (locale.getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase("germany")||
                locale.getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase("norway")||
                locale.getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase("russia")||
                locale.getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase("hong kong")||
                locale.getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase("japan")||
                locale.getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase("denmark")||
                locale.getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase("ukraine")||
                locale.getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase("France")||
                locale.getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase("brazil")||
                locale.getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase("france")||
                locale.getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase("japan")||
                locale.getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase("hong kong")) {
            // Both layouts are set on every bind because holders are recycled. A holder last used
            // for an unlisted country would otherwise keep its empty layout visible.
            holder.listsLayout.setVisibility(View.VISIBLE);
            holder.emptyLayout.setVisibility(View.GONE);
            // Looks up a drawable named after the lowercased code, so "JP" becomes drawable/jp.
            // getIdentifier returns 0 when no such drawable exists.
            int flagId = context.getResources().getIdentifier("drawable/"+country.a().toLowerCase(), null, context.getPackageName());
            holder.flagView.setImageResource(flagId);
            // Unlike the English match above, the title uses the device's default locale, so the
            // same code may show as a different word.
            holder.titleView.setText(locale.getDisplayCountry());
            // Every listed row gets the same icon, chosen by the adapter-wide flag rather than per
            // country.
            if (showSignal) {
                holder.limitIcon.setImageResource(R.drawable.ic_signal_full);
            } else {
                holder.limitIcon.setImageResource(R.drawable.ic_lock);
            }
        } else {
            holder.emptyLayout.setVisibility(View.VISIBLE);
            holder.listsLayout.setVisibility(View.GONE);
        }

        // Attached on every bind, including rows shown empty, and replaces the listener from the
        // holder's previous position. The captured country is the one bound now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("c", country.a());
                // NEW_TASK is needed because the context may not be an Activity. CLEAR_TOP closes
                // any activities above an existing MainActivity in the task instead of stacking
                // another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }



    /**
     * Finds the row's child views once at creation so binding does not search the view tree again.
     * listsLayout holds the country content and emptyLayout the placeholder.
     */
    public static class RegionViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        ImageView limitIcon;
        ImageView flagView;
        LinearLayout listsLayout, emptyLayout;

        public RegionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.region_title);
            limitIcon = itemView.findViewById(R.id.region_limit);
            flagView = itemView.findViewById(R.id.country_flag);
            listsLayout = itemView.findViewById(R.id.listses);
            emptyLayout = itemView.findViewById(R.id.emptyList);


        }

    }

    
    /**
     * Logs the call through the SafeDK Logger, then starts the activity; a null intent is silently
     * ignored.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent){
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
