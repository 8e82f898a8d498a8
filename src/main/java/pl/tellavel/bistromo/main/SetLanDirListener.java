package pl.tellavel.bistromo.main;

/**
 * LAN "Ustaw" by the directory: lists what smb://server/ offers (the shares, or the folders when
 * the server field names a share) and puts the pick into the directory field.
 */
public class SetLanDirListener extends SetLanServerListener
{
	public SetLanDirListener(BistromoKonfiguracjaDostepowaActivity activity)
	{
		super(activity);
	}

	@Override
	void put(String server, String name)
	{
		activity.lanDirField.setText(name);
	}
}
