/*
 * Shows a fixed set of countries as RecyclerView rows from the server_list_free layout, each with
 * a flag, a localized name and a two-bar signal icon. Countries outside the set collapse to an
 * empty layout. Country.a() supplies the code that builds the Locale, finds the flag drawable, and
 * goes to MainActivity as the "c" extra on a tap. Its listed countries do not overlap those of
 * RegionListAdapter, though the rows use the same view ids.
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
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Locale;

public class ServerListAdapter extends RecyclerView.Adapter<ServerListAdapter.ServerViewHolder> {

    private Context context;
    /**
     * Read by position on every bind. The adapter keeps the caller's list rather than a copy, so
     * the caller must notify the adapter after changing it.
     */
    ArrayList<Country> items;

    public ServerListAdapter(ArrayList<Country> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public ServerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.server_list_free,parent,false);
        return new ServerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ServerViewHolder holder, int position) {
        final Country country = items.get(position);
        // Locale with only a country part. Its English display name, such as "Netherlands" for
        // code "NL", is what the test below compares ignoring case.
        Locale locale = new Locale("", country.a());
        // Only these countries are listed here; any other row is shown empty
        if (locale.getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase("united states")||
                locale.getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase("india")||
                locale.getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase("italy")||
                locale.getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase("spain")||
                locale.getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase("australia")||
                locale.getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase("romania")||
                locale.getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase("netherlands")||
                locale.getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase("indonesia")||
                locale.getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase("singapore")) {
            // Set in both branches because a recycled holder keeps the visibility of whatever row
            // it showed before.
            holder.listsLayout.setVisibility(View.VISIBLE);
            holder.emptyLayout.setVisibility(View.GONE);
            // Resolves drawable/ plus the lowercased code, so "SG" gives drawable/sg. The id is 0
            // if the app has no such drawable.
            int flagId = context.getResources().getIdentifier("drawable/"+country.a().toLowerCase(), null, context.getPackageName());
            holder.flagView.setImageResource(flagId);
            // Shown in the device's default language, while the match above always uses English
            // names.
            holder.titleView.setText(locale.getDisplayCountry());
            // The icon is the same for every listed row; this adapter has no setting to change it.
            holder.limitIcon.setImageResource(R.drawable.ic_signal_2bar);
        } else {
            holder.emptyLayout.setVisibility(View.VISIBLE);
            holder.listsLayout.setVisibility(View.GONE);
        }

        // Set on each bind, for hidden rows too. A tap passes the code of the country bound to the
        // holder at that moment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("c", country.a());
                // NEW_TASK allows starting from a non-Activity context. CLEAR_TOP closes
                // activities above an existing MainActivity instead of adding another on top.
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
     * Holds the views found once when the row is created; the ids match those in
     * RegionListAdapter's holder.
     */
    public static class ServerViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        ImageView limitIcon;
        ImageView flagView;
        LinearLayout listsLayout, emptyLayout;

        public ServerViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.region_title);
            limitIcon = itemView.findViewById(R.id.region_limit);
            flagView = itemView.findViewById(R.id.country_flag);
            listsLayout = itemView.findViewById(R.id.listses);
            emptyLayout = itemView.findViewById(R.id.emptyList);


        }

    }

    
    /**
     * Logs the call with the SafeDK Logger and starts the activity, doing nothing when the intent
     * is null.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent){
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
