#!/usr/bin/env bash
# Stops the stand-ins that stubs/start.sh started, each by its pid file: the back-office ("Bistro")
# stand-in, smbd and the samba-dcerpcd it spawns (its rpcd_* workers end with it). Quiet if nothing
# runs. Not part of the app.
STUBS="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"

stop_pidfile() {
    local pid
    [ -f "$1" ] || return 0
    pid="$(cat "$1")"
    if kill -0 "$pid" 2>/dev/null; then
        kill "$pid"
        for _ in $(seq 1 50); do
            kill -0 "$pid" 2>/dev/null || break
            sleep 0.2
        done
        kill -0 "$pid" 2>/dev/null && kill -9 "$pid"
    fi
    rm -f "$1"
}

stop_pidfile "$STUBS/run/samba/pid/smbd.pid"
stop_pidfile "$STUBS/run/samba/pid/samba-dcerpcd.pid"
stop_pidfile "$STUBS/run/backoffice.pid"
exit 0
