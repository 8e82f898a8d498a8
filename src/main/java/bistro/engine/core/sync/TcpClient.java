package bistro.engine.core.sync;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * TCP connection to the back office: the stored server (host:port), a line "text\n" answered by a
 * line, a frame STX text ETX answered by a frame (UTF-8). Its methods block: not on the UI thread.
 */
public class TcpClient
{
	static final String PREF_KONFIG_TCP = "PREF_KONFIG_TCP";
	static final String PREF_ADRES_TCP = "PREF_ADRES_TCP";
	static final int STX = 0x02;
	static final int ETX = 0x03;
	static final int TIMEOUT_MS = 5000;

	private final Context context;
	private Socket socket;

	public StringBuffer server = new StringBuffer();

	public TcpClient(Context ctx)
	{
		context = ctx;
	}

	public void load()
	{
		server.setLength(0);
		server.append(context.getSharedPreferences(PREF_KONFIG_TCP, Context.MODE_PRIVATE).getString(PREF_ADRES_TCP, ""));
	}

	public void save()
	{
		context.getSharedPreferences(PREF_KONFIG_TCP, Context.MODE_PRIVATE).edit()
			.putString(PREF_ADRES_TCP, server.toString())
			.commit();
	}

	/** The server as host and port; an IllegalArgumentException when it is not host:port. */
	public InetSocketAddress address()
	{
		final String s = server.toString().trim();
		final int colon = s.lastIndexOf(':');
		try
		{
			if(colon > 0)
			{
				return InetSocketAddress.createUnresolved(s.substring(0, colon), Integer.parseInt(s.substring(colon + 1)));
			}
		}
		catch(IllegalArgumentException e)
		{
			// as below
		}
		throw new IllegalArgumentException("Serwer TCP musi mieć postać adres:port, jest: \"" + s + "\"");
	}

	public void connect() throws IOException
	{
		final InetSocketAddress address = address();
		close();
		final Socket s = new Socket();
		try
		{
			s.connect(new InetSocketAddress(address.getHostString(), address.getPort()), TIMEOUT_MS);
			s.setSoTimeout(TIMEOUT_MS);
		}
		catch(IOException e)
		{
			s.close();
			throw e;
		}
		socket = s;
	}

	/** Sends "text\n" and returns the answer line. */
	public String send(String text) throws IOException
	{
		final OutputStream out = stream().getOutputStream();
		out.write((text + "\n").getBytes(StandardCharsets.UTF_8));
		out.flush();
		return read('\n');
	}

	/** Sends STX text ETX and returns the text of the answer frame. */
	public String sendFrame(String text) throws IOException
	{
		final OutputStream out = stream().getOutputStream();
		out.write(frame(text));
		out.flush();
		final InputStream in = socket.getInputStream();
		int b;
		while((b = in.read()) != STX)
		{
			if(b == -1)
			{
				throw new IOException("Serwer zamknął połączenie");
			}
		}
		return read(ETX);
	}

	static byte[] frame(String text)
	{
		final ByteArrayOutputStream frame = new ByteArrayOutputStream();
		frame.write(STX);
		final byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		frame.write(bytes, 0, bytes.length);
		frame.write(ETX);
		return frame.toByteArray();
	}

	public void close()
	{
		if(socket != null)
		{
			try
			{
				socket.close();
			}
			catch(IOException e)
			{
				// closing anyway
			}
			socket = null;
		}
	}

	private Socket stream() throws IOException
	{
		if(socket == null)
		{
			throw new IOException("Brak połączenia z serwerem TCP");
		}
		return socket;
	}

	private String read(int end) throws IOException
	{
		final InputStream in = socket.getInputStream();
		final ByteArrayOutputStream answer = new ByteArrayOutputStream();
		int b;
		while((b = in.read()) != end)
		{
			if(b == -1)
			{
				throw new IOException("Serwer zamknął połączenie");
			}
			answer.write(b);
		}
		return answer.toString("UTF-8");
	}
}
