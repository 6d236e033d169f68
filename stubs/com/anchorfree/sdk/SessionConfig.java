/*
 * Session settings built through the nested b_2 builder: each chained setter stores one value, and
 * p() copies them into a SessionConfig.
 */
package com.anchorfree.sdk;

import com.anchorfree.sdk.f6.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the VPN SDK's session settings, made by b_2: u reason, x location, w transports,
 * v transport, o traffic rule, p() builds.
 */
public class SessionConfig {

    final String reason;
    final String location;
    final List<String> transports;
    final String transport;
    final List<a_2> rules;

    private SessionConfig(b_2 builder) {
        reason = builder.reason;
        location = builder.location;
        transports = builder.transports;
        transport = builder.transport;
        rules = builder.rules;
    }

    public static class b_2 {
        private String reason;
        private String location = "";
        private List<String> transports = new ArrayList<>();
        private String transport;
        private final List<a_2> rules = new ArrayList<>();

        public b_2 u(String reason) {
            this.reason = reason;
            return this;
        }

        public b_2 x(String location) {
            this.location = location;
            return this;
        }

        public b_2 w(List<String> transports) {
            this.transports = transports;
            return this;
        }

        public b_2 v(String transport) {
            this.transport = transport;
            return this;
        }

        public b_2 o(a_2 rule) {
            rules.add(rule);
            return this;
        }

        public SessionConfig p() {
            return new SessionConfig(this);
        }
    }
}
