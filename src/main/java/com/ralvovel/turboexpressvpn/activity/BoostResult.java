/*
 * Shows the screen that follows a finished boost, with a done button that closes it.
 */
package com.ralvovel.turboexpressvpn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvovel.turboexpressvpn.R;

import java.util.ArrayList;
import java.util.List;

public class BoostResult extends AppCompatActivity {

    private Button doneButton;
    private List<BoostAppInfo> boostItems = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain a view with id btnDone, because the listener below is set on it
        // without a null check.
        setContentView(R.layout.activity_boost_result);

        doneButton = findViewById(R.id.btnDone);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen; the boost screen that launched it finished itself then.
                onBackPressed();
            }
        });

    }





}
