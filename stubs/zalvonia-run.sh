#!/bin/bash
# Starts the 008_zalvonia launcher against the loopback stand-ins: the services stand-in
# (stubs/zalvonia-services), the client and updater scripts it serves, and stubs/bin/xdg-open.
# Options are passed to the services stand-in (e.g. --admin, --launcher-version 2, --queue 3).
# Morrowind's data files are stood in for by two empty files unless MWMP_MORROWIND_DATA_FILES is set.
set -euo pipefail
cd "$(dirname "$0")/.."
work=$(mktemp -d)
java stubs/zalvonia-services/ZalvoniaServices.java --stubs stubs --out "$work/uploads" "$@" > "$work/services.out" &
services=$!
trap 'kill $services 2>/dev/null' EXIT
until grep -q '^READY$' "$work/services.out" 2>/dev/null; do
  kill -0 $services 2>/dev/null || { cat "$work/services.out"; exit 1; }
  sleep 0.2
done
set -a; . <(grep '^MWMP_' "$work/services.out"); set +a
if [ -z "${MWMP_MORROWIND_DATA_FILES:-}" ]; then
  export MWMP_MORROWIND_DATA_FILES="$work/Data Files"
  mkdir -p "$MWMP_MORROWIND_DATA_FILES"
  touch "$MWMP_MORROWIND_DATA_FILES/Morrowind.esm" "$MWMP_MORROWIND_DATA_FILES/Morrowind.bsa"
fi
export PATH="$PWD/stubs/bin:$PATH"
# The launcher installed in 008_zalvonia/target is the CDN's release 1 unless a newer one is served.
mkdir -p 008_zalvonia/target
[ -f 008_zalvonia/target/MWMP ] || curl -s -o 008_zalvonia/target/MWMP "${MWMP_CDN_URL}releases/r1/launcher/linux/MWMP"
echo "Crash reports uploaded to the stand-in are saved in $work/uploads"
mvn -q -pl 008_zalvonia exec:java
