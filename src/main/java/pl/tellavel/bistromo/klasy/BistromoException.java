/*
 * Checked exception that carries only a message; synchronizuj throws it to jump into its cleanup
 * block.
 */
package pl.tellavel.bistromo.klasy;

public class BistromoException extends Exception
{
	static final long serialVersionUID = 46;
	
	public BistromoException(String msg)
	{
		super(msg);
	}

	
}
