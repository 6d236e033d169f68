package com.anchorfree.sdk;

import com.anchorfree.partner.api.d.a_2;
import com.anchorfree.partner.api.model.AvailableCountries;
import com.anchorfree.partner.api.model.User;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import b.a.i.j.b_2;
import b.a.i.m.o;

/**
 * Stand-in for the VPN SDK's partner backend. Its server is the data file countries.json beside
 * this class; a login makes a new access token.
 */
public class PartnerApi {

    private String accessToken;

    /**
     * Answers whether a login has made an access token.
     */
    public void e(b_2<Boolean> callback) {
        n5.post(() -> callback.b(accessToken != null));
    }

    public void c(a_2 method, b_2<User> callback) {
        accessToken = UUID.randomUUID().toString();
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", accessToken);
        User user = new Gson().fromJson(answer, User.class);
        n5.post(() -> callback.b(user));
    }

    /**
     * Answers the countries that the server data lists.
     */
    public void d(b_2<AvailableCountries> callback) {
        try (Reader reader = new InputStreamReader(PartnerApi.class.getResourceAsStream("countries.json"), StandardCharsets.UTF_8)) {
            AvailableCountries countries = new Gson().fromJson(reader, AvailableCountries.class);
            n5.post(() -> callback.b(countries));
        } catch (IOException e) {
            n5.post(() -> callback.a(new o(e.getMessage())));
        }
    }
}
