/*
 * Holds one record as plain package-private String, double, int and long fields, with a getter and
 * setter for each, and implements Parcelable so an instance can be flattened into an Android
 * Parcel and rebuilt from it. writeToParcel and readFromParcel walk the same seventeen fields in
 * the same order with the same read/write types, because a Parcel stores values by position only
 * and carries no field names. The three *Upper strings are stored exactly as passed in; nothing in
 * the class derives them from m_symbol, m_jMiary or m_nazwa.
 */
package pl.tellavel.bistromo.model;

import android.os.Parcel;
import android.os.Parcelable;

import pl.tellavel.bistromo.interfejsy.BistromoStaleInterface;

public class BistromoProduktModel implements BistromoStaleInterface,Parcelable {

    /**
     * The class sets no initial values for these fields, so each one is either a constructor
     * argument, a setter value or the value read back from a Parcel.
     */
    String m_idGrupyZew,m_symbol,m_jMiary,m_nazwa;
    double m_cena1,m_cena2,m_cena3,m_vat;
    int m_nrVat,m_typ,m_drukKuch,m_flagi;
    long m_id;
    String m_symbolUpper,m_jMiaryUpper,m_nazwaUpper,m_idZew;

    /**
     * Stores every argument unchanged and does no validation, so null strings and any numeric
     * values are accepted. The parameter order is the same as the Parcel order: m_nrVat comes
     * before m_vat and m_id comes before the *Upper strings, so keep both lists aligned when
     * adding a field.
     */
    public BistromoProduktModel(String idZew, String idGrupyZew, String symbol, String jMiary, String nazwa, double cena1, double cena2, double cena3, int nrVat, double vat, int typ, int drukKuch, int flagi, long id, String symbolUpper, String jMiaryUpper, String nazwaUpper) {
        this.m_idZew = idZew;
        this.m_idGrupyZew = idGrupyZew;
        this.m_symbol = symbol;
        this.m_jMiary = jMiary;
        this.m_nazwa = nazwa;
        this.m_cena1 = cena1;
        this.m_cena2 = cena2;
        this.m_cena3 = cena3;
        this.m_nrVat = nrVat;
        this.m_vat = vat;
        this.m_typ = typ;
        this.m_drukKuch = drukKuch;
        this.m_flagi = flagi;
        this.m_id = id;
        this.m_symbolUpper = symbolUpper;
        this.m_jMiaryUpper = jMiaryUpper;
        this.m_nazwaUpper = nazwaUpper;
    }

    /**
     * Used only through CREATOR. The Parcel must be positioned at data written by writeToParcel,
     * because readFromParcel consumes values strictly in sequence.
     */
    public BistromoProduktModel(Parcel in) {readFromParcel(in);}

    /**
     * Android locates this public static field by the name CREATOR when it unparcels the type.
     * newArray lets the framework allocate typed arrays for parcelled lists.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
    {
        public BistromoProduktModel createFromParcel(Parcel in)
        {return new BistromoProduktModel(in);}

        public BistromoProduktModel[] newArray(int size)
        {return new BistromoProduktModel[size];}

    };

    /**
     * Must mirror writeToParcel field for field. For example, m_nrVat is an int read between the
     * doubles m_cena3 and m_vat; reading it as a double or in another position would shift every
     * later value, so m_id and the *Upper strings would come back wrong.
     */
    private void readFromParcel(Parcel in)
    {
        m_idZew = in.readString();
        m_idGrupyZew = in.readString();
        m_symbol = in.readString();
        m_jMiary = in.readString();
        m_nazwa = in.readString();
        m_cena1 = in.readDouble();
        m_cena2 = in.readDouble();
        m_cena3 = in.readDouble();
        m_nrVat = in.readInt();
        m_vat = in.readDouble();
        m_typ = in.readInt();
        m_drukKuch = in.readInt();
        m_flagi = in.readInt();
        m_id = in.readLong();
        m_symbolUpper = in.readString();
        m_jMiaryUpper = in.readString();
        m_nazwaUpper = in.readString();
    }

    /**
     * Returns 0 because the parcelled contents hold no file descriptors.
     */
    public int describeContents() {return 0;}

    /**
     * The flags argument is ignored and every field is always written. Null strings go through
     * writeString and come back as null from readString.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(m_idZew);
        dest.writeString(m_idGrupyZew);
        dest.writeString(m_symbol);
        dest.writeString(m_jMiary);
        dest.writeString(m_nazwa);
        dest.writeDouble(m_cena1);
        dest.writeDouble(m_cena2);
        dest.writeDouble(m_cena3);
        dest.writeInt(m_nrVat);
        dest.writeDouble(m_vat);
        dest.writeInt(m_typ);
        dest.writeInt(m_drukKuch);
        dest.writeInt(m_flagi);
        dest.writeLong(m_id);
        dest.writeString(m_symbolUpper);
        dest.writeString(m_jMiaryUpper);
        dest.writeString(m_nazwaUpper);
    }

    public String getIdZew() {
        return m_idZew;
    }

    public void setIdZew(String idZew) {
        this.m_idZew = idZew;
    }

    public String getIdGrupyZew() {
        return m_idGrupyZew;
    }

    public void setIdGrupyZew(String idGrupyZew) {
        this.m_idGrupyZew = idGrupyZew;
    }

    public String getSymbol() {
        return m_symbol;
    }

    public void setSymbol(String symbol) {
        this.m_symbol = symbol;
    }

    public String getJMiary() {
        return m_jMiary;
    }

    public void setJMiary(String jMiary) {
        this.m_jMiary = jMiary;
    }

    public String getNazwa() {
        return m_nazwa;
    }

    public void setNazwa(String nazwa) {
        this.m_nazwa = nazwa;
    }

    public double getCena1() {
        return m_cena1;
    }

    public void setCena1(double cena1) {
        this.m_cena1 = cena1;
    }

    public double getCena2() {
        return m_cena2;
    }

    public void setCena2(double cena2) {
        this.m_cena2 = cena2;
    }

    public double getCena3() {
        return m_cena3;
    }

    public void setCena3(double cena3) {
        this.m_cena3 = cena3;
    }

    public int getNrVat() {
        return m_nrVat;
    }

    public void setNrVat(int nrVat) {
        this.m_nrVat = nrVat;
    }

    public double getVat() {
        return m_vat;
    }

    public void setVat(double vat) {
        this.m_vat = vat;
    }

    public int getTyp() {
        return m_typ;
    }

    public void setTyp(int typ) {
        this.m_typ = typ;
    }

    public int getDrukKuch() {
        return m_drukKuch;
    }

    public void setDrukKuch(int drukKuch) {
        this.m_drukKuch = drukKuch;
    }

    public int getFlagi() {
        return m_flagi;
    }

    public void setFlagi(int flagi) {
        this.m_flagi = flagi;
    }

    public long getId() {
        return m_id;
    }

    /**
     * The parameter has the same name as the field, so this. is required; without it the
     * assignment would only change the parameter.
     */
    public void setId(long m_id) {
        this.m_id = m_id;
    }

    public String getSymbolUpper() {
        return m_symbolUpper;
    }

    public void setSymbolUpper(String symbolUpper) {
        this.m_symbolUpper = symbolUpper;
    }

    public String getJmiaryUpper() {
        return m_jMiaryUpper;
    }

    public void setJmiaryUpper(String jmiaryUpper) {
        this.m_jMiaryUpper = jmiaryUpper;
    }

    public String getNazwaUpper() {
        return m_nazwaUpper;
    }

    public void setNazwaUpper(String nazwaUpper) {
        this.m_nazwaUpper = nazwaUpper;
    }
}
