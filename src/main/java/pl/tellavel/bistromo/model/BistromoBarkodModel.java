/*
 * Carries a barcode with its label, quantity, weight and timestamp between Android components as a
 * Parcelable, written and read back field by field in one fixed order.
 */
package pl.tellavel.bistromo.model;

import android.os.Parcel;
import android.os.Parcelable;

import lib.app.common.callback.ActivityCallback;

public class BistromoBarkodModel implements ActivityCallback, Parcelable {

    String barcode;
    String label;
    Double quantity;
    Double weight;
    long timestamp;

    public static final Parcelable.Creator CREATOR = new BarkodCreator();

    /**
     * Reads in the same order writeToParcel writes; swapping any two reads shifts every later
     * value.
     */
    public BistromoBarkodModel(Parcel aIn) {


        barcode = aIn.readString();
        label = aIn.readString();
        quantity = aIn.readDouble();
        weight = aIn.readDouble();
        timestamp = aIn.readLong();


    }

    public BistromoBarkodModel(String aBarcode, String aLabel, Double aQty, Double aWeight, long aTimestamp) {


        barcode = aBarcode;
        label = aLabel;
        quantity = aQty;
        weight = aWeight;
        timestamp = aTimestamp;

    }

    public Double getWeight() {
        return weight;
    }
    public Double getQuantity() {
        return quantity;
    }
    public String getLabel() {
        return label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel aOut, int aI) {
        aOut.writeString(barcode);
        aOut.writeString(label);
        // writeDouble takes a primitive, so a null quantity or weight throws NullPointerException
        // on unboxing; both must be set before parceling.
        aOut.writeDouble(quantity);
        aOut.writeDouble(weight);
        aOut.writeLong(timestamp);
    }
}
