package pl.tellavel.bistromo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import pl.tellavel.bistromo.interfejsy.BistromoStaleInterface;
import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;
import pl.tellavel.bistromo.klasy.BistromoSynchronizacja;

/**
 * Test helper: points the app's stored settings at the back office stand-in (stubs/), whose
 * address, port, user and password come from stubs/backoffice.properties.
 */
public final class StandIn implements BistromoStaleInterface {

	private StandIn() {
	}

	public static Properties settings() {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(System.getProperty("backoffice.properties", "stubs/backoffice.properties"))) {
			p.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return p;
	}

	/** Stores the stand-in's FTP settings where the FTP settings screen stores them. */
	public static void pointFtpAtStandIn(Context ctx) {
		Properties p = settings();
		ctx.getSharedPreferences(PREF_KONFIG_FTP, 0).edit()
				.putString(PREF_ADRES_FTP, p.getProperty("ftp.host"))
				.putString(PREF_PORT_FTP, p.getProperty("ftp.port"))
				.putString(PREF_USER_FTP, p.getProperty("ftp.user"))
				.putString(PREF_PAS_FTP, p.getProperty("ftp.password"))
				.commit();
	}

	/** Runs the login's sync (operators, groups, products, orders) against the stand-in. */
	public static void synchronize(Context ctx) {
		pointFtpAtStandIn(ctx);
		BistromoZmienneGlobalne.OdczytajZmienneGlobalne(ctx);
		BistromoSynchronizacja sync = new BistromoSynchronizacja(ctx, new Handler(Looper.getMainLooper()));
		sync.synchronizuj(KOMENDA_OPERATORZY | KOMENDA_GRUPY_TOWAROWE | KOMENDA_PRODUKTY | KOMENDA_ZAMOWIENIA);
		assertEquals("", sync.m_opisBledu.toString());
	}

	/** Runs the main looper until the condition holds (background work runs meanwhile). */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
