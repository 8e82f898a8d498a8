/*
 * Holds an operator's number, name, type, price level, percentage discount, three permission
 * values, stored PIN string and database id, and passes them between components as a Parcelable.
 * The no-argument constructor and czysc() set every field to zero or to an empty string.
 * sprawdzPIN checks an entered PIN by XORing its bytes with a five-byte key and turning the result
 * into lowercase hex through str2hex. It then compares that hex with the stored PIN, ignoring
 * case.
 */
package pl.tellavel.bistromo.model;

import android.os.Parcel;
import android.os.Parcelable;

import pl.tellavel.bistromo.interfejsy.BistromoStaleInterface;

public class BistromoOperatorModel implements BistromoStaleInterface, Parcelable
{

	//numer operatora
	int 	m_nr;
	//nazwa operatora
	String 	m_nazwa;
	//typ operatora
	int		m_typ;
	//poziom cen
	int		m_poziomCenowy;
	//rabat procentowy
	double	m_rabatProcentowy;
	//uprawnienia2
	int		m_uprawnienia2;
	//uprawnienia3
	int		m_uprawnienia3;
	//uprawnienia4
	int		m_uprawnienia4;
	//PIN operatora
	String	m_pin;
	//id tabeli operatorów
	long	m_id;
	
	public BistromoOperatorModel( 
	
		int nr,
		String nazwa,
		int typ,
		int poziomCenowy,
		double rabatProcentowy,
		int uprawnienia2,
		int uprawnienia3,
		int uprawnienia4,
		String pin,
		long id
	
	)
	{
		
		m_nr = nr;
		m_nazwa = nazwa;
		m_typ = typ;
		m_poziomCenowy = poziomCenowy;
		m_rabatProcentowy = rabatProcentowy;
		m_uprawnienia2 = uprawnienia2;
		m_uprawnienia3 = uprawnienia3;
		m_uprawnienia4 = uprawnienia4;
		m_pin = pin;
		m_id = id;
		
	}
	
	public BistromoOperatorModel()
	{
		
		czysc();
		
	}
	
	/**
	 * Called by CREATOR. readFromParcel must read the fields in the same order writeToParcel
	 * writes them: nr, name, type, price level, discount, the three permissions, PIN, id.
	 */
	public BistromoOperatorModel( Parcel in )
	{
		
		readFromParcel( in );
		
	}
	
	public static final Parcelable.Creator CREATOR
	= new Parcelable.Creator() 
	{
		
		public BistromoOperatorModel createFromParcel( Parcel in )
	    {
	         return new BistromoOperatorModel( in );
	    }
	    
		public BistromoOperatorModel[] newArray( int size )
	    {
	         return new BistromoOperatorModel[ size ];
	    }
	
	};

	@Override
	public int describeContents()
	{

		return 0;
		
	}

	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		
		dest.writeInt( m_nr );
		dest.writeString( m_nazwa );
		dest.writeInt( m_typ );
		dest.writeInt( m_poziomCenowy );
		dest.writeDouble( m_rabatProcentowy );
		dest.writeInt( m_uprawnienia2 );
		dest.writeInt( m_uprawnienia3 );
		dest.writeInt( m_uprawnienia4 );
		dest.writeString( m_pin );
		dest.writeLong( m_id );
		
	}
	
	private void readFromParcel( Parcel in )
	{
		
		m_nr = in.readInt();
		m_nazwa = in.readString();
		m_typ = in.readInt();
		m_poziomCenowy = in.readInt();
		m_rabatProcentowy = in.readDouble();
		m_uprawnienia2 = in.readInt();
		m_uprawnienia3 = in.readInt();
		m_uprawnienia4 = in.readInt();
		m_pin = in.readString();
		m_id = in.readLong();
		
	}

	public int getNr() 
	{
		
		return m_nr;
		
	}

	public void setNr( int nr )
	{
		
		m_nr = nr;
		
	}

	public String getNazwa()
	{
		
		return m_nazwa;
		
	}

	public void setNazwa( String nazwa ) 
	{
		
		m_nazwa = nazwa;
		
	}

	public int getTyp() 
	{
		
		return m_typ;
		
	}

	public void setTyp(int typ) 
	{
		
		m_typ = typ;
		
	}

	public int getPoziomCenowy() 
	{
		
		return m_poziomCenowy;
		
	}

	public void setPoziomCenowy(int poziomCenowy)
	{
		
		m_poziomCenowy = poziomCenowy;
		
	}

	public double getRabatProcentowy() 
	{
		
		return m_rabatProcentowy;
		
	}

	public void setRabatProcentowy( double rabatProcentowy ) 
	{
		
		m_rabatProcentowy = rabatProcentowy;
		
	}

	public int getUprawnienia2() 
	{
		
		return m_uprawnienia2;
		
	}

	public void setUprawnienia2( int uprawnienia2 ) 
	{
		
		m_uprawnienia2 = uprawnienia2;
		
	}

	public int getUprawnienia3() 
	{
		
		return m_uprawnienia3;
		
	}

	public void setUprawnienia3( int uprawnienia3 ) 
	{
		
		m_uprawnienia3 = uprawnienia3;
		
	}

	public int getUprawnienia4()
	{
		
		return m_uprawnienia4;
		
	}

	public void setUprawnienia4( int uprawnienia4 ) 
	{
		
		m_uprawnienia4 = uprawnienia4;
		
	}

	public String getPin()
	{
		
		return m_pin;
		
	}

	public void setPin( String pin ) 
	{
		
		m_pin = pin;
		
	}

	public long getId()
	{
		
		return m_id;
		
	}

	public void setId( long id ) 
	{
		
		m_id = id;
		
	}
	
	/**
	 * Turns each byte into two lowercase hex digits, high nibble first. Masking with 0xFF gives a
	 * value from 0 to 255 instead of a signed byte. For example, byte -1 becomes 255, and 255/16 =
	 * 15 and 255%16 = 15 give "ff"; byte 58 gives 3 and 10, so "3a".
	 */
	public String str2hex( byte[] in )
	{
		
		String hextab = "0123456789abcdef";
		StringBuffer temp = new StringBuffer();
		temp.setLength(0);

		for( int i=0; i<in.length; i++ )
		{
			
			int bajt = in[i]& 0XFF;

			temp.append( hextab.charAt( bajt/16 ) );
			temp.append( hextab.charAt( bajt%16 ) );
			
		}
		
		return temp.toString();
		
	}                			
	
	public boolean sprawdzPIN( String pinDoSprawdzenia )
	{
		
		//klucz XOR dla PINu (placeholder)
		byte[] pattern = { (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00 };
		
		// getBytes() uses the platform's default charset, so n characters give n bytes only when
		// each character encodes as a single byte, as digits do.
		byte[] pinByte = pinDoSprawdzenia.getBytes();
		
		for( int i=0; i<pinByte.length; i++ )
		{
			
			// The key repeats every five bytes: bytes 0 and 5 both use pattern[0], and byte 6 uses
			// pattern[1].
			pinByte[i] = ( byte )( pinByte[i] ^ pattern[ i%5 ] );
				
		}

		//konwersja array bajtów na hex
		String pinTmp = this.str2hex( pinByte );

		//porównanie obu PINów
		return getPin().toUpperCase().equals( pinTmp.toUpperCase() );
		
	}
	
	/**
	 * Resets every field to 0 or an empty string. The no-argument constructor relies on this, so a
	 * field added here also gets its default there.
	 */
	public void czysc()
	{
		
		m_nr = 0;
		m_nazwa = "";
		m_typ = 0;
		m_poziomCenowy = 0;
		m_rabatProcentowy = 0;
		m_uprawnienia2 = 0;
		m_uprawnienia3 = 0;
		m_uprawnienia4 = 0;
		m_pin = "";
		m_id = 0;
		
	}
	
}
