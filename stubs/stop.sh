#!/usr/bin/env bash
# Stops the back-office ("Bistro") stand-in that stubs/start.sh started (its pid file). Quiet if
# nothing runs. Not part of the app.
STUBS="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
PIDFILE="$STUBS/run/backoffice.pid"

# smbd and the samba-dcerpcd it spawns (which starts its rpcd_* workers) write pid files under
# run/samba/pid; each is stopped by its pid, samba-dcerpcd's workers end with it.
stop_samba() {
    local f pid
    for f in "$STUBS/run/samba/pid/smbd.pid" "$STUBS/run/samba/pid/samba-dcerpcd.pid"; do
        [ -f "$f" ] || continue
        pid="$(cat "$f")"
        if kill -0 "$pid" 2>/dev/null; then
            kill "$pid"
            for _ in $(seq 1 50); do
                kill -0 "$pid" 2>/dev/null || break
                sleep 0.2
            done
            kill -0 "$pid" 2>/dev/null && kill -9 "$pid"
        fi
        rm -f "$f"
    done
}
stop_samba

[ -f "$PIDFILE" ] || exit 0
PID="$(cat "$PIDFILE")"
if kill -0 "$PID" 2>/dev/null; then
    kill "$PID"
    for _ in $(seq 1 50); do
        kill -0 "$PID" 2>/dev/null || break
        sleep 0.2
    done
    kill -0 "$PID" 2>/dev/null && kill -9 "$PID"
fi
rm -f "$PIDFILE"
exit 0
