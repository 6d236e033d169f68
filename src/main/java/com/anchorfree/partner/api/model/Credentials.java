/*
 * Holds connection details (address, port, protocol, login, certificates, client and user country,
 * creation and expiry times) plus a list of CredentialsServer entries. Gson fills them from
 * snake_case keys, or they are rebuilt from a Parcel through CREATOR. Getters exist only for some
 * fields; name, port, cert, ipaddr, createTime, userCountry and userCountryRegion are stored and
 * parceled but appear only in toString. The Parcel constructor and writeToParcel form one fixed
 * sequence that must change together.
 */
package com.anchorfree.partner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Credentials implements Parcelable {

    public static final Creator<Credentials> CREATOR = new Creator<Credentials>() {
        @Override
        public Credentials createFromParcel(Parcel source) {
            return new Credentials(source);
        }

        @Override
        public Credentials[] newArray(int size) {
            return new Credentials[size];
        }
    };

    @SerializedName("name")
    @Nullable
    private String name;
    @SerializedName("ip")
    @Nullable
    private String ip;
    @SerializedName("port")
    @Nullable
    private String port;
    @SerializedName("protocol")
    @Nullable
    private String protocol;
    @SerializedName("username")
    @Nullable
    private String username;
    @SerializedName("password")
    @Nullable
    private String password;
    @SerializedName("country")
    @Nullable
    private String country;
    @SerializedName("cert")
    @Nullable
    private String cert;
    @SerializedName("ipaddr")
    @Nullable
    private String ipaddr;
    @SerializedName("openvpn_cert")
    @Nullable
    private String openVpnCert;
    @SerializedName("client_ip")
    @Nullable
    private String clientIp;
    /**
     * Primitive longs, so a response without "create_time" or "expire_time" leaves them at 0.
     */
    @SerializedName("create_time")
    private long createTime;
    @SerializedName("expire_time")
    private long expireTime;
    /**
     * Starts as an empty list, so an instance built through the no-arg constructor from JSON
     * without "servers" still gives getServers and writeToParcel a list to work on.
     */
    @SerializedName("servers")
    @NonNull
    private List<CredentialsServer> servers = new ArrayList<>();
    @SerializedName("user_country")
    @Nullable
    private String userCountry;
    @SerializedName("hydra_cert")
    @Nullable
    private String hydraCert;
    @SerializedName("user_country_region")
    @Nullable
    private String userCountryRegion;

    /**
     * A no-argument constructor lets Gson create instances with the field initializers applied,
     * which is what gives servers its empty default.
     */
    public Credentials() {
    }

    /**
     * The parcel order is not the declaration order. It runs name, ip, port, protocol, username,
     * password, country, cert and ipaddr as strings, then createTime and expireTime as longs, then
     * openVpnCert, clientIp and hydraCert, then the server array, and finally userCountry and
     * userCountryRegion. Any new field must be added at the same spot here and in writeToParcel.
     */
    protected Credentials(@NonNull Parcel in) {
        name = in.readString();
        ip = in.readString();
        port = in.readString();
        protocol = in.readString();
        username = in.readString();
        password = in.readString();
        country = in.readString();
        cert = in.readString();
        ipaddr = in.readString();
        createTime = in.readLong();
        expireTime = in.readLong();
        openVpnCert = in.readString();
        clientIp = in.readString();
        hydraCert = in.readString();
        // Replaces the initializer's list, so only the servers read from the parcel end up in it.
        servers = new ArrayList<>();
        // readParcelableArray yields a Parcelable[], so each element is cast on its own
        Parcelable[] serverArray = in.readParcelableArray(CredentialsServer.class.getClassLoader());
        for (Parcelable server : serverArray) {
            servers.add((CredentialsServer) server);
        }
        userCountry = in.readString();
        userCountryRegion = in.readString();
    }

    @Nullable
    public String getClientIp() {
        return clientIp;
    }

    @Nullable
    public String getCountry() {
        return country;
    }

    public long getExpireTime() {
        return expireTime;
    }

    @Nullable
    public String getHydraCert() {
        return hydraCert;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public String getIp() {
        return ip;
    }

    @Nullable
    public String getOpenVpnCert() {
        return openVpnCert;
    }

    @Nullable
    public String getPassword() {
        return password;
    }

    @Nullable
    public String getProtocol() {
        return protocol;
    }

    /**
     * Wraps the stored list in a read-only view, so callers cannot add or remove servers through
     * it.
     */
    @NonNull
    public List<CredentialsServer> getServers() {
        return Collections.unmodifiableList(servers);
    }

    @Nullable
    public String getUsername() {
        return username;
    }

    @Override
    public String toString() {
        return "Credentials{" +
                "name='" + name + '\'' +
                ", ip='" + ip + '\'' +
                ", port='" + port + '\'' +
                ", protocol='" + protocol + '\'' +
                ", username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", country='" + country + '\'' +
                ", cert='" + cert + '\'' +
                ", ipaddr='" + ipaddr + '\'' +
                ", openVpnCert='" + openVpnCert + '\'' +
                ", clientIp='" + clientIp + '\'' +
                ", createTime=" + createTime +
                ", expireTime=" + expireTime +
                ", servers=" + servers +
                ", userCountry=" + userCountry +
                ", hydraCert=" + hydraCert +
                ", userCountryRegion=" + userCountryRegion +
                '}';
    }

    /**
     * Writes in the same sequence the Parcel constructor reads. Moving one write without the
     * matching read shifts every later value into the wrong field.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(ip);
        dest.writeString(port);
        dest.writeString(protocol);
        dest.writeString(username);
        dest.writeString(password);
        dest.writeString(country);
        dest.writeString(cert);
        dest.writeString(ipaddr);
        dest.writeLong(createTime);
        dest.writeLong(expireTime);
        dest.writeString(openVpnCert);
        dest.writeString(clientIp);
        dest.writeString(hydraCert);
        // Servers go out as a typed array with the same flags. Each element is written by
        // CredentialsServer.writeToParcel and read back with that class's loader in the Parcel
        // constructor.
        dest.writeParcelableArray(servers.toArray(new CredentialsServer[servers.size()]), flags);
        dest.writeString(userCountry);
        dest.writeString(userCountryRegion);
    }
}
