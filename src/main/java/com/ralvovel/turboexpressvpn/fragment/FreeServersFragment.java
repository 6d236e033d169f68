/*
 * Builds a bare RecyclerView in code and returns it at once. A ServerListAdapter is attached only
 * when the chained n5 call's callback b delivers the countries.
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
import com.ralvovel.turboexpressvpn.adapter.ServerListAdapter;

import java.util.ArrayList;

import b.a.i.j.b_2;
import b.a.i.m.o;

/**
 * Free tab: the backend's countries listed through ServerListAdapter.
 */
public class FreeServersFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        // No layout file is used: the RecyclerView is the fragment's whole view.
        final RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Until b runs, the list has no adapter and shows nothing; the a branch leaves it that
        // way.
        n5.c().a().d(new b_2<AvailableCountries>() {
            @Override
            public void a(@NonNull o error) {
            }

            @Override
            public void b(@NonNull AvailableCountries countries) {
                // The countries are copied into a new ArrayList before they go to the adapter.
                recyclerView.setAdapter(new ServerListAdapter(new ArrayList<>(countries.getCountries()), context));
            }
        });
        return recyclerView;
    }
}
