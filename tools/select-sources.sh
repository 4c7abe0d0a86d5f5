#!/usr/bin/env bash
# generate-sources step: copies src/main/java and stubs/ into target/build-src, less the files
# that build-excluded.txt lists (one path relative to src/main/java a line, '#' comments).
# kotlinc and javac both compile target/build-src (the POM's sourceDirectory).
#   select-sources.sh <basedir> <build dir>
set -euo pipefail
BASE=$1
DEST=$2/build-src
rm -rf "$DEST" && mkdir -p "$DEST"
excluded=$(mktemp)
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$BASE/build-excluded.txt" | sort -u > "$excluded"
( cd "$BASE/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort \
    | comm -23 - "$excluded" | tar -cf - -T - ) | tar -xf - -C "$DEST"
if [ -d "$BASE/stubs" ]; then
  ( cd "$BASE/stubs" && tar -cf - . ) | tar -xf - -C "$DEST"
fi
rm -f "$excluded"
