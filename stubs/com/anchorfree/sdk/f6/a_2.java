package com.anchorfree.sdk.f6;

import java.util.List;

/**
 * Stand-in for the VPN SDK's traffic rule: c_2.a().b(domains) makes a rule that sends those
 * domains around the tunnel.
 */
public class a_2 {

    final List<String> bypassDomains;

    private a_2(List<String> bypassDomains) {
        this.bypassDomains = bypassDomains;
    }

    public static class c_2 {
        public static c_2 a() {
            return new c_2();
        }

        public a_2 b(List<String> domains) {
            return new a_2(domains);
        }
    }
}
