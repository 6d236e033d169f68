/*
 * Robolectric tests that partner model classes survive Gson parsing and a Parcel round trip. JSON
 * fills the models, and roundTrip writes one to a Parcel and reads it back through its CREATOR.
 * The assertions then compare the toString output and chosen getters before and after.
 */
package com.anchorfree.partner.api.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PartnerModelsTest {

    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Rewinding to 0 lets the creator read from the start; without it, reading would begin
        // after the written data.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void credentialsAndBaseResponseKeepTheirValuesThroughAParcel() {
        String json = "{\"name\":\"n\",\"ip\":\"ip\",\"protocol\":\"hydra\",\"username\":\"u\",\"password\":\"pw\",\"country\":\"de\","
                + "\"openvpn_cert\":\"ovpn\",\"client_ip\":\"cip\",\"hydra_cert\":\"hc\",\"create_time\":5,\"expire_time\":9,\"user_country\":\"fr\","
                + "\"servers\":[{\"address\":\"a1\",\"port\":1},{\"address\":\"a2\",\"port\":2,\"name\":\"s2\"}]}";
        Credentials in = new Gson().fromJson(json, Credentials.class);
        Credentials out = roundTrip(in, Credentials.CREATOR);
        // Equal toString output before and after checks every field that toString prints; the
        // getters below check single values, including the nested server list.
        assertEquals(in.toString(), out.toString());
        assertEquals("pw", out.getPassword());
        assertEquals("hc", out.getHydraCert());
        assertEquals(9, out.getExpireTime());
        assertEquals("a2", out.getServers().get(1).getAddress());
        assertEquals(2, out.getServers().get(1).getPort());

        BaseResponse response = roundTrip(new Gson().fromJson("{\"result\":\"ok\",\"error\":\"none\",\"httpCode\":200}",
                BaseResponse.class), BaseResponse.CREATOR);
        assertEquals("ok", response.getResult());
        assertEquals("none", response.getError());
        // The JSON number 200 is expected back in toString as httpCode='200'.
        assertTrue(response.toString().contains("httpCode='200'"));
    }

    @Test
    public void gsonReadsCountriesAndUser() {
        AvailableCountries countries = new Gson().fromJson("{\"countries\":[{\"country\":\"de\"},{\"country\":\"us\"}]}", AvailableCountries.class);
        assertEquals("us", countries.getCountries().get(1).a());
        // JSON without "countries" must still give a list, since isEmpty is called on the result.
        assertTrue(new Gson().fromJson("{\"private_groups\":[]}", AvailableCountries.class).getCountries().isEmpty());
        assertEquals("t", new Gson().fromJson("{\"access_token\":\"t\"}", User.class).getAccessToken());
    }
}
