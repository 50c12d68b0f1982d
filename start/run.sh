#!/usr/bin/env bash
# Start command: runs the API server stand-in on 127.0.0.1 with a data file (default
# stubs/data/api.json) and MainActivity in Robolectric, prints what the screen shows and saves a
# screenshot to target/start-screenshot.png. Usage: start/run.sh [data.json]
set -euo pipefail
cd "$(dirname "$0")/.."
data=$(realpath "${1:-stubs/data/api.json}")
mvn -B test -Dtest=StartRun -Dsurefire.failIfNoSpecifiedTests=false -Dstart.data="$data" \
  | sed -n 's/^\[start\] //p'
exit "${PIPESTATUS[0]}"
