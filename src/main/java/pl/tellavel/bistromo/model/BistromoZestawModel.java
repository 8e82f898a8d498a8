/*
 * Holds a named entry with id, count, quantity, code, status, total, price, discount and sort
 * index, and carries it between components as a Parcelable. The short constructor sets name, id,
 * count and code and leaves the rest at defaults for the setters to change. Only eight fields are
 * parceled, so a copy rebuilt from a Parcel has price and discount at 0.0.
 */
package pl.tellavel.bistromo.model;

import android.os.Parcel;
import android.os.Parcelable;

import lib.app.common.callback.ActivityCallback;

public class BistromoZestawModel implements ActivityCallback, Parcelable {

    String name;
    int id;
    int count;
    int quantity;
        long code;
    int status;
    double total;
    double price;
    double discount;
    int sortIndex;

    public static final Parcelable.Creator CREATOR = new ZestawCreator();

    public BistromoZestawModel(Parcel aIn) {


        name = aIn.readString();
        id = aIn.readInt();
        count = aIn.readInt();
        quantity = aIn.readInt();
        code = aIn.readLong();
        status = aIn.readInt();
        total = aIn.readDouble();
        sortIndex = aIn.readInt();

    }

    /**
     * aQuantity goes into count, not quantity, which starts at 0. sortIndex starts equal to id, so
     * id 7 gives sortIndex 7 until setSortIndex is called.
     */
    public BistromoZestawModel(String aName, int aId, int aQuantity, long aCode) {

        name = aName;
        id = aId;
        count = aQuantity;
        quantity = 0;
        code = aCode;
        status = 0;
        total = 0.0;
        sortIndex = aId;
    }



    /**
     * True only for status 4, 18 or 19. Any other value, including the default 0, returns false.
     */
    public boolean isClosed() {

        return ((status == 4) || (status == 18) || (status==19));
    }

    public String getName() {
        return name;
    }
    public int getSortIndex() {
               return sortIndex;
           }
    public int getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setTotal(double aTotal) {
                total = aTotal;
            }

    public void setSortIndex(int aSortIndex) {
                sortIndex = aSortIndex;
    }
    public void setDiscount(double discount) {
                this.discount = discount;
    }
    public void setQuantity(int aQty) {
                quantity = aQty;
    }
    public void setPrice(double aPrice) {
                price = aPrice;
            }
    public void setStatus(int aStatus) {
                status = aStatus;
            }

    @Override
    public void writeToParcel(Parcel aOut, int aI) {
        aOut.writeString(name);
        aOut.writeInt(id);
        aOut.writeInt(count);
        aOut.writeInt(quantity);
        aOut.writeLong(code);
        aOut.writeInt(status);
        aOut.writeDouble(total);
        aOut.writeInt(sortIndex);
    }
}
