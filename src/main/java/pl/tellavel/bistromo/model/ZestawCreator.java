/*
 * Turns a Parcel back into BistromoZestawModel: createFromParcel leaves all reading to the model's
 * Parcel constructor, which must read values in the order they were written, and newArray returns
 * a null-filled array.
 */
package pl.tellavel.bistromo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator of BistromoZestawModel: rebuilds the model from a Parcel.
 */
public class ZestawCreator implements Parcelable.Creator<BistromoZestawModel> {

    @Override
    public BistromoZestawModel createFromParcel(Parcel aIn) {
        return new BistromoZestawModel(aIn);
    }

    @Override
    public BistromoZestawModel[] newArray(int aSize) {
        return new BistromoZestawModel[aSize];
    }
}
