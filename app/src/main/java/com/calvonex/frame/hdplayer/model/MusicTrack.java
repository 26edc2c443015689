/*
 * Carries a track's id, title, url, duration and cache flag across the binder to the player
 * service as a Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order, and CREATOR rebuilds instances from that stream.
 */
package com.calvonex.frame.hdplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One audio track handed to the player service.
 */
public class MusicTrack implements Parcelable {

    private int id;
    private String title;
    private String url;
    private int duration;
    /** Play through the caching proxy. */
    public boolean useCache;

    public MusicTrack(int id, String title, String url, int duration, boolean useCache) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.duration = duration;
        this.useCache = useCache;
    }

    protected MusicTrack(Parcel in) {
        // Reads in exactly the order that writeToParcel writes: id, title, url, duration, then the
        // cache flag as a byte.
        this(in.readInt(), in.readString(), in.readString(), in.readInt(), in.readByte() != 0);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeInt(duration);
        // The flag travels as one byte, 1 for true; on the way back any non-zero byte reads as
        // true.
        dest.writeByte((byte) (useCache ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MusicTrack> CREATOR = new Creator<MusicTrack>() {
        @Override
        public MusicTrack createFromParcel(Parcel in) {
            return new MusicTrack(in);
        }

        @Override
        public MusicTrack[] newArray(int size) {
            return new MusicTrack[size];
        }
    };
}
