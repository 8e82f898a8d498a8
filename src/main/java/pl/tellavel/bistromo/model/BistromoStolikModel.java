/*
 * Holds a named record with id, seats, row and column, width and height, shape, capacity, code,
 * note, sort order and timestamp, and carries it between Android components as a Parcelable. The
 * Parcel constructor, writeToParcel and the full constructor all follow one field order, starting
 * with name and ending with sortOrder.
 */
package pl.tellavel.bistromo.model;

import android.os.Parcel;
import android.os.Parcelable;

import lib.app.common.callback.ActivityCallback;

public class BistromoStolikModel implements ActivityCallback, Parcelable {

    int id;
    int seats;
    int row;
    int column;
    int width;
    int height;
    int shape;
    int capacity;
    int sortOrder;
    String name;
    String code;
    String note;

    long timestamp;
    /**
     * Android looks up a public static field named CREATOR to rebuild this class from a Parcel, so
     * the field must keep this name.
     */
    public static final Parcelable.Creator CREATOR = new StolikCreator();

    /**
     * Mirrors writeToParcel exactly: name, eight ints, code, timestamp, note, then sortOrder. A
     * new field must go in at the same position on both sides.
     */
    public BistromoStolikModel(Parcel aIn) {


        name = aIn.readString();
        id = aIn.readInt();
        seats = aIn.readInt();
        row = aIn.readInt();
        column = aIn.readInt();
        width = aIn.readInt();
        height = aIn.readInt();
        shape = aIn.readInt();
        capacity = aIn.readInt();
        code = aIn.readString();
        timestamp = aIn.readLong();
        note = aIn.readString();
        sortOrder = aIn.readInt();


    }

    public BistromoStolikModel(String aName, int aId, int aSeats, int aRow, int aCol, int aWidth, int aHeight, int aShape, int aCapacity, String aCode, long aTimestamp, String aNote, int aSortOrder) {
        name = aName;
        id = aId;
        seats = aSeats;
        row = aRow;
        column = aCol;
        width = aWidth;
        height = aHeight;
        shape = aShape;
        capacity = aCapacity;
        code = aCode;
        timestamp = aTimestamp;
        note = aNote;
        sortOrder = aSortOrder;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getId() {
        return id;
    }
    public int getSeats() {
        return seats;
    }
    public String getNote() {
        return note;
    }

    /**
     * Returns 0 because writeToParcel puts no file descriptors into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    @Override
    public void writeToParcel(Parcel aOut, int aI) {
        aOut.writeString(name);
        aOut.writeInt(id);
        aOut.writeInt(seats);
        aOut.writeInt(row);
        aOut.writeInt(column);
        aOut.writeInt(width);
        aOut.writeInt(height);
        aOut.writeInt(shape);
        aOut.writeInt(capacity);
        aOut.writeString(code);
        aOut.writeLong(timestamp);
        aOut.writeString(note);
        aOut.writeInt(sortOrder);
    }
}
