/*
 * Holds one order line as a mutable record and passes it between Android components as a
 * Parcelable. A line can be built four ways: from every stored value, from a product plus an order
 * id and a quantity, as a copy of another line, or by reading a Parcel that writeToParcel wrote.
 * The Parcel form carries 27 values in a fixed order, and readFromParcel and writeToParcel must
 * both keep that order. The in-memory delivered quantity is not among those values. isSubItem and
 * isLocked derive flags from the set-number field and the status field.
 */
package pl.tellavel.bistromo.model;

import android.os.Parcel;
import android.os.Parcelable;

import pl.tellavel.bistromo.interfejsy.BistromoStaleInterface;

public class BistromoZamowieniePozModel implements BistromoStaleInterface, Parcelable
{
	/**
	 * Fields are package-private, so the copy constructor reads them straight from the source
	 * line, and other classes in this package can do the same.
	 */
	String    m_symbolTow;
	double    m_ilosc;
	double    m_iloscKuchnia;
	double    m_cenaB;
	int       m_nrCeny;
	int       m_status;
	String    m_uwagi;
	String    m_nazwaTow;
	String    m_jMiary;
	int       m_nrVat;
	double    m_vat;
	int       m_nrDania;
	int       m_nrTow;
	int       m_nrTowZestaw;
	String    m_idTowZew;
	int       m_flagi;
	int       m_drukKuch;
	String    m_idGrupyZew;
	int       m_opcjeSkl;
	int       m_typ;
	long      m_id;
	long      m_idZam;
	String    m_idZamZew;
	/**
	 * The four upper-case fields are stored beside their originals, not computed from them.
	 * Constructors and setters take them as given, so a caller that changes a text field must also
	 * set the matching upper-case field.
	 */
	String    m_symbolTowUpper;
	String    m_uwagiUpper;
	String    m_nazwaTowUpper;
	String    m_jMiaryUpper;
	/** Ilość wniesiona: tylko w pamięci, bez kolumny w bazie. */
	double    m_iloscWniesiona;
	  
	
	/**
	 * Takes every persisted value in the same order as the Parcel layout; the delivered quantity
	 * is not a parameter and starts at 0.0.
	 */
	public BistromoZamowieniePozModel(String symbolTow, double ilosc, double iloscKuchnia, double cenaB, int nrCeny, int status, String uwagi, String nazwaTow,
			                           String jMiary, int nrVat,double vat,int nrDania, int nrTow, int nrTowZestaw, String idTowZew, int flagi, int drukKuch, 
			                           String idGrupyZew, int opcjeSkl, int typ, long id, long idZam, String idZamZew,
			                           String symbolTowUpper, String uwagiUpper, String nazwaTowUpper, String jMiaryUpper)             
	{
		m_symbolTow       = symbolTow;
		m_ilosc           = ilosc;
		m_iloscKuchnia    = iloscKuchnia;
		m_cenaB           = cenaB;
		m_nrCeny          = nrCeny;
		m_status          = status;
		m_uwagi           = uwagi;
		m_nazwaTow        = nazwaTow;
		m_jMiary          = jMiary;
		m_nrVat           = nrVat;
		m_vat             = vat;
		m_nrDania         = nrDania;
		m_nrTow           = nrTow;
		m_nrTowZestaw     = nrTowZestaw;
		m_idTowZew        = idTowZew;
		m_flagi           = flagi;
		m_drukKuch        = drukKuch;
		m_idGrupyZew      = idGrupyZew;
		m_opcjeSkl        = opcjeSkl;
		m_typ             = typ;
		m_id              = id;
		m_idZam           = idZam;
		m_idZamZew        = idZamZew;
		m_symbolTowUpper  = symbolTowUpper;
		m_uwagiUpper      = uwagiUpper;
		m_nazwaTowUpper   = nazwaTowUpper;    
		m_jMiaryUpper     = jMiaryUpper;    
	}
	

	public BistromoZamowieniePozModel (BistromoProduktModel towar, long idZam, String idZamZew, double ilosc)
	{
		m_symbolTow       = towar.getSymbol();
		m_ilosc           = ilosc; 
		m_iloscKuchnia    = 0;
		// A new line is always priced with the product's first price, and m_nrCeny is set to 1 to
		// match; using a different price needs both setCenaB and setNrCeny.
		m_cenaB           = towar.getCena1();
		m_nrCeny          = 1;
		// Status starts at 0, so no bit is set and isLocked returns false; the empty note and its
		// empty upper-case form start out consistent.
		m_status          = 0;
		m_uwagi           = "";
		m_nazwaTow        = towar.getNazwa();
		m_jMiary          = towar.getJMiary();
		m_nrVat           = towar.getNrVat();
		m_vat             = towar.getVat();
		m_nrDania         = 0;
		m_nrTow           = 0;
		m_nrTowZestaw     = 0;
		m_idTowZew        = towar.getIdZew();
		m_flagi           = towar.getFlagi();
		m_drukKuch        = 0;
		m_idGrupyZew      = towar.getIdGrupyZew();
		m_opcjeSkl        = 0;
		m_typ             = towar.getTyp();
		// Here m_id takes the product's id, not an id of its own.
		m_id              = towar.getId();
		m_idZam           = idZam;
		m_idZamZew        = idZamZew;
		m_symbolTowUpper  = towar.getSymbolUpper();
		m_uwagiUpper      = "";
		m_nazwaTowUpper   = towar.getNazwaUpper();
		m_jMiaryUpper     = towar.getJmiaryUpper();
	}
	
	
	/**
	 * Kopia pozycji (wszystkie pola).
	 */
	public BistromoZamowieniePozModel(BistromoZamowieniePozModel poz)
	{
		// Copies every field, including the delivered quantity; all fields are primitives or
		// immutable Strings, so later setter calls on either object do not affect the other.
		m_symbolTow       = poz.m_symbolTow;
		m_ilosc           = poz.m_ilosc;
		m_iloscKuchnia    = poz.m_iloscKuchnia;
		m_cenaB           = poz.m_cenaB;
		m_nrCeny          = poz.m_nrCeny;
		m_status          = poz.m_status;
		m_uwagi           = poz.m_uwagi;
		m_nazwaTow        = poz.m_nazwaTow;
		m_jMiary          = poz.m_jMiary;
		m_nrVat           = poz.m_nrVat;
		m_vat             = poz.m_vat;
		m_nrDania         = poz.m_nrDania;
		m_nrTow           = poz.m_nrTow;
		m_nrTowZestaw     = poz.m_nrTowZestaw;
		m_idTowZew        = poz.m_idTowZew;
		m_flagi           = poz.m_flagi;
		m_drukKuch        = poz.m_drukKuch;
		m_idGrupyZew      = poz.m_idGrupyZew;
		m_opcjeSkl        = poz.m_opcjeSkl;
		m_typ             = poz.m_typ;
		m_id              = poz.m_id;
		m_idZam           = poz.m_idZam;
		m_idZamZew        = poz.m_idZamZew;
		m_symbolTowUpper  = poz.m_symbolTowUpper;
		m_uwagiUpper      = poz.m_uwagiUpper;
		m_nazwaTowUpper   = poz.m_nazwaTowUpper;
		m_jMiaryUpper     = poz.m_jMiaryUpper;
		m_iloscWniesiona  = poz.m_iloscWniesiona;
	}
	
	
	///////////////////////////////////////////////////////
	// Parcelable
	///////////////////////////////////////////////////////

	public BistromoZamowieniePozModel(Parcel in) 
	{
		// All state comes from readFromParcel; the delivered quantity is not in the Parcel, so it
		// is 0.0 after a round trip.
		readFromParcel(in);
	}
	
	/**
	 * Android calls this creator to rebuild lines from a Parcel, one at a time or as arrays.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() 
	{
        @Override
        public BistromoZamowieniePozModel createFromParcel(Parcel in) {
            return new BistromoZamowieniePozModel(in);
        }

        @Override
        public BistromoZamowieniePozModel[] newArray(int size) {
            return new BistromoZamowieniePozModel[size];
        }
    };
	
	private void readFromParcel(Parcel in) 
    {        
 	   // Reads must follow exactly the order and types that writeToParcel writes; reading one
 	   // value out of turn misaligns every value after it.
 	   m_symbolTow       = in.readString();
	   m_ilosc           = in.readDouble();
	   m_iloscKuchnia    = in.readDouble();
	   m_cenaB           = in.readDouble();
	   m_nrCeny          = in.readInt();
	   m_status          = in.readInt();
	   m_uwagi           = in.readString();
	   m_nazwaTow        = in.readString();
	   m_jMiary          = in.readString();
	   m_nrVat           = in.readInt();
	   m_vat             = in.readDouble();
	   m_nrDania         = in.readInt();
	   m_nrTow           = in.readInt();
 	   m_nrTowZestaw     = in.readInt();
 	   m_idTowZew        = in.readString();
 	   m_flagi           = in.readInt();
 	   m_drukKuch        = in.readInt();
 	   m_idGrupyZew      = in.readString();
 	   m_opcjeSkl        = in.readInt();
 	   m_typ             = in.readInt();
 	   m_id              = in.readLong();
 	   m_idZam           = in.readLong();
 	   m_idZamZew        = in.readString();
 	   m_symbolTowUpper  = in.readString();
 	   m_uwagiUpper      = in.readString();
 	   m_nazwaTowUpper   = in.readString();  
 	   m_jMiaryUpper     = in.readString();  
    }

	@Override
	public int describeContents() 
	{
		// 0 means the Parcel holds no file descriptors or other special objects.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
	   // Writes 27 values; a new persisted field must be added here and at the same position in
	   // readFromParcel.
	   dest.writeString (m_symbolTow);
	   dest.writeDouble (m_ilosc);
	   dest.writeDouble (m_iloscKuchnia);
	   dest.writeDouble (m_cenaB);
	   dest.writeInt    (m_nrCeny);
	   dest.writeInt    (m_status);
	   dest.writeString (m_uwagi);
	   dest.writeString (m_nazwaTow);
	   dest.writeString (m_jMiary);
	   dest.writeInt    (m_nrVat);
	   dest.writeDouble (m_vat);
	   dest.writeInt    (m_nrDania);
	   dest.writeInt    (m_nrTow);
	   dest.writeInt    (m_nrTowZestaw);
	   dest.writeString (m_idTowZew);
	   dest.writeInt    (m_flagi);
	   dest.writeInt    (m_drukKuch);
	   dest.writeString (m_idGrupyZew);
	   dest.writeInt    (m_opcjeSkl);
	   dest.writeInt    (m_typ);
	   dest.writeLong   (m_id);
	   dest.writeLong   (m_idZam);
	   dest.writeString (m_idZamZew);
	   dest.writeString (m_symbolTowUpper);
	   dest.writeString (m_uwagiUpper);
	   dest.writeString (m_nazwaTowUpper);
	   dest.writeString (m_jMiaryUpper);
	}
	
	///////////////////////////////////////////////////////
	// Accessors
	///////////////////////////////////////////////////////

	public String getSymbolTow() {
		return m_symbolTow;
	}


	public void setSymbolTow(String symbolTow) {
		this.m_symbolTow = symbolTow;
	}


	public double getIlosc() {
		return m_ilosc;
	}


	/**
	 * No range check is made, so zero or negative quantities are stored as given.
	 */
	public void setIlosc(double ilosc) {
		this.m_ilosc = ilosc;
	}


	public double getIloscKuchnia() {
		return m_iloscKuchnia;
	}


	public void setIloscKuchnia(double iloscKuchnia) {
		this.m_iloscKuchnia = iloscKuchnia;
	}


	public double getCenaB() {
		return m_cenaB;
	}


	public void setCenaB(double cenaB) {
		this.m_cenaB = cenaB;
	}


	public int getNrCeny() {
		return m_nrCeny;
	}


	public void setNrCeny(int nrCeny) {
		this.m_nrCeny = nrCeny;
	}


	public int getStatus() {
		return m_status;
	}


	public void setStatus(int status) {
		this.m_status = status;
	}


	public String getUwagi() {
		return m_uwagi;
	}


	public void setUwagi(String uwagi) {
		// Only the note changes here; m_uwagiUpper keeps its old value until setUwagiUpper is
		// called.
		this.m_uwagi = uwagi;
	}


	public String getNazwaTow() {
		return m_nazwaTow;
	}


	public void setNazwaTow(String nazwaTow) {
		this.m_nazwaTow = nazwaTow;
	}


	public String getJMiary() {
		return m_jMiary;
	}


	public void setJMiary(String jMiary) {
		this.m_jMiary = jMiary;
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


	public int getNrDania() {
		return m_nrDania;
	}


	public void setNrDania(int nrDania) {
		this.m_nrDania = nrDania;
	}


	public int getNrTow() {
		return m_nrTow;
	}


	public void setNrTow(int nrTow) {
		this.m_nrTow = nrTow;
	}


	public int getNrTowZestaw() {
		return m_nrTowZestaw;
	}


	public void setNrTowZestaw(int nrTowZestaw) {
		this.m_nrTowZestaw = nrTowZestaw;
	}


	public String getIdTowZew() {
		return m_idTowZew;
	}


	public void setIdTowZew(String idTowZew) {
		this.m_idTowZew = idTowZew;
	}


	public int getFlagi() {
		return m_flagi;
	}


	public void setFlagi(int flagi) {
		this.m_flagi = flagi;
	}


	public int getDrukKuch() {
		return m_drukKuch;
	}


	public void setDrukKuch(int drukKuch) {
		this.m_drukKuch = drukKuch;
	}


	public String getIdGrupyZew() {
		return m_idGrupyZew;
	}


	public void setIdGrupyZew(String idGrupyZew) {
		this.m_idGrupyZew = idGrupyZew;
	}


	public int getOpcjeSkl() {
		return m_opcjeSkl;
	}


	public void setOpcjeSkl(int opcjeSkl) {
		this.m_opcjeSkl = opcjeSkl;
	}


	public int getTyp() {
		return m_typ;
	}


	public void setTyp(int typ) {
		this.m_typ = typ;
	}


	public long getId() {
		return m_id;
	}


	public void setId(long id) {
		this.m_id = id;
	}


	public long getIdZam() {
		return m_idZam;
	}


	public void setIdZam(long idZam) {
		this.m_idZam = idZam;
	}


	public String getIdZamZew() {
		return m_idZamZew;
	}


	public void setIdZamZew(String idZamZew) {
		this.m_idZamZew = idZamZew;
	}


	public String getSymbolTowUpper() {
		return m_symbolTowUpper;
	}


	public void setSymbolTowUpper(String symbolTowUpper) {
		this.m_symbolTowUpper = symbolTowUpper;
	}


	public String getUwagiUpper() {
		return m_uwagiUpper;
	}


	public void setUwagiUpper(String uwagiUpper) {
		this.m_uwagiUpper = uwagiUpper;
	}


	public String getNazwaTowUpper() {
		return m_nazwaTowUpper;
	}


	public void setNazwaTowUpper(String nazwaTowUpper) {
		this.m_nazwaTowUpper = nazwaTowUpper;
	}


	public String getJMiaryUpper() {
		return m_jMiaryUpper;
	}


	public void setJMiaryUpper(String jMiaryUpper) {
		this.m_jMiaryUpper = jMiaryUpper;
	}	


	/**
	 * Returns the in-memory delivered quantity, which the copy constructor keeps but the Parcel
	 * does not.
	 */
	public double getDeliveredQuantity() {
		return m_iloscWniesiona;
	}


	public void setDeliveredQuantity(double iloscWniesiona) {
		this.m_iloscWniesiona = iloscWniesiona;
	}


	/** Składnik zestawu: ma numer zestawu inny niż własny numer towaru. */
	public boolean isSubItem() {
		// True only when the line names a set number other than its own. For example, nrTow 5 with
		// nrTowZestaw 3 gives true, while nrTowZestaw 5 or 0 gives false.
		return m_nrTowZestaw != 0 && m_nrTowZestaw != m_nrTow;
	}


	/** Pozycja skasowana. */
	public boolean isLocked() {
		// True when the STATUS_ZAMOW_SKASOWANE bit is set in m_status, whatever the other bits
		// hold; the status 0 from the product constructor gives false.
		return (m_status & STATUS_ZAMOW_SKASOWANE) != 0;
	}

}
