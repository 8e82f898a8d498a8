/*
 * Rebuilds BistromoBarkodModel objects for Android's Parcelable machinery: createFromParcel passes
 * the Parcel to the model's Parcel constructor, and newArray gives an array of the asked size with
 * every slot null.
 */
package pl.tellavel.bistromo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator of BistromoBarkodModel: rebuilds the model from a Parcel.
 */
public class BarkodCreator implements Parcelable.Creator<BistromoBarkodModel> {

    @Override
    public BistromoBarkodModel createFromParcel(Parcel aIn) {
        return new BistromoBarkodModel(aIn);
    }

    @Override
    public BistromoBarkodModel[] newArray(int aSize) {
        return new BistromoBarkodModel[aSize];
    }
}
