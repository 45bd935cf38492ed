/*
 * Bundles a capture status, life counts, owner and title data with a list of Defender records, and
 * flattens all of it into an Android Parcel. writeToParcel writes the seven plain fields and then
 * the list, and the Parcel constructor reads them in that same order, so both sides must change
 * together.
 */
package com.app.code.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CompereStatus implements Parcelable {
    private int captureStatus;
    private String comperePhoto;
    private int leftLife;
    private String owner;
    private String ownerId;
    private String title;
    private int totalLife;
    private List<Defender> defenderList;

    public List<Defender> getDefenderList() {
        return defenderList;
    }

    public void setDefenderList(List<Defender> defenderList) {
        this.defenderList = defenderList;
    }

    public int getCaptureStatus() {
        return captureStatus;
    }

    public void setCaptureStatus(int captureStatus) {
        this.captureStatus = captureStatus;
    }

    public String getComperePhoto() {
        return comperePhoto;
    }

    public void setComperePhoto(String comperePhoto) {
        this.comperePhoto = comperePhoto;
    }

    public int getLeftLife() {
        return leftLife;
    }

    public void setLeftLife(int leftLife) {
        this.leftLife = leftLife;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotalLife() {
        return totalLife;
    }

    public void setTotalLife(int totalLife) {
        this.totalLife = totalLife;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.captureStatus);
        dest.writeString(this.comperePhoto);
        dest.writeInt(this.leftLife);
        dest.writeString(this.owner);
        dest.writeString(this.ownerId);
        dest.writeString(this.title);
        dest.writeInt(this.totalLife);
        // writeTypedList writes the element count and then each Defender through its own
        // writeToParcel, and a null list is written as count -1; for a list of two defenders the
        // stream holds 2 followed by both records.
        dest.writeTypedList(this.defenderList);
    }

    /**
     * Leaves the ints 0 and the strings and defenderList null; callers fill them through the
     * setters.
     */
    public CompereStatus() {
    }

    protected CompereStatus(Parcel in) {
        this.captureStatus = in.readInt();
        this.comperePhoto = in.readString();
        this.leftLife = in.readInt();
        this.owner = in.readString();
        this.ownerId = in.readString();
        this.title = in.readString();
        this.totalLife = in.readInt();
        // createTypedArrayList reads the count, builds a new ArrayList through Defender.CREATOR,
        // and returns null when the count is -1, so a null list stays null.
        this.defenderList = in.createTypedArrayList(Defender.CREATOR);
    }

    /**
     * Android finds this static CREATOR by name to rebuild CompereStatus from a parcel.
     */
    public static final Parcelable.Creator<CompereStatus> CREATOR = new Parcelable.Creator<CompereStatus>() {
        @Override
        public CompereStatus createFromParcel(Parcel source) {
            return new CompereStatus(source);
        }

        @Override
        public CompereStatus[] newArray(int size) {
            return new CompereStatus[size];
        }
    };
}
