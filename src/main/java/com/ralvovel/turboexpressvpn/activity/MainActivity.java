/*
 * Drives VPN connect, disconnect and status queries for the UIActivity screen through SDK calls on
 * n5, and turns SDK errors into user messages. onStart logs in and, when the launching intent
 * names a server and the state is not connected, starts a connection at once; onStop calls n5.j
 * and n5.i against onStart's n5.a and n5.b. The static selectedServer is passed to the session
 * builder and reported back by getCurrentServer. Each connect and disconnect callback hides the
 * progress shown before the request, then updates the UI or shows an error.
 */
package com.ralvovel.turboexpressvpn.activity;

import android.util.Log;

import androidx.annotation.NonNull;

import b.a.i.j.b_2;
import b.a.i.j.c_2;
import b.a.i.j.f_2;
import b.a.i.j.i;
import b.a.i.m.o;
import b.a.i.m.p;

import com.anchorfree.partner.api.d.a_2;
import com.anchorfree.partner.api.model.User;
import com.anchorfree.sdk.SessionConfig;
import com.anchorfree.sdk.n5;
import com.anchorfree.sdk.w5;
import com.anchorfree.vpnsdk.transporthydra.j;
import com.anchorfree.vpnsdk.vpnservice.p2;
import com.ralvovel.turboexpressvpn.fragment.VipServersFragment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends UIActivity implements f_2, i, VipServersFragment.ServerListener {
    /**
     * Static, so its value outlives this activity and is shared by all instances; onStart
     * overwrites it from the intent each time and may set it to null.
     */
    public static String selectedServer ="";
    @Override
    protected void resetUi() {

    }

    @Override
    protected void startVpnConnection() {
        // A null server (no "c" extra) becomes an empty string before it reaches the session
        // builder.
        if (selectedServer == null) {
            selectedServer = "";
        }

        n5.c().a().e(new b_2<Boolean>() {
            @Override
            public void a(@NonNull o accessError) {
                handleVpnError(accessError);
            }

            @Override
            public void b(@NonNull Boolean hasAccessToken) {
                w5 vpnClient;
                SessionConfig sessionConfig;
                c_2 callback;
                // Both branches build the same transport list and bypass patterns; only this
                // branch also passes "hydra" to v, and only the other calls login first.
                if (hasAccessToken) {
                    List<String> transports = new ArrayList<>();
                    transports.add("hydra");
                    transports.add("openvpn_tcp");
                    transports.add("openvpn_udp");

                    showConnectProgress();

                    // Two wildcard domain patterns, passed through com.anchorfree.sdk.f6.a_2.c_2
                    // into builder.o.
                    List<String> carrierDomainsBypass = new LinkedList<>();
                    carrierDomainsBypass.add("*facebook.com");
                    carrierDomainsBypass.add("*wtfismyip.com");

                    vpnClient = n5.c().b();

                    SessionConfig.b_2 builder = new SessionConfig.b_2();
                    builder.u("m_ui");
                    builder.x(selectedServer);
                    builder.w(transports);
                    builder.v("hydra");

                    builder.o(com.anchorfree.sdk.f6.a_2.c_2.a().b(carrierDomainsBypass));
                    sessionConfig = builder.p();

                    callback = new c_2() {
                        @Override
                        public void a(@NonNull o vpnException) {
                            hideConnectProgress();
                            updateUI();
                            handleVpnError(vpnException);
                        }

                        @Override
                        public void complete() {
                            hideConnectProgress();
                            onVpnConnected();
                        }
                    };

                } else {
                    // Without a token, the login runs before the connection is started.
                    login();
                    showConnectProgress();

                    List<String> transports = new ArrayList<>();
                    transports.add("hydra");
                    transports.add("openvpn_tcp");
                    transports.add("openvpn_udp");
                    List<String> carrierDomainsBypass = new LinkedList<>();
                    carrierDomainsBypass.add("*facebook.com");
                    carrierDomainsBypass.add("*wtfismyip.com");

                    vpnClient = n5.c().b();

                    SessionConfig.b_2 builder = new SessionConfig.b_2();
                    builder.u("m_ui");
                    builder.x(selectedServer);
                    builder.w(transports);
                    builder.o(com.anchorfree.sdk.f6.a_2.c_2.a().b(carrierDomainsBypass));
                    sessionConfig = builder.p();

                    callback = new c_2() {
                        @Override
                        public void a(@NonNull o vpnException) {
                            hideConnectProgress();
                            updateUI();
                            handleVpnError(vpnException);
                        }

                        @Override
                        public void complete() {
                            hideConnectProgress();
                            onVpnConnected();
                        }
                    };
                }
                // Runs for either branch with the config and callback chosen above; the callback's
                // a hides progress and reports the error, and complete marks the VPN connected.
                vpnClient.a(sessionConfig, callback);
            }
        });
    }



    /**
     * Maps the exception class to a message and shows it; a class not listed returns without a
     * message, though the warning is still logged. For j it casts to b.a.i.m.s to read a code: 181
     * gives the lost-connection text, 191 the traffic-exceeded text, and any other code the
     * generic transport text.
     */
    private void handleVpnError(o exception) {
        String msg = "";

        Log.w(TAG, exception);

        if (exception instanceof b.a.i.m.i) {
            msg = "Check internet connection";
        } else if (exception instanceof b.a.i.m.r) {
            msg = "User revoked vpn permissions";
        } else if (exception instanceof p) {
            msg = "User canceled to grant vpn permissions";
        } else if (exception instanceof j) {
            switch (((b.a.i.m.s) exception).getCode()) {
                case 181:
                    msg = "Connection with vpn server was lost";
                    break;
                case 191:
                    msg = "Client traffic exceeded";
                    break;
                default:
                    msg = "Error in VPN transport";
                    break;
            }
        } else {
            return;
        }
        showMessage(msg);
    }

    @Override
    public void vpnStateChanged(final p2 state) {
        updateUI();
    }

    /**
     * Both callbacks are empty, so the login result and any error are ignored here.
     */
    protected void login() {
        n5.c().a().c(a_2.a(), new b_2<User>() {
            @Override
            public void a(@NonNull o accessError) {
            }

            @Override
            public void b(@NonNull User user) {
            }
        });

    }

    @Override
    public void vpnError(@NonNull o exception) {
        updateUI();
        handleVpnError(exception);
    }

    @Override
    protected void onStart() {
        super.onStart();
        n5.a(this);
        n5.b(this);
        login();


        // A connection starts automatically only when the launching intent names a server under
        // "c" and the VPN is not connected yet.
        selectedServer = getIntent().getStringExtra("c");

        if (selectedServer != null && !p2.CONNECTED.equals(vpnState)) {
            updateUI();
            startVpnConnection();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        n5.j(this);
        n5.i(this);
    }

    /**
     * Each traffic update refreshes the UI and also passes the sent and received byte counts on.
     */
    @Override
    public void p(long bytesTx, long bytesRx) {
        updateUI();
        updateTrafficStats(bytesTx, bytesRx);
    }


    @Override
    protected void disconnectVpn() {
        showConnectProgress();
        // Passes the same "m_ui" string that builder.u receives when connecting.
        n5.c().b().b("m_ui", new c_2() {
            @Override
            public void a(@NonNull o vpnException) {
                hideConnectProgress();
                updateUI();
                handleVpnError(vpnException);
            }

            @Override
            public void complete() {
                hideConnectProgress();
                onVpnDisconnected();
            }
        });
    }
    /**
     * Answers with selectedServer only when the reported state is CONNECTED; any other state, or a
     * state error, reaches the callback's a as an error, the former wrapping "Not connected".
     */
    @Override
    protected void getCurrentServer(final com.anchorfree.partner.api.e.b_2<String> callback) {

        n5.g(new b_2<p2>() {
            @Override
            public void a(@NonNull o stateError) {
                callback.a(b.a.f.a.e_2.c(stateError));
            }

            @Override
            public void b(@NonNull p2 status) {
                if (status == p2.CONNECTED ) {
                    callback.b(selectedServer);
                } else {
                    callback.a(b.a.f.a.e_2.c(new o("Not connected")));
                }
            }
        });
    }

    /**
     * Unlike getCurrentServer, a state error is reported as false through b rather than as an
     * error.
     */
    @Override
    protected void isConnected(final com.anchorfree.partner.api.e.b_2<Boolean> callback)
    {
        n5.g(new b_2<p2>() {
            @Override
            public void a(@NonNull o stateError) {
                callback.b(false);
            }

            @Override
            public void b(@NonNull p2 status) {
                callback.b(status == p2.CONNECTED);
            }
        });
    }
}
