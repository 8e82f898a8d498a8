#!/usr/bin/env bash
# Stops the back-office ("Bistro") stand-in that stubs/start.sh started (its pid file). Quiet if
# nothing runs. Not part of the app.
STUBS="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
PIDFILE="$STUBS/run/backoffice.pid"

stop_samba() {
    # SAMBA: the SMB share started in start.sh is stopped here later, by another developer.
    :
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
