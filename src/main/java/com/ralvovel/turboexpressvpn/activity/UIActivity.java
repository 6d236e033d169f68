/*
 * Main screen shared by the VPN activities. onCreate wires the views and buttons, and every
 * resume, connect and disconnect ends in updateUI, which fills the state, button label and server
 * line from two chained callbacks. Subclasses supply the connection work through the abstract
 * methods and drive the view through the protected helpers.
 */
package com.ralvovel.turboexpressvpn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.anchorfree.partner.api.e.b_2;
import com.anchorfree.sdk.n5;
import com.anchorfree.vpnsdk.vpnservice.p2;
import com.ralvovel.turboexpressvpn.R;
import com.ralvovel.turboexpressvpn.browser.activities.WebActivity;

import java.util.Locale;

import b.a.f.a.e_2;
import b.a.i.m.o;

/**
 * The main screen: VPN state, current server, traffic, the connect button, and the buttons that
 * open the servers, the booster and the browser. Subclasses talk to the VPN SDK.
 */
public abstract class UIActivity extends AppCompatActivity {

    protected static final String TAG = "UIActivity";

    /**
     * Stays IDLE until updateUI's callback stores the state it is given; subclasses can read it.
     */
    protected p2 vpnState = p2.IDLE;

    private TextView stateView, serverView, trafficView;
    private ProgressBar progressBar;
    private Button connectButton;

    protected abstract void resetUi();

    protected abstract void startVpnConnection();

    protected abstract void disconnectVpn();

    protected abstract void getCurrentServer(b_2<String> callback);

    protected abstract void isConnected(b_2<Boolean> callback);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        stateView = findViewById(R.id.vpn_state);
        serverView = findViewById(R.id.current_server);
        trafficView = findViewById(R.id.traffic);
        progressBar = findViewById(R.id.connect_progress);
        connectButton = findViewById(R.id.connect_btn);

        // Each tap asks isConnected first: true leads to disconnectVpn and false to
        // startVpnConnection, so the button acts on that answer, not on its label.
        connectButton.setOnClickListener(v -> isConnected(new b_2<Boolean>() {
            @Override
            public void a(@NonNull e_2 error) {
            }

            @Override
            public void b(@NonNull Boolean connected) {
                if (connected) {
                    disconnectVpn();
                } else {
                    startVpnConnection();
                }
            }
        }));
        findViewById(R.id.servers_btn).setOnClickListener(v -> startActivity(new Intent(this, Servers.class)));
        findViewById(R.id.boost_btn).setOnClickListener(v -> startActivity(new Intent(this, BoostActivity.class)));
        findViewById(R.id.browser_btn).setOnClickListener(v -> startActivity(new Intent(this, WebActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereading on every resume keeps the screen right after the user returns from the
        // servers, booster or browser screens.
        updateUI();
    }

    /**
     * Reads the state from the SDK, then shows it, the button's text and the current server.
     */
    protected void updateUI() {
        n5.g(new b.a.i.j.b_2<p2>() {
            @Override
            public void a(@NonNull o error) {
            }

            @Override
            public void b(@NonNull p2 state) {
                vpnState = state;
                stateView.setText(state.name());
                // Only CONNECTED shows the disconnect label; every other state offers connect.
                connectButton.setText(state == p2.CONNECTED ? R.string.disconnect : R.string.connect);
                // Set first, so the no_server text stays whenever the server callback's b is not
                // called.
                serverView.setText(R.string.no_server);
                getCurrentServer(new b_2<String>() {
                    @Override
                    public void a(@NonNull e_2 error) {
                    }

                    @Override
                    public void b(@NonNull String server) {
                        // TextUtils.isEmpty treats null and "" alike, and both show any_server. A
                        // code such as "de" becomes its country name in the device language, for
                        // example "Germany".
                        serverView.setText(TextUtils.isEmpty(server) ? getString(R.string.any_server) : new Locale("", server).getDisplayCountry());
                    }
                });
            }
        });
    }

    protected void showConnectProgress() {
        progressBar.setVisibility(View.VISIBLE);
        // The disabled button blocks further taps until hideConnectProgress runs.
        connectButton.setEnabled(false);
    }

    protected void hideConnectProgress() {
        progressBar.setVisibility(View.GONE);
        connectButton.setEnabled(true);
    }

    protected void onVpnConnected() {
        updateUI();
    }

    protected void onVpnDisconnected() {
        // The subclass resets first, then the traffic line is cleared, then the screen is read
        // again.
        resetUi();
        trafficView.setText("");
        updateUI();
    }

    protected void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void updateTrafficStats(long bytesTx, long bytesRx) {
        // For example, 2048 sent and 3145728 received fill the traffic string with "2 KB" and "3
        // MB".
        trafficView.setText(getString(R.string.traffic, SizeUtils.formatSize(bytesTx), SizeUtils.formatSize(bytesRx)));
    }
}
