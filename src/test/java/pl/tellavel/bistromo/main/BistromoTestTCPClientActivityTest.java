/*
 * Drives the test TCP client screen against a server on the host from the ftp.host setting. Each
 * test first stores host:port through TcpClient.save, so the activity built afterwards connects
 * there. The first test checks the replies to a plain send and to a frame, then disconnecting, the
 * no-connection toast, and dropping the connection on pause. The second test checks the error
 * toast for a refused port.
 */
package pl.tellavel.bistromo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import bistro.engine.core.sync.TcpClient;
import pl.tellavel.bistromo.R;
import pl.tellavel.bistromo.StandIn;

@RunWith(RobolectricTestRunner.class)
public class BistromoTestTCPClientActivityTest {

	private final Context ctx = RuntimeEnvironment.getApplication();
	private final Properties p = StandIn.settings();

	@Test
	public void sendsTextAndFrameToTheStoredServerAndClosesOnLeaving() {
		storeServer(p.getProperty("ftp.host") + ":" + p.getProperty("tcp.port"));
		ActivityController<BistromoTestTCPClientActivity> c = Robolectric.buildActivity(BistromoTestTCPClientActivity.class).setup();
		BistromoTestTCPClientActivity a = c.get();
		a.findViewById(R.id.btnPolacz).performClick();
		// Connecting completes asynchronously, so the test waits for the connection field instead
		// of reading it right after the click.
		StandIn.waitUntil(() -> a.connection != null);

		((EditText) a.findViewById(R.id.etWyslij)).setText("zamówienie 12");
		a.findViewById(R.id.btnWyslij).performClick();
		StandIn.waitUntil(() -> a.receivedText.getText().toString().equals("OK zamówienie 12"));
		// Clearing the view first means the next wait can only pass on the reply to the frame, not
		// on the text left over from the plain send.
		a.receivedText.setText("");
		a.findViewById(R.id.btnWyslijRamke).performClick();
		StandIn.waitUntil(() -> a.receivedText.getText().toString().equals("OK zamówienie 12"));

		a.findViewById(R.id.btnRozlacz).performClick();
		assertNull(a.connection);
		// After the disconnect button, a send must not reach the server; only the toast telling
		// the user to connect first appears.
		a.findViewById(R.id.btnWyslij).performClick();
		StandIn.waitUntil(() -> "Brak połączenia: najpierw Połącz".equals(ShadowToast.getTextOfLatestToast()));

		a.findViewById(R.id.btnPolacz).performClick();
		StandIn.waitUntil(() -> a.connection != null);
		// Pausing the activity also has to drop the connection, not just the disconnect button.
		c.pause();
		assertNull(a.connection);
	}

	@Test
	public void serverDownGivesAnErrorMessage() {
		// Port 1 on the same host is expected to refuse the connection, so connecting ends with an
		// error toast naming host:1 and with the connection still null.
		storeServer(p.getProperty("ftp.host") + ":1");
		BistromoTestTCPClientActivity a = Robolectric.buildActivity(BistromoTestTCPClientActivity.class).setup().get();
		a.findViewById(R.id.btnPolacz).performClick();
		StandIn.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Błąd połączenia z " + p.getProperty("ftp.host") + ":1"));
		assertNull(a.connection);
	}

	/**
	 * Writes the address into a fresh TcpClient's server buffer and persists it, so it has to run
	 * before the activity is built to be picked up.
	 */
	private void storeServer(String server) {
		TcpClient tcp = new TcpClient(ctx);
		tcp.server.append(server);
		tcp.save();
	}
}
