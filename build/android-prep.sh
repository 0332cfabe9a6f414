#!/usr/bin/env bash
# Runs from Maven (exec-maven-plugin, phase generate-sources), after maven-dependency-plugin
# copied the AAR dependencies into target/android/aars-main (compile+runtime scope) and
# target/android/aars-test (test scope).
#  0. copies src/main/java into target/android/src, less every A.N piece (X.2.java ...) and every
#     path in build/excluded.txt, plus the stand-in libraries of stubs/lib/<name>/; the compilers
#     read that copy (one exclusion list serves kotlinc and javac);
#  1. explodes each AAR; puts classes.jar (+ libs/*.jar) contents into target/classes
#     (main AARs) or target/test-classes (test-only AARs), so javac, kotlinc and surefire see them;
#  2. aapt2 compile: src/main/res and every AAR's res/ -> flat .zip files;
#  3. aapt2 link: one resource APK (target/android/resources.ap_, with src/main/assets) for
#     Robolectric, and R.java for the app package and every AAR package that has symbols
#     (--extra-packages) into target/generated-sources/r. An R.java that already exists under
#     src/main/java (same package) is kept and the generated duplicate dropped.
# Environment (set by the pom): BASEDIR, BUILD_DIR, AAPT2, ANDROID_JAR, APP_PACKAGE,
# optional STABLE_IDS (aapt2 --stable-ids file; empty = none), optional EXTRA_R_PACKAGES
# (colon-separated packages that also need an R class, e.g. library code merged into src/main/java).
set -euo pipefail

: "${BASEDIR:?}" "${BUILD_DIR:?}" "${AAPT2:=aapt2}" "${ANDROID_JAR:?}" "${APP_PACKAGE:?}"
STABLE_IDS="${STABLE_IDS:-}"
EXTRA_R_PACKAGES="${EXTRA_R_PACKAGES:-}"
A="$BUILD_DIR/android"
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
RES="$BASEDIR/src/main/res"
ASSETS="$BASEDIR/src/main/assets"
SRC="$BASEDIR/src/main/java"
GEN="$BUILD_DIR/generated-sources/r"

die() { echo "android-prep: $*" >&2; exit 1; }
if [ -f "$AAPT2" ] && [ ! -x "$AAPT2" ]; then chmod +x "$AAPT2"; fi   # unpacked from a jar
command -v "$AAPT2" >/dev/null || die "$AAPT2 not found (apt-get install -y aapt)"
command -v unzip >/dev/null    || die "unzip not found (apt-get install -y unzip)"
[ -f "$ANDROID_JAR" ]          || die "-I file $ANDROID_JAR missing"

# ---- 0. the sources both compilers read ------------------------------------------------
COPY="$A/src"
rm -rf "$COPY"; mkdir -p "$COPY"
(cd "$SRC" && find . -type f \( -name '*.java' -o -name '*.kt' \) ! -regex '.*\.[0-9]+\.\(java\|kt\)' | sed 's|^\./||') \
  | awk 'NR == FNR { sub(/#.*/, ""); gsub(/[ \t]+$/, ""); if ($0 != "") ex[n++] = $0; next }
         { for (i = 0; i < n; i++) if ($0 == ex[i] || (ex[i] ~ /\/$/ && index($0, ex[i]) == 1)) next; print }' \
        "$BASEDIR/build/excluded.txt" - \
  | (cd "$SRC" && xargs -r cp --parents -t "$COPY")
for d in "$BASEDIR"/stubs/lib/*/; do   # a stand-in folder listed in excluded.txt (stubs/lib/<name>/) stays out too
  if [ -d "$d" ] && ! grep -qx "${d#"$BASEDIR"/}" "$BASEDIR/build/excluded.txt"; then cp -r "$d". "$COPY"/; fi
done
echo "android-prep: $(find "$COPY" -type f | wc -l) source files to compile"
# the app's R and the library R files of the first commit pin the ids the code was compiled with
if [ -n "$STABLE_IDS" ]; then
  bash "$BASEDIR/build/r-to-stable-ids.sh" "$STABLE_IDS" "$APP_PACKAGE"
fi

rm -rf "$A/aar" "$A/flat" "$GEN"
mkdir -p "$A/aar/main" "$A/aar/test" "$A/flat/lib" "$GEN" "$BUILD_DIR/classes" "$BUILD_DIR/test-classes"

# ---- 1. explode AARs, put their classes on the class path -------------------------------
explode() { # $1 = dir with .aar files, $2 = exploded dir, $3 = classes target dir
  local f n d j
  shopt -s nullglob
  for f in "$1"/*.aar; do
    n=$(basename "$f" .aar); d="$2/$n"
    mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$3"; fi
    done
  done
  shopt -u nullglob
  rm -f "$3/META-INF/MANIFEST.MF" "$3/module-info.class"
}
explode "$A/aars-main" "$A/aar/main" "$BUILD_DIR/classes"
explode "$A/aars-test" "$A/aar/test" "$BUILD_DIR/test-classes"

# ---- 2. aapt2 compile ----------------------------------------------------------------
overlays=()
extra_pkgs=()
for d in "$A"/aar/main/*/; do
  d=${d%/}; n=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    "$AAPT2" compile --dir "$d/res" -o "$A/flat/lib/$n.zip"
    overlays+=(-R "$A/flat/lib/$n.zip")
  fi
  # an R class is needed for every library whose R.txt lists symbols (its classes read R.<type>.<name>)
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then extra_pkgs+=("$pkg"); fi
  fi
done
"$AAPT2" compile --dir "$RES" -o "$A/flat/app.zip"
if [ -n "$EXTRA_R_PACKAGES" ]; then IFS=: read -r -a more <<< "$EXTRA_R_PACKAGES"; extra_pkgs+=("${more[@]}"); fi

# ---- 3. aapt2 link -----------------------------------------------------------------------
args=(link -o "$A/resources.ap_" -I "$ANDROID_JAR" --manifest "$MANIFEST" --java "$GEN" --auto-add-overlay)
if [ ${#extra_pkgs[@]} -gt 0 ]; then args+=(--extra-packages "$(printf '%s\n' "${extra_pkgs[@]}" | sort -u | paste -sd:)"); fi
if [ -d "$ASSETS" ]; then args+=(-A "$ASSETS"); fi
if [ -n "$STABLE_IDS" ]; then args+=(--stable-ids "$STABLE_IDS"); fi
args+=(--emit-ids "$A/ids.txt")
# overlays: a later -R wins; libraries first (alphabetical), the app's own resources last
args+=("${overlays[@]}" -R "$A/flat/app.zip")
# Debian's aapt2 warns once per run about a chunk of the newer android-all it does not know
"$AAPT2" "${args[@]}" 2> >(grep -v "Unknown chunk type '200'" >&2)

# ---- R classes that already exist as sources (checked-in R.java with fixed ids) win ------------
while IFS= read -r -d '' r; do
  rel=${r#"$GEN"/}
  if [ -f "$COPY/$rel" ]; then rm -f "$r"; echo "android-prep: $rel is compiled from source, generated copy dropped"; fi
done < <(find "$GEN" -name R.java -print0)

echo "android-prep: $(ls "$A"/aar/main | wc -l) main AARs, $(ls "$A"/aar/test | wc -l) test AARs," \
     "R for $APP_PACKAGE + ${#extra_pkgs[@]} library packages, $(du -k "$A/resources.ap_" | cut -f1) KiB resource apk"
