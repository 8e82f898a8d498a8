/*
 * Turns horizontal swipes over the table tiles into room changes. It remembers the touch-down
 * point and compares it with the point where the finger lifts.
 */
package pl.tellavel.bistromo.main;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import pl.tellavel.bistromo.interfejsy.BistromoZmienneGlobalne;

/** Poziomy gest na stolikach (canSwipe == 1): w lewo następna sala, w prawo poprzednia. */
public class TilesTouchListener implements View.OnTouchListener {
	private static final int MIN_PRZESUNIECIE = 100;
	private BistromoWyborStolikaActivity m_activity;
	private float m_x, m_y;

	public TilesTouchListener(BistromoWyborStolikaActivity activity, Context context) { m_activity = activity; }

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			m_x = event.getX();
			m_y = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP && BistromoZmienneGlobalne.canSwipe == 1) {
			float dx = event.getX() - m_x;
			// A swipe needs at least 100 px sideways and more sideways than vertical movement. For
			// example, dx -150 with dy 40 moves to the next room, while dx -150 with dy 200 does
			// nothing.
			if (Math.abs(dx) >= MIN_PRZESUNIECIE && Math.abs(dx) > Math.abs(event.getY() - m_y)) {
				// If the current room is not in rooms, indexOf gives -1, so a left swipe reaches
				// index 0 and a right swipe is ignored.
				int i = m_activity.rooms.indexOf(m_activity.numerSali) + (dx < 0 ? 1 : -1);
				if (i >= 0 && i < m_activity.rooms.size()) {
					m_activity.numerSali = m_activity.rooms.get(i);
					m_activity.loadRoom(m_activity.numerSali);
				}
			}
		}
		// Consuming every event keeps the later events of the gesture, including the up event,
		// coming to this listener.
		return true;
	}
}
