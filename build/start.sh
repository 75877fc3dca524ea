#!/usr/bin/env bash
# The start command: builds the app, starts it under Robolectric against the server stand-in,
# goes to a screen, prints the activity and fragments showing and writes a PNG of the screen.
#   bash build/start.sh [SCREEN] [--signed-in] [--png FILE]
# SCREEN: a tab's or menu item's id name (bottom_trading, nav_wallet, menu_accounts, ...) or a
# deeplink (app_deeplinks/menu_orders); none: the main screen as it starts.
# The run's whole log: target/start.log (testsupport.StartScreen does the work).
set -euo pipefail
cd "$(dirname "$0")/.."
screen="" signed=false png=target/start.png
while [ $# -gt 0 ]; do
  case "$1" in
    --signed-in) signed=true ;;
    --png) png="$2"; shift ;;
    *) screen="$1" ;;
  esac
  shift
done
export MAVEN_OPTS="${MAVEN_OPTS:--Xmx5g}"
mkdir -p target
if bash build/build.sh test -Dtest=StartScreen -Dsurefire.failIfNoSpecifiedTests=false \
    -Dstart.screen="$screen" -Dstart.signedIn="$signed" -Dstart.png="$(realpath -m "$png")" > target/start.log 2>&1; then
  grep '^start: ' target/start.log | sed 's/^start: //'
else
  grep -E '^start: |ERROR|Exception' target/start.log | head -40
  echo "failed; see target/start.log"
  exit 1
fi
