/*
 * Holds one line with name, id, price, created and updated times, note, quantity and a nested
 * BistromoProduktModel, and carries it between components as a Parcelable. The nested product
 * travels inside this object's Parcel as the last field, so both sides must place it after
 * quantity.
 */
package pl.tellavel.bistromo.model;

import android.os.Parcel;
import android.os.Parcelable;

import lib.app.common.callback.ActivityCallback;

public class BistromoZestawPozModel implements ActivityCallback, Parcelable {

    String name;
    int id;
    double price;
    long createdAt;
    long updatedAt;
    String note;
    int quantity;
    BistromoProduktModel product;

    public static final Parcelable.Creator CREATOR = new ZestawPozCreator();

    public BistromoZestawPozModel(Parcel aIn) {


        name = aIn.readString();
        id = aIn.readInt();
        price = aIn.readDouble();
        createdAt = aIn.readLong();
        updatedAt = aIn.readLong();
        note = aIn.readString();
        quantity = aIn.readInt();
        // Passes the product class's loader so the Parcel can find the nested class when
        // recreating it. This must stay the last read to match writeToParcel.
        product = aIn.readParcelable(BistromoProduktModel.class.getClassLoader());

    }

    public BistromoZestawPozModel(String aName, int aId, double aPrice, long aCreatedAt, long aUpdatedAt, String aNote, int aQuantity, BistromoProduktModel aProdukt) {



        name = aName;
        id = aId;
        price = aPrice;
        createdAt = aCreatedAt;
        updatedAt = aUpdatedAt;
        note = aNote;
        product = aProdukt;
        quantity = aQuantity;
        }

    public int getQuantity() {
        return quantity;
    }
    public int getId() {
        return id;
    }
    public BistromoProduktModel getProduct() {
        return product;
    }

    public void setQuantity(int q) {
                quantity = q;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel aOut, int aI) {
        aOut.writeString(name);
        aOut.writeInt(id);
        aOut.writeDouble(price);
        aOut.writeLong(createdAt);
        aOut.writeLong(updatedAt);
        aOut.writeString(note);
        aOut.writeInt(quantity);
        // Forwards the flags so the nested product is written with the same options as this
        // object.
        aOut.writeParcelable(product, aI);
    }
}
