#!/usr/bin/env bash
# Builds the app and runs its tests: `bash build/build.sh` (Maven goals may follow, default `test`).
# Step 1 (profile prepare): libraries, resources and the sources listed in build/sources.txt.
# Step 2 (default profile): Kotlin and Java compile, Robolectric tests.
set -euo pipefail
cd "$(dirname "$0")/.."
export MAVEN_OPTS="${MAVEN_OPTS:--Xmx8g}"
mvn -B -q -Pprepare generate-sources
if [ $# -eq 0 ]; then set -- test; fi
exec mvn -B "$@"
