/*
 * Checks TcpClient's two pure helpers: the byte framing of a text message, and parsing of the
 * "host:port" server setting, including the message thrown for each malformed value.
 */
package bistro.engine.core.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.net.InetSocketAddress;

import org.junit.Test;

public class TcpClientTest {

	@Test
	public void frameIsStxUtf8TextEtx() {
		// 0x02 and 0x03 wrap the UTF-8 bytes; the Polish letter takes two bytes, so a
		// one-byte-per-char encoding would fail here.
		assertArrayEquals(new byte[] { 0x02, 'O', 'K', ' ', (byte) 0xC5, (byte) 0x82, 0x03 }, TcpClient.frame("OK ł"));
	}

	@Test
	public void serverIsHostColonPort() {
		// A null context is enough because address() only reads the server buffer.
		TcpClient tcp = new TcpClient(null);
		// Surrounding spaces must be ignored by the parser.
		tcp.server.append(" 10.0.0.5:2323 ");
		InetSocketAddress a = tcp.address();
		assertEquals("10.0.0.5", a.getHostString());
		assertEquals(2323, a.getPort());
		// A missing port, an empty port, a missing host, a non-numeric port and a port above 65535
		// must each be refused; setLength(0) empties the buffer before each case.
		for (String bad : new String[] { "10.0.0.5", "10.0.0.5:", ":2323", "10.0.0.5:x", "10.0.0.5:70000" }) {
			tcp.server.setLength(0);
			tcp.server.append(bad);
			try {
				tcp.address();
				fail(bad);
			} catch (IllegalArgumentException e) {
				assertEquals("Serwer TCP musi mieć postać adres:port, jest: \"" + bad + "\"", e.getMessage());
			}
		}
	}
}
