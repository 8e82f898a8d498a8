/*
 * Holds one product group, with its name, external id, database id and a separate m_nazwaUpper
 * string, and lets it travel between components as a Parcelable.
 */
package pl.tellavel.bistromo.model;

import android.os.Parcel;
import android.os.Parcelable;

import pl.tellavel.bistromo.interfejsy.BistromoStaleInterface;

public class BistromoGrupaTowarowaModel implements BistromoStaleInterface, Parcelable {

	//nazwa grupy towarowej
	String		m_nazwa;
	//id zewnętrzne grupy towarowej
	String		m_idZew;
	//id grupy towarowej
	long		m_id;
	String      m_nazwaUpper;
	
	public BistromoGrupaTowarowaModel( String nazwa, String idZew, long id, String nazwaUpper )
	{
		
		m_nazwa = nazwa;
		m_idZew = idZew;
		m_id = id;
		m_nazwaUpper = nazwaUpper;
		
	}
	
	/**
	 * Rebuilds a group from a parcel through readFromParcel. CREATOR calls this constructor, and
	 * its newArray supplies typed arrays for parcelled lists.
	 */
	public BistromoGrupaTowarowaModel( Parcel in )
	{
		
		readFromParcel( in );
		
	}
	
	public static final Parcelable.Creator CREATOR
	= new Parcelable.Creator() 
	{
		
		public BistromoGrupaTowarowaModel createFromParcel( Parcel in )
	    {
	         return new BistromoGrupaTowarowaModel( in );
	    }
	    
		public BistromoGrupaTowarowaModel[] newArray( int size )
	    {
	         return new BistromoGrupaTowarowaModel[ size ];
	    }
	
	};

	@Override
	public int describeContents()
	{

		// Returning 0 declares that the parcel holds no file descriptors.
		return 0;
		
	}

	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		
		// Fields are written in a fixed order that readFromParcel must follow exactly, so adding a
		// field means changing both methods in the same way.
		dest.writeString( m_nazwa );
		dest.writeString( m_idZew );
		dest.writeLong( m_id );
		dest.writeString( m_nazwaUpper );
		
	}
	
	private void readFromParcel( Parcel in )
	{
		
		m_nazwa = in.readString();
		m_idZew = in.readString();
		m_id = in.readLong();
		m_nazwaUpper = in.readString();
	
	}

	public String getNazwa() 
	{
		
		return m_nazwa;
		
	}

	public void setNazwa( String nazwa )
	{
		
		m_nazwa = nazwa;
		
	}

	public String getIdZew() 
	{
		
		return m_idZew;
		
	}

	public void setIdZew( String idZew )
	{
		
		m_idZew = idZew;
		
	}

	public long getId() 
	{
		
		return m_id;
		
	}

	public void setId( long id )
	{
		
		m_id = id;
		
	}

	public String getNazwaUpper() 
	{
		
		return m_nazwaUpper;
		
	}

	public void setNazwaUpper( String nazwaUpper )
	{
		
		m_nazwaUpper = nazwaUpper;
		
	}
	
}
