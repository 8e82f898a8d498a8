package pl.tellavel.bistromo.main;

import java.io.IOException;

import bistro.engine.core.sync.TcpClient;

/** Wyślij ramkę: sends the text of etWyslij as a frame STX text ETX and shows the answer's text. */
public class SendFrameClickListener extends SendClickListener
{
	public SendFrameClickListener(BistromoTestTCPClientActivity activity)
	{
		super(activity);
	}

	@Override
	String send(TcpClient client, String text) throws IOException
	{
		return client.sendFrame(text);
	}
}
