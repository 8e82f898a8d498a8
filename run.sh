#!/usr/bin/env bash
# Starts the stand-ins (stubs/) and the app at its launcher activity under Robolectric; prints the
# first screen's texts and saves its picture as target/bistromo-start.png.
set -e
cd "$(dirname "$0")"
bash stubs/start.sh
mvn -B -q test -Dtest=BistromoStart -Dsurefire.failIfNoSpecifiedTests=false
