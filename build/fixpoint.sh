#!/usr/bin/env bash
# usage (after `bash build/build.sh compile`): bash build/fixpoint.sh [OUT]
# Trials every source under src/main/java (tracked or new) that isn't in build/sources.txt, drops the
# files with errors and repeats until the rest compiles. Writes the survivors to OUT (default
# /tmp/fp-<worktree>.txt), the last errors to OUT.log and the dropped files to OUT.bad.
set -uo pipefail
out=${1:-/tmp/fp-$(basename "$PWD").txt}
comm -23 <(git ls-files -co --exclude-standard src/main/java | sort) <(grep -v '^#' build/sources.txt | sort) > "$out.cand"
cp "$out.cand" "$out"
: > "$out.bad"
# sealed classes of the build come into each trial as sources: Kotlin lets no other module extend them
sealed=$(grep -v '^#' build/sources.txt | grep '\.kt$' | xargs grep -l "^\s*\(public \|internal \)\?sealed \(class\|interface\)")
for i in $(seq 1 25); do
  [ -s "$out" ] || break
  rm -rf "$out.d"; TRIAL_XMX=${TRIAL_XMX:-3g} bash build/trial.sh "$out.d" $sealed $(cat "$out") > "$out.log.$i" 2>&1
  # kotlinc writes no classes when a Kotlin file fails, so Java errors count only in a clean Kotlin round
  grep -oE '^src/[^:]+\.kt:[0-9]+:[0-9]+: error' "$out.log.$i" | cut -d: -f1 | sort -u > "$out.b"
  [ -s "$out.b" ] || grep -oE '^src/[^:]+\.java:[0-9]+(:[0-9]+)?: error' "$out.log.$i" | cut -d: -f1 | sort -u > "$out.b"
  grep -xFf "$out" "$out.b" > "$out.t"; mv "$out.t" "$out.b"
  n=$(wc -l < "$out.b"); echo "fixpoint iter $i: $(wc -l < "$out") files, $n with errors" >&2
  [ "$i" = 1 ] && cp "$out.log.1" "$out.log"
  [ "$n" = 0 ] && break
  cat "$out.b" >> "$out.bad"
  grep -vxFf "$out.b" "$out" > "$out.t"; mv "$out.t" "$out"
done
rm -rf "$out.d" "$out.b" "$out".log.[0-9]*
echo "$(wc -l < "$out") files compile together: $out" >&2
