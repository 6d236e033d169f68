/*
 * One server endpoint with an address, an optional name, a port and an optional country, filled by
 * Gson or rebuilt from a Parcel through CREATOR. Credentials keeps a list of these and parcels it
 * as an array, so each element makes its round trip through writeToParcel and the Parcel
 * constructor here.
 */
package com.anchorfree.partner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class CredentialsServer implements Parcelable {

    @NonNull
    public static final Creator<CredentialsServer> CREATOR = new Creator<CredentialsServer>() {
        @NonNull
        @Override
        public CredentialsServer createFromParcel(@NonNull Parcel source) {
            return new CredentialsServer(source);
        }

        @NonNull
        @Override
        public CredentialsServer[] newArray(int size) {
            return new CredentialsServer[size];
        }
    };

    /**
     * Defaults to an empty string, so getAddress has a value when the JSON omits "address" and
     * Gson used the no-arg constructor.
     */
    @SerializedName("address")
    @NonNull
    private String address = "";
    @SerializedName("name")
    @Nullable
    private String name;
    /**
     * A primitive int, so a missing "port" key leaves 0.
     */
    @SerializedName("port")
    private int port;
    @SerializedName("country")
    @Nullable
    private String country;

    public CredentialsServer() {
    }

    /**
     * Reads name, address, port and country, the order writeToParcel writes them. In the parcel,
     * name comes before address even though it is declared after it.
     */
    protected CredentialsServer(@NonNull Parcel in) {
        name = in.readString();
        address = in.readString();
        port = in.readInt();
        country = in.readString();
    }

    @NonNull
    public String getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "CredentialsServer{" +
                "name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", port=" + port +
                ", country='" + country + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeInt(this.port);
        dest.writeString(this.country);
    }
}
