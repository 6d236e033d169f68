/*
 * Follows the same flow as the free tab with one extra flag. The VIP setting is read once when the
 * view is made, and it is passed to RegionListAdapter together with a copy of the countries once
 * the callback's b runs.
 */
package com.ralvovel.turboexpressvpn.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anchorfree.partner.api.model.AvailableCountries;
import com.anchorfree.sdk.n5;
import com.ralvovel.turboexpressvpn.adapter.RegionListAdapter;

import java.util.ArrayList;

import b.a.i.j.b_2;
import b.a.i.m.o;

/**
 * VIP tab: the backend's countries listed through RegionListAdapter, with signal icons for VIP
 * users ("isvip" in the "UserDataApp" preferences) and locks for everyone else.
 */
public class VipServersFragment extends Fragment {

    /**
     * Implemented by MainActivity; has no members.
     */
    public interface ServerListener {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        // Read once per view creation and false when the key is absent, so a changed setting shows
        // only when the view is made again.
        final Boolean showSignal = context.getSharedPreferences("UserDataApp", Context.MODE_PRIVATE).getBoolean("isvip", false);
        final RecyclerView recyclerView = new RecyclerView(context);
        // The list stays empty until b sets the adapter; a sets nothing.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        n5.c().a().d(new b_2<AvailableCountries>() {
            @Override
            public void a(@NonNull o error) {
            }

            @Override
            public void b(@NonNull AvailableCountries countries) {
                // The context is the inflater's, the same one used to read the preference.
                recyclerView.setAdapter(new RegionListAdapter(new ArrayList<>(countries.getCountries()), showSignal, context));
            }
        });
        return recyclerView;
    }
}
