/*
 * Turns a Parcel back into BistromoZestawPozModel: the model's Parcel constructor does all the
 * reading, in the order the values were written, and newArray returns an array whose slots are all
 * null.
 */
package pl.tellavel.bistromo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator of BistromoZestawPozModel: rebuilds the model from a Parcel.
 */
public class ZestawPozCreator implements Parcelable.Creator<BistromoZestawPozModel> {

    @Override
    public BistromoZestawPozModel createFromParcel(Parcel aIn) {
        return new BistromoZestawPozModel(aIn);
    }

    @Override
    public BistromoZestawPozModel[] newArray(int aSize) {
        return new BistromoZestawPozModel[aSize];
    }
}
