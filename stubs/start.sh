#!/usr/bin/env bash
# Starts the back-office ("Bistro") stand-in for tests: builds it if needed, runs it in the
# background with stubs/backoffice.properties, waits for its FTP port. Not part of the app.
set -euo pipefail

STUBS="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
REPO="$(dirname "$STUBS")"
PROPS="$STUBS/backoffice.properties"
RUN="$STUBS/run"
PIDFILE="$RUN/backoffice.pid"
LOG="$RUN/backoffice.log"

setting() { sed -n "s/^$1=//p" "$PROPS" | tail -n 1 | tr -d '\r'; }
HOST="$(setting ftp.host)"
FTP_PORT="$(setting ftp.port)"
TCP_PORT="$(setting tcp.port)"

port_open() { (exec 3<>"/dev/tcp/$1/$2") 2>/dev/null; }

mkdir -p "$RUN"

# SMB share for the LAN settings: Debian's smbd (package samba) on smb.host:smb.port, all its
# files under run/samba; share smb.share (folder smb.directory in it), user smb.user.
start_samba() {
    local dir="$RUN/samba" user share port pid
    user="$(setting smb.user)"; share="$(setting smb.share)"; port="$(setting smb.port)"
    if [ -f "$dir/pid/smbd.pid" ] && kill -0 "$(cat "$dir/pid/smbd.pid")" 2>/dev/null; then
        return 0
    fi
    mkdir -p "$dir"/{private,state,cache,lock,pid,ncalrpc,bind-dns,log} "$dir/share/$(setting smb.directory)"
    sed -e "s|@RUN@|$dir|g" -e "s|@PORT@|$port|g" -e "s|@SHARE@|$share|g" -e "s|@USER@|$user|g" \
        "$STUBS/samba/smb.conf" >"$dir/smb.conf"
    # samba authenticates against a system account of the same name
    getent passwd "$user" >/dev/null || useradd --system --no-create-home --shell /usr/sbin/nologin "$user"
    printf '%s\n%s\n' "$(setting smb.password)" "$(setting smb.password)" \
        | pdbedit -s "$dir/smb.conf" -a -t -u "$user" >"$dir/log/pdbedit.log" 2>&1
    smbd -D -s "$dir/smb.conf"
    for _ in $(seq 1 60); do
        port_open "$(setting smb.host)" "$port" && return 0
        sleep 0.5
    done
    echo "samba: port $(setting smb.host):$port not open after 30 s; logs in $dir/log" >&2
    exit 1
}
start_samba

if [ -f "$PIDFILE" ] && kill -0 "$(cat "$PIDFILE")" 2>/dev/null; then
    echo "back-office stand-in already running (pid $(cat "$PIDFILE"))"
    exit 0
fi

# Build when there is no build yet or a source is newer than it.
CP_FILE="$STUBS/target/classpath.txt"
if [ ! -f "$CP_FILE" ] || [ -n "$(find "$STUBS/src" "$STUBS/pom.xml" -newer "$CP_FILE" -print -quit)" ]; then
    echo "building the back-office stand-in..."
    if ! mvn -B -q -f "$STUBS/pom.xml" package >"$RUN/build.log" 2>&1; then
        cat "$RUN/build.log" >&2
        exit 1
    fi
    touch "$CP_FILE"
fi

cd "$REPO"   # relative paths in backoffice.properties are from the repo root
nohup java -cp "$STUBS/target/classes:$(cat "$CP_FILE")" pl.tellavel.bistromo.stubs.BackOffice "$PROPS" \
    >"$LOG" 2>&1 &
echo $! > "$PIDFILE"

for _ in $(seq 1 120); do
    if port_open "$HOST" "$FTP_PORT"; then
        break
    fi
    if ! kill -0 "$(cat "$PIDFILE")" 2>/dev/null; then
        echo "back-office stand-in exited; log:" >&2
        cat "$LOG" >&2
        rm -f "$PIDFILE"
        exit 1
    fi
    sleep 0.5
done
if ! port_open "$HOST" "$FTP_PORT"; then
    echo "back-office stand-in: FTP port $HOST:$FTP_PORT not open after 60 s; log in $LOG" >&2
    exit 1
fi


echo "back-office stand-in running (pid $(cat "$PIDFILE")): ftp://$HOST:$FTP_PORT (user $(setting ftp.user)), tcp $HOST:$TCP_PORT, smb://$(setting smb.host):$(setting smb.port)/$(setting smb.share)/ (user $(setting smb.user)), log $LOG"
