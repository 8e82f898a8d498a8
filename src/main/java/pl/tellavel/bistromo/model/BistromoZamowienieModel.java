/*
 * Holds one record as thirty-seven package-private fields (twenty Strings, seven ints, nine
 * doubles and one long) and implements Parcelable, writing and reading them in one fixed order.
 * czysc resets thirty-four of those fields to empty strings or zero, and the no-argument
 * constructor relies on it. copyFrom overwrites all thirty-seven fields from another instance.
 * calculateTotal computes a sum from a list of position models passed in by the caller and returns
 * it without storing it in any field.
 */
package pl.tellavel.bistromo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import pl.tellavel.bistromo.interfejsy.BistromoStaleInterface;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;

public class BistromoZamowienieModel implements BistromoStaleInterface,Parcelable {

    /**
     * m_czas, m_operator and m_zawartosc have no parameter in the full constructor and are not
     * touched by czysc. They change only through their setters, copyFrom or readFromParcel.
     */
    String
            m_nr,m_data,m_godzina,m_idZew,m_idZamUrzadzeniaZew,m_idKontrahZew,m_symbolKontrah,m_adresKontrah,m_nazwaKontrah,m_uwagi,m_komunikat,
            m_nrUpper,m_symbolKontrahUpper,m_adresKontrahUpper,m_nazwaKontrahUpper,m_uwagiUpper,m_komunikatUpper,m_czas,m_operator,m_zawartosc;

    /**
     * These ints have no range checks anywhere in the class, so any value passed to a constructor
     * or setter is kept as given.
     */
    int
            m_nrSali,m_nrStolika,m_nrOperatora,m_status,m_nrUrzadzenia,m_iloscDni,m_iloscOsob;

    /**
     * These doubles are stored exactly as given and are never recomputed here; calculateTotal
     * returns its sum and does not write it into m_wartosc.
     */
    double
            m_wartosc,m_rabat,m_limit,m_gotowka,m_karta,m_bon,m_czek,m_euro,m_przelew;

    long m_id;



    /**
     * Assigns thirty-four fields directly from the arguments, in the same order as the first
     * thirty-four values of the Parcel layout. m_czas, m_operator and m_zawartosc keep Java's
     * default of null.
     */
    public BistromoZamowienieModel(String nr, int nrSali, int nrStolika, int nrOperatora, double wartosc, double rabat, String data, String godzina, int status, String idZew, int nrUrzadzenia, String idZamUrzadzeniaZew, double limit, double gotowka, double karta, double bon, double czek, double euro, double przelew, int iloscDni, int iloscOsob, String idKontrahZew, String symbolKontrah, String adresKontrah, String nazwaKontrah, String uwagi, String komunikat, long id, String nrUpper, String symbolKontrahUpper, String adresKontrahUpper, String nazwaKontrahUpper, String uwagiUpper, String komunikatUpper) {
        this.m_nr = nr;
        this.m_nrSali = nrSali;
        this.m_nrStolika = nrStolika;
        this.m_nrOperatora = nrOperatora;
        this.m_wartosc = wartosc;
        this.m_rabat = rabat;
        this.m_data = data;
        this.m_godzina = godzina;
        this.m_status = status;
        this.m_idZew = idZew;
        this.m_nrUrzadzenia = nrUrzadzenia;
        this.m_idZamUrzadzeniaZew = idZamUrzadzeniaZew;
        this.m_limit = limit;
        this.m_gotowka = gotowka;
        this.m_karta = karta;
        this.m_bon = bon;
        this.m_czek = czek;
        this.m_euro = euro;
        this.m_przelew = przelew;
        this.m_iloscDni = iloscDni;
        this.m_iloscOsob = iloscOsob;
        this.m_idKontrahZew = idKontrahZew;
        this.m_symbolKontrah = symbolKontrah;
        this.m_adresKontrah = adresKontrah;
        this.m_nazwaKontrah = nazwaKontrah;
        this.m_uwagi = uwagi;
        this.m_komunikat = komunikat;
        this.m_id = id;
        this.m_nrUpper = nrUpper;
        this.m_symbolKontrahUpper = symbolKontrahUpper;
        this.m_adresKontrahUpper = adresKontrahUpper;
        this.m_nazwaKontrahUpper = nazwaKontrahUpper;
        this.m_uwagiUpper = uwagiUpper;
        this.m_komunikatUpper = komunikatUpper;
    }

    /**
     * Only m_nr is set. Every other String stays null and every number stays zero, whereas the
     * no-argument constructor gives most strings an empty value through czysc.
     */
    public BistromoZamowienieModel(String nr) {
        this.m_nr = nr;
    }

    /**
     * Used by CREATOR. The Parcel must hold data produced by writeToParcel, starting at its
     * current read position.
     */
    public BistromoZamowienieModel(Parcel in) {readFromParcel(in);}

    /**
     * Android looks up this public static field by the name CREATOR when it rebuilds instances
     * from a Parcel.
     */
    public static final Creator CREATOR = new Creator()
    {
        public BistromoZamowienieModel createFromParcel(Parcel in)
        {return new BistromoZamowienieModel(in);}

        public BistromoZamowienieModel[] newArray(int size)
        {return new BistromoZamowienieModel[size];}

    };

    /**
     * Reads values strictly in the order writeToParcel wrote them, with m_czas, m_operator and
     * m_zawartosc last. A new field must be added at the same position, with the same type, in
     * both methods; otherwise, for example, a string read where an int was written would misalign
     * every later field.
     */
    private void
    readFromParcel(Parcel in)
    {
        m_nr = in.readString();
        m_nrSali = in.readInt();
        m_nrStolika = in.readInt();
        m_nrOperatora = in.readInt();
        m_wartosc = in.readDouble();
        m_rabat = in.readDouble();
        m_data = in.readString();
        m_godzina = in.readString();
        m_status = in.readInt();
        m_idZew = in.readString();
        m_nrUrzadzenia = in.readInt();
        m_idZamUrzadzeniaZew = in.readString();
        m_limit = in.readDouble();
        m_gotowka = in.readDouble();
        m_karta = in.readDouble();
        m_bon = in.readDouble();
        m_czek = in.readDouble();
        m_euro = in.readDouble();
        m_przelew = in.readDouble();
        m_iloscDni = in.readInt();
        m_iloscOsob = in.readInt();
        m_idKontrahZew = in.readString();
        m_symbolKontrah= in.readString();
        m_adresKontrah = in.readString();
        m_nazwaKontrah = in.readString();
        m_uwagi = in.readString();
        m_komunikat = in.readString();
        m_id = in.readLong();
        m_nrUpper = in.readString();
        m_symbolKontrahUpper = in.readString();
        m_adresKontrahUpper = in.readString();
        m_nazwaKontrahUpper = in.readString();
        m_uwagiUpper = in.readString();
        m_komunikatUpper = in.readString();
        m_czas = in.readString();
        m_operator = in.readString();
        m_zawartosc = in.readString();
    }

    /**
     * Returns 0 because no file descriptors are parcelled.
     */
    public int describeContents() {return 0;}

    /**
     * The flags argument is ignored and all thirty-seven fields are always written. Null strings
     * are carried by writeString and come back as null from readString, so the three fields left
     * null by the other constructors survive the round trip.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(m_nr);
        dest.writeInt(m_nrSali);
        dest.writeInt(m_nrStolika);
        dest.writeInt(m_nrOperatora);
        dest.writeDouble(m_wartosc);
        dest.writeDouble(m_rabat);
        dest.writeString(m_data);
        dest.writeString(m_godzina);
        dest.writeInt(m_status);
        dest.writeString(m_idZew);
        dest.writeInt(m_nrUrzadzenia);
        dest.writeString(m_idZamUrzadzeniaZew);
        dest.writeDouble(m_limit);
        dest.writeDouble(m_gotowka);
        dest.writeDouble(m_karta);
        dest.writeDouble(m_bon);
        dest.writeDouble(m_czek);
        dest.writeDouble(m_euro);
        dest.writeDouble(m_przelew);
        dest.writeInt(m_iloscDni);
        dest.writeInt(m_iloscOsob);
        dest.writeString(m_idKontrahZew);
        dest.writeString(m_symbolKontrah);
        dest.writeString(m_adresKontrah);
        dest.writeString(m_nazwaKontrah);
        dest.writeString(m_uwagi);
        dest.writeString(m_komunikat);
        dest.writeLong(m_id);
        dest.writeString(m_nrUpper);
        dest.writeString(m_symbolKontrahUpper);
        dest.writeString(m_adresKontrahUpper);
        dest.writeString(m_nazwaKontrahUpper);
        dest.writeString(m_uwagiUpper);
        dest.writeString(m_komunikatUpper);
        dest.writeString(m_czas);
        dest.writeString(m_operator);
        dest.writeString(m_zawartosc);
    }

    /**
     * Calls czysc, so most strings start as "" instead of null. m_czas, m_operator and m_zawartosc
     * are not covered by czysc and therefore start as null.
     */
    public BistromoZamowienieModel() {czysc();
    }

    public String getNr() {
        return m_nr;
    }

    public void setNr(String nr) {
        this.m_nr = nr;
    }

    public int getNrSali() {
        return m_nrSali;
    }

    public void setNrSali(int nrSali) {
        this.m_nrSali = nrSali;
    }

    public int getNrStolika() {
        return m_nrStolika;
    }

    public void setNrStolika(int nrStolika) {
        this.m_nrStolika = nrStolika;
    }

    public int getNrOperatora() {
        return m_nrOperatora;
    }

    public void setNrOperatora(int nrOperatora) {
        this.m_nrOperatora = nrOperatora;
    }

    public double getWartosc() {
        return m_wartosc;
    }

    public void setWartosc(double wartosc) {
        this.m_wartosc = wartosc;
    }

    public double getRabat() {
        return m_rabat;
    }

    public void setRabat(int rabat) {
        this.m_rabat = rabat;
    }

    public String getData() {
        return m_data;
    }

    public void setData(String data) {
        this.m_data = data;
    }

    public String getGodzina() {
        return m_godzina;
    }

    public void setGodzina(String godzina) {
        this.m_godzina = godzina;
    }

    public int getStatus() {
        return m_status;
    }

    public void setStatus(int status) {
        this.m_status = status;
    }

    public String getIdZew() {
        return m_idZew;
    }

    public void setIdZew(String idZew) {
        this.m_idZew = idZew;
    }

    public int getNrUrzadzenia() {
        return m_nrUrzadzenia;
    }

    public void setNrUrzadzenia(int nrUrzadzenia) {
        this.m_nrUrzadzenia = nrUrzadzenia;
    }

    public String getIdZamUrzadzeniaZew() {
        return m_idZamUrzadzeniaZew;
    }

    public void setIdZamUrzadzeniaZew(String idZamUrzadzeniaZew) {
        this.m_idZamUrzadzeniaZew = idZamUrzadzeniaZew;
    }

    public double getLimit() {
        return m_limit;
    }

    public void setLimit(double limit) {
        this.m_limit = limit;
    }

    public double getGotowka() {
        return m_gotowka;
    }

    public void setGotowka(double gotowka) {
        this.m_gotowka = gotowka;
    }

    public double getKarta() {
        return m_karta;
    }

    public void setKarta(double karta) {
        this.m_karta = karta;
    }

    public double getBon() {
        return m_bon;
    }

    public void setBon(double bon) {
        this.m_bon = bon;
    }

    public double getCzek() {
        return m_czek;
    }

    public void setCzek(double czek) {
        this.m_czek = czek;
    }

    public double getEuro() {
        return m_euro;
    }

    public void setEuro(double euro) {
        this.m_euro = euro;
    }

    public double getPrzelew() {
        return m_przelew;
    }

    public void setPrzelew(double przelew) {
        this.m_przelew = przelew;
    }

    public int getIloscDni() {
        return m_iloscDni;
    }

    public void setIloscDni(int iloscDni) {
        this.m_iloscDni = iloscDni;
    }

    public int getIloscOsob() {
        return m_iloscOsob;
    }

    public void setIloscOsob(int iloscOsob) {
        this.m_iloscOsob = iloscOsob;
    }

    public String getIdKontrahentaZew() {
        return m_idKontrahZew;
    }

    public void setIdKontrahentaZew(String idKontrahZew) {
        this.m_idKontrahZew = idKontrahZew;
    }

    public String getSymbolKontrahenta() {
        return m_symbolKontrah;
    }

    public void setSymbolKontrahenta(String symbolKontrah) {
        this.m_symbolKontrah = symbolKontrah;
    }

    public String getAdresKontrahenta() {
        return m_adresKontrah;
    }

    public void setAdresKontrahenta(String adresKontrah) {
        this.m_adresKontrah = adresKontrah;
    }

    public String getNazwaKontrahenta() {
        return m_nazwaKontrah;
    }

    public void setNazwaKontrahenta(String nazwaKontrah) {
        this.m_nazwaKontrah = nazwaKontrah;
    }

    public String getUwagi() {
        return m_uwagi;
    }

    public void setUwagi(String uwagi) {
        this.m_uwagi = uwagi;
    }

    public String getKomunikat() {
        return m_komunikat;
    }

    public void setKomunikat(String komunikat) {
        this.m_komunikat = komunikat;
    }

    public long getId() {
        return m_id;
    }

    public void setId(long id) {
        this.m_id = id;
    }

    public String getNrUpper() {
        return m_nrUpper;
    }

    public void setNrUpper(String nrUpper) {
        this.m_nrUpper = nrUpper;
    }

    public String getSymbolKontrahentaUpper() {
        return m_symbolKontrahUpper;
    }

    public void setSymbolKontrahentaUpper(String symbolKontrahUpper) {
        this.m_symbolKontrahUpper = symbolKontrahUpper;
    }

    public String getAdresKontrahentaUpper() {
        return m_adresKontrahUpper;
    }

    public void setAdresKontrahentaUpper(String adresKontrahUpper) {
        this.m_adresKontrahUpper = adresKontrahUpper;
    }

    public String getNazwaKontrahentaUpper() {
        return m_nazwaKontrahUpper;
    }

    public void setNazwaKontrahentaUpper(String nazwaKontrahUpper) {
        this.m_nazwaKontrahUpper = nazwaKontrahUpper;
    }

    public String getUwagiUpper() {
        return m_uwagiUpper;
    }

    public void setUwagiUpper(String uwagiUpper) {
        this.m_uwagiUpper = uwagiUpper;
    }

    public String getKomunikatUpper() {
        return m_komunikatUpper;
    }

    public void setKomunikatUpper(String komunikatUpper) {
        this.m_komunikatUpper = komunikatUpper;
    }

    public String getCzas() {
        return m_czas;
    }

    public void setCzas(String czas) {
        this.m_czas = czas;
    }

    public String getOperator() {
        return m_operator;
    }

    public void setOperator(String operator) {
        this.m_operator = operator;
    }

    public String getZawartosc() {
        return m_zawartosc;
    }

    public void setZawartosc(String zawartosc) {
        this.m_zawartosc = zawartosc;
    }

    /**
     * Sets thirty-four fields to "" or 0. m_czas, m_operator and m_zawartosc are left as they
     * were, so an instance reused after czysc still carries those three values.
     */
    public void
    czysc()
    {
        m_nr = "";
        m_nrSali = 0;
        m_nrStolika = 0;
        m_nrOperatora = 0;
        m_wartosc = 0;
        m_rabat = 0;
        m_data = "";
        m_godzina = "";
        m_status = 0;
        m_idZew = "";
        m_nrUrzadzenia = 0;
        m_idZamUrzadzeniaZew = "";
        m_limit = 0;
        m_gotowka = 0;
        m_karta = 0;
        m_bon = 0;
        m_czek = 0;
        m_euro = 0;
        m_przelew = 0;
        m_iloscDni = 0;
        m_iloscOsob = 0;
        m_idKontrahZew = "";
        m_symbolKontrah = "";
        m_adresKontrah = "";
        m_nazwaKontrah = "";
        m_uwagi = "";
        m_komunikat = "";
        m_id = 0;
        m_nrUpper = "";
        m_symbolKontrahUpper = "";
        m_adresKontrahUpper = "";
        m_nazwaKontrahUpper = "";
        m_uwagiUpper = "";
        m_komunikatUpper = "";
    }

    /**
     * Kopiuje wszystkie pola z innego zamówienia.
     */
    public void
    copyFrom(BistromoZamowienieModel zam)
    {
        // Assigns each field from zam, including the three strings that czysc skips, so the target
        // ends up equal field by field to the source. Strings are shared by reference rather than
        // duplicated. A null zam throws NullPointerException here, before any field changes.
        m_nr = zam.m_nr;
        m_nrSali = zam.m_nrSali;
        m_nrStolika = zam.m_nrStolika;
        m_nrOperatora = zam.m_nrOperatora;
        m_wartosc = zam.m_wartosc;
        m_rabat = zam.m_rabat;
        m_data = zam.m_data;
        m_godzina = zam.m_godzina;
        m_status = zam.m_status;
        m_idZew = zam.m_idZew;
        m_nrUrzadzenia = zam.m_nrUrzadzenia;
        m_idZamUrzadzeniaZew = zam.m_idZamUrzadzeniaZew;
        m_limit = zam.m_limit;
        m_gotowka = zam.m_gotowka;
        m_karta = zam.m_karta;
        m_bon = zam.m_bon;
        m_czek = zam.m_czek;
        m_euro = zam.m_euro;
        m_przelew = zam.m_przelew;
        m_iloscDni = zam.m_iloscDni;
        m_iloscOsob = zam.m_iloscOsob;
        m_idKontrahZew = zam.m_idKontrahZew;
        m_symbolKontrah = zam.m_symbolKontrah;
        m_adresKontrah = zam.m_adresKontrah;
        m_nazwaKontrah = zam.m_nazwaKontrah;
        m_uwagi = zam.m_uwagi;
        m_komunikat = zam.m_komunikat;
        m_id = zam.m_id;
        m_nrUpper = zam.m_nrUpper;
        m_symbolKontrahUpper = zam.m_symbolKontrahUpper;
        m_adresKontrahUpper = zam.m_adresKontrahUpper;
        m_nazwaKontrahUpper = zam.m_nazwaKontrahUpper;
        m_uwagiUpper = zam.m_uwagiUpper;
        m_komunikatUpper = zam.m_komunikatUpper;
        m_czas = zam.m_czas;
        m_operator = zam.m_operator;
        m_zawartosc = zam.m_zawartosc;
    }

    /**
     * Wartość pozycji: suma zaokrąglonych do groszy wartości ilość * cena.
     */
    public double
    calculateTotal(ArrayList<BistromoZamowieniePozModel> pozycje)
    {
        // Starts from zero, so an empty list returns 0.0. A null list throws NullPointerException
        // at pozycje.size().
        double wartosc = 0;
        // Each product of getIlosc() and getCenaB() is rounded to two places before it is added to
        // the sum. For example, three positions of 1 × 0.004 each round to 0.00, giving a total of
        // 0.00, while rounding the raw sum 0.012 once would give 0.01. The running sum is a
        // double, so it can still carry binary rounding error after several additions.
        for (int i = 0; i < pozycje.size(); i++)
            wartosc += BistromoZmienneGlobalne.round(pozycje.get(i).getIlosc() * pozycje.get(i).getCenaB(), 2);
        return wartosc;
    }

}
