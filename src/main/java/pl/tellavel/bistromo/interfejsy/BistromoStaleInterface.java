/*
 * Holds constants that classes share by implementing this interface. These include preference
 * keys, order-status bit flags, fully qualified column lists for the database tables, task command
 * IDs, VAT rate codes and FTP setting keys. The list adapter, for example, implements it to test
 * order status bits against the flags without qualifying their names.
 */
package pl.tellavel.bistromo.interfejsy;

public interface BistromoStaleInterface {

  /***************************************/
  /*   DEBUG TAG                         */
  /***************************************/
  public static final String DEBUG_TAG = "Bistromo";
  /**
   * Declared as a long so it can be compared directly with long time values without a cast.
   */
  public static final long MIN_CLICK_INTERVAL=1000;
  
  /***************************************/
  /*   STALE APLIKACJI                   */
  /***************************************/
  public static final String ZAMOWIENIA = "ZAMOWIENIA";
  /**
   * Each preference key string is identical to its constant name, so stored entries can be matched
   * back to these constants.
   */
  public final static String PREF_ZMIENNE_GLOBALNE = "PREF_ZMIENNE_GLOBALNE";
  public final static String PREF_NR_ZAMOWIENIA = "PREF_NR_ZAMOWIENIA";
  public final static String PREF_NR_ZAMOWIENIA_NR = "PREF_NR_ZAMOWIENIA_NR";
  public final static String PREF_NR_URZADZENIA = "PREF_NR_URZADZENIA";
  
  /**
   * Statuses are single-bit flags that can be OR-ed together. Zero means no flag is set, and a
   * flag is present when status & FLAG == FLAG. For example, 0x0006 carries both the pink and the
   * yellow flags.
   */
  public final static int STATUS_ZAMOW_WYSTAWIONE_BIALE = 0x0000;
  public final static int STATUS_ZAMOW_SKASOWANE = 0x0001;
  public final static int STATUS_ZAMOW_OCZEKIWANIE_ROZOWE = 0x0002;
  public final static int STATUS_ZAMOW_MODYFIKOWANE_ZOLTE = 0x0004;
  public final static int STATUS_ZAMOW_NOWE_ZIELONE = 0x0008;
  
  /***************************************/
  /*   NAZWY KOLUMN TABEL                */
  /***************************************/
  
  public final static String[] GRUPY_TOW_COLUMNS = { "Grupy_towarowe.nazwa", "Grupy_towarowe.id_zew", "Grupy_towarowe._id", "Grupy_towarowe.nazwa_upper"};
  /**
   * Every entry is prefixed with its table name, so the same names stay unambiguous in SQL that
   * joins several tables sharing columns such as _id or id_zew.
   */
  public final static String[] PRODUKTY_COLUMNS = { "Produkty.id_zew", "Produkty.id_zew_grupy", "Produkty.symbol", "Produkty.j_miary", "Produkty.nazwa", "Produkty.cena_1", "Produkty.cena_2", "Produkty.cena_3", "Produkty.nr_vat", "Produkty.vat", "Produkty.typ", "Produkty.druk_kuch", "Produkty.flagi",
		      							"Produkty._id", "Produkty.symbol_upper", "Produkty.j_miary_upper", "Produkty.nazwa_upper"};
  public final static String[] OPERATORZY_COLUMNS = {"Operatorzy.nr_operatora","Operatorzy.nazwa_operatora","Operatorzy.typ_operatora","Operatorzy.poziom_cenowy", "Operatorzy.rabat_procentowy", "Operatorzy.uprawnienia_2", "Operatorzy.uprawnienia_3", "Operatorzy.uprawnienia_4", "Operatorzy.pin", "Operatorzy._id"};
  public final static String[] STOLIKI_COLUMNS = {"Stoliki.id_zew_operatora","Stoliki.nr","Stoliki.nr_sali","Stoliki.wsp_x","Stoliki.wsp_y","Stoliki.szer","Stoliki.wys","Stoliki.wyglad","Stoliki.il_miejsc","Stoliki.id_zew","Stoliki._id"};
  public final static String[] ZAMOWIENIA_POZ_COLUMNS = {"Zamowienia_poz.symbol_tow","Zamowienia_poz.ilosc","Zamowienia_poz.ilosc_kuchnia","Zamowienia_poz.cena_b","Zamowienia_poz.nr_ceny","Zamowienia_poz.status","Zamowienia_poz.uwagi","Zamowienia_poz.nazwa_towaru","Zamowienia_poz.j_miary","Zamowienia_poz.nr_vat","Zamowienia_poz.vat","Zamowienia_poz.nr_dania","Zamowienia_poz.nr_tow","Zamowienia_poz.nr_tow_zestaw","Zamowienia_poz.id_tow_zew","Zamowienia_poz.flagi","Zamowienia_poz.drukarki_kuchenne","Zamowienia_poz.id_grupy_zew","Zamowienia_poz.opcje_skl","Zamowienia_poz.typ","Zamowienia_poz._id","Zamowienia_poz.zam_id", "Zamowienia_poz.zam_id_zew", "Zamowienia_poz.symbol_tow_upper", "Zamowienia_poz.uwagi_upper", "Zamowienia_poz.nazwa_towaru_upper", "Zamowienia_poz.j_miary_upper"};
  /**
   * This list mirrors the Zamowienia table and includes the nr, status, data and godzina columns
   * whose values the order model exposes to the list adapter.
   */
  public final static String[] ZAMOWIENIA_COLUMNS = {"Zamowienia.nr","Zamowienia.nr_sali","Zamowienia.nr_stolika","Zamowienia.nr_operatora","Zamowienia.wartosc","Zamowienia.rabat","Zamowienia.data","Zamowienia.godzina","Zamowienia.status","Zamowienia.id_zew","Zamowienia.nr_urzadzenia", "Zamowienia.id_zam_urzadzenia_zew","Zamowienia.limit_","Zamowienia.gotowka","Zamowienia.karta","Zamowienia.bon","Zamowienia.czek","Zamowienia.euro","Zamowienia.przelew","Zamowienia.ilosc_dni","Zamowienia.ilosc_osob","Zamowienia.id_kontrah_zew","Zamowienia.symbol_kontrah","Zamowienia.adres_kontrah","Zamowienia.nazwa_kontrah","Zamowienia.uwagi","Zamowienia.komunikat","Zamowienia._id","Zamowienia.nr_upper","Zamowienia.symbol_kontrah_upper","Zamowienia.adres_kontrah_upper","Zamowienia.nazwa_kontrah_upper","Zamowienia.uwagi_upper","Zamowienia.komunikat_upper"};
	
  public final static String OPIS = "opis";
  
  // ID'ki wybranego task-a
  public final static int KOMENDA_OPERATORZY = 1;
  /**
   * The command IDs are distinct powers of two, so several can be packed into one int and checked
   * with a mask. For example, KOMENDA_OPERATORZY | KOMENDA_ZAMOWIENIA is 17, and 17 &
   * KOMENDA_STOLIKI is 0.
   */
  public final static int KOMENDA_GRUPY_TOWAROWE = 2;
  public final static int KOMENDA_STOLIKI = 4;
  public final static int KOMENDA_PRODUKTY = 8;
  public final static int KOMENDA_ZAMOWIENIA = 16;
  
  /***************************************/
  /*   MENU CONTEXT                      */
  /***************************************/
  public final static int CONTEXT_MENU_ZAMOWIENIA_USUN = 0;

  /***************************************/
  /*   PROGI VAT                         */
  /***************************************/
  public final static int INT_PROC_VAT_22 = 1;
  /**
   * The values are codes, not percentages: INT_PROC_VAT_22 is 1 and INT_PROC_VAT_7 is 2.
   */
  public final static int INT_PROC_VAT_7 = 2;
  public final static int INT_PROC_VAT_0 = 3;
  public final static int INT_PROC_VAT_12 = 4;
  public final static int INT_PROC_VAT_ZW = 5;
  public final static int INT_PROC_VAT_IRL_OLD = 6; //STARE!
  public final static int INT_PROC_VAT_ANG1 = 7;
  public final static int INT_PROC_VAT_OPAK = 8;
  public final static int INT_PROC_VAT_NP = 9;
  public final static int INT_PROC_VAT_IRL2 = 10;
  public final static int INT_PROC_VAT_0T = 11;
  public final static int INT_PROC_VAT_2 = 12;
  public final static int INT_PROC_VAT_3 = 13;
  public final static int INT_PROC_VAT_4 = 14;
  public final static int INT_PROC_VAT_5 = 15;
  public final static int INT_PROC_VAT_6 = 16;
  /**
   * Several codes are shared by more than one constant. For example, 18 is both INT_PROC_VAT_8 and
   * INT_PROC_VAT_B, and 3 is both INT_PROC_VAT_0 and INT_PROC_VAT_C. A stored code therefore
   * cannot be mapped back to a single constant name.
   */
  public final static int INT_PROC_VAT_8 = 18;
  public final static int INT_PROC_VAT_B = 18;
  public final static int INT_PROC_VAT_9 = 19;
  public final static int INT_PROC_VAT_10 = 20;
  public final static int INT_PROC_VAT_IRL3 = 19;
  /**
   * INT_PROC_VAT_D takes the same code, 15, as INT_PROC_VAT_5.
   */
  public final static int INT_PROC_VAT_D = 15;
  public final static int INT_PROC_VAT_19 = 29;
  public final static int INT_PROC_VAT_ANG2 = 30;
  public final static int INT_PROC_VAT_IRL1 = 31;
  /**
   * INT_PROC_VAT_20 and INT_PROC_VAT_ANG2 share 30, and INT_PROC_VAT_21 and INT_PROC_VAT_IRL1
   * share 31.
   */
  public final static int INT_PROC_VAT_20 = 30;
  public final static int INT_PROC_VAT_21 = 31;
  public final static int INT_PROC_VAT_23 = 33;
  public final static int INT_PROC_VAT_A = 33;
  public final static int INT_PROC_VAT_24 = 34;
  public final static int INT_PROC_VAT_25 = 35;
  /**
   * INT_PROC_VAT_C equals INT_PROC_VAT_0, so the two cannot be told apart by value.
   */
  public final static int INT_PROC_VAT_C = 3;
  public final static int INT_PROC_VAT_ROLN = 39;
  public final static int INT_PROC_VAT_MIESZ = 40;
  public final static int INT_PROC_VAT_OO = 41;

	/***************************************/
	/*   POLACZENIA FTP                    */
	/***************************************/
	public final static String PREF_KONFIG_FTP = "PREF_KONFIG_FTP";
	/**
	 * These are the keys for the FTP address, port, user, password and directory settings. Each
	 * key string equals its constant name, like the other preference keys here.
	 */
	public final static String PREF_ADRES_FTP="PREF_ADRES_FTP";
	public final static String PREF_PORT_FTP="PREF_PORT_FTP";
	public final static String PREF_USER_FTP="PREF_USER_FTP";
	public final static String PREF_PAS_FTP="PREF_PAS_FTP";
	public final static String PREF_KATALOG_FTP="PREF_KATALOG_FTP";
}
