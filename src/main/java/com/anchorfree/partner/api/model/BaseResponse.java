/*
 * Carries a result string, an error string and an HTTP code. Gson fills them from the "result",
 * "error" and "httpCode" keys, or they are rebuilt from a Parcel through CREATOR. writeToParcel
 * and the Parcel constructor must move the three values in one shared order, and httpCode has no
 * getter, so it shows up only in toString.
 */
package com.anchorfree.partner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class BaseResponse implements Parcelable {

    @NonNull
    public static final Creator<BaseResponse> CREATOR = new Creator<BaseResponse>() {
        @NonNull
        @Override
        public BaseResponse createFromParcel(@NonNull Parcel source) {
            return new BaseResponse(source);
        }

        @NonNull
        @Override
        public BaseResponse[] newArray(int size) {
            return new BaseResponse[size];
        }
    };

    @SerializedName("result")
    private final String result;
    @SerializedName("error")
    private final String error;
    @SerializedName("httpCode")
    private int httpCode;

    /**
     * Reads result, error, then httpCode, the order writeToParcel writes them. Reordering only one
     * side would swap the two strings or misplace the int.
     */
    protected BaseResponse(@NonNull Parcel in) {
        this.result = in.readString();
        this.error = in.readString();
        this.httpCode = in.readInt();
    }

    @NonNull
    public String getError() {
        return error;
    }

    @NonNull
    public String getResult() {
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "result='" + result + '\'' +
                ", error='" + error + '\'' +
                ", httpCode='" + httpCode + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.result);
        dest.writeString(this.error);
        dest.writeInt(this.httpCode);
    }
}
