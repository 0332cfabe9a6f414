#!/usr/bin/env bash
# Turns the R.java files kept in src/main/java (ids already compiled into code) into an aapt2 --stable-ids file.
# Usage: build/r-to-stable-ids.sh OUTPUT [APP_PACKAGE]   (APP_PACKAGE defaults to cn.braretra.client.waitab10anvs)
# Every resource lives in the app's package at link time, whatever R class names it, so each
# "public static final int NAME = VALUE;" inside "class TYPE" becomes "APP_PACKAGE:TYPE/NAME = 0x........".
# The app's own R.java is read first: where a library R gives the same type/name another value, the app's wins.
# A value already taken by another name of that type is dropped too (aapt2 rejects two names on one id).
# styleable (indices, int[]) is skipped; in style names "_" stands for "." (R field Theme_X = resource Theme.X).
# Hex and decimal values are accepted; only 0x7f ids are kept.
set -euo pipefail
out=${1:?usage: r-to-stable-ids.sh OUTPUT [APP_PACKAGE]}
pkg=${2:-cn.braretra.client.waitab10anvs}
base=$(cd "$(dirname "$0")/.." && pwd)
src="$base/src/main/java"
app_r="$src/${pkg//.//}/R.java"
[ -f "$app_r" ] || { echo "r-to-stable-ids: $app_r missing" >&2; exit 1; }
files=("$app_r")
while IFS= read -r f; do [ "$f" != "$app_r" ] && files+=("$f"); done < <(find "$src" -name R.java | LC_ALL=C sort)
mkdir -p "$(dirname "$out")"
for f in "${files[@]}"; do printf '@@FILE %s\n' "${f#"$base"/}"; sed 's/[{;]/&\n/g' "$f"; done | awk -v pkg="$pkg" '
  /^@@FILE / { file = $2; type = ""; next }
  /(static final|final static) class [A-Za-z_]+/ { match($0, /class [A-Za-z_]+/); type = substr($0, RSTART + 6, RLENGTH - 6); next }
  type != "" && type != "styleable" && /static final int [A-Za-z0-9_]+ *= *(0x[0-9a-fA-F]+|[0-9]+) *;/ {
    line = $0
    sub(/.*static final int /, "", line); sub(/;.*/, "", line)
    split(line, kv, "=")
    name = kv[1]; gsub(/[ \t]/, "", name)
    val = kv[2]; gsub(/[ \t]/, "", val)
    if (val ~ /^0x/) { v = tolower(val) } else { v = sprintf("0x%08x", val + 0) }
    if (substr(v, 1, 4) != "0x7f") next
    if (type == "style") gsub(/_/, ".", name)
    key = pkg ":" type "/" name
    if (key in seen) {
      if (seen[key] != v) printf "r-to-stable-ids: %s: %s/%s = %s clashes with %s from %s, kept %s\n", file, type, name, v, seen[key], from[key], seen[key] > "/dev/stderr"
      next
    }
    if ((type SUBSEP v) in owner) {
      printf "r-to-stable-ids: %s: %s/%s = %s already taken by %s, dropped\n", file, type, name, v, owner[type, v] > "/dev/stderr"
      next
    }
    seen[key] = v; from[key] = file; owner[type, v] = name
    print key " = " v
  }
' > "$out"
echo "r-to-stable-ids: $(wc -l < "$out") ids from ${#files[@]} R files -> $out" >&2
