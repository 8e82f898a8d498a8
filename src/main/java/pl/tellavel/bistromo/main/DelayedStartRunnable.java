/*
 * Reloads the room numerSali names through the activity's loadRoom.
 */
package pl.tellavel.bistromo.main;

/** Odłożona część onStart: odświeża stoliki bieżącej sali. */
public class DelayedStartRunnable implements Runnable {
	private BistromoWyborStolikaActivity m_activity;

	public DelayedStartRunnable(BistromoWyborStolikaActivity activity) { m_activity = activity; }

	public void run() {
		// A finishing activity is left alone, not reloaded.
		if (!m_activity.isFinishing())
			m_activity.loadRoom(m_activity.numerSali);
	}
}
