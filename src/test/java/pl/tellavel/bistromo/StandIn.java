package pl.tellavel.bistromo;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import pl.tellavel.bistromo.interfejsy.BistromoStaleInterface;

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
}
