#!/usr/bin/env bash
# Android resource step for a plain Maven build (run by exec-maven-plugin in generate-sources).
#   $1 = project base dir, $2 = build dir (target)
# Needs: unzip, aapt, android-framework-res (Debian packages).
# In:  $2/aar-files/*.aar            (copied there by maven-dependency-plugin copy-dependencies)
# Out: $2/aar/<name>/                one unpacked dir per AAR
#      $2/classes/                   every AAR's classes.jar (+ libs/*.jar) unpacked -> compile + test class path
#      $2/generated-sources/r/       R.java for the app and for each library package
#      $2/res/resources.ap_          compiled resources + manifest + merged assets (for Robolectric)
#      $2/res/assets/                merged assets
#      $2/test-classes/com/android/tools/test_config.properties
set -euo pipefail
BASE=$(cd "${1:?base dir}" && pwd)
OUT=$(mkdir -p "${2:?build dir}" && cd "$2" && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PKG=com.solvenor.application.hijri_calendar_and_converter

for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "build-res.sh: '$tool' missing (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "build-res.sh: $FRAMEWORK missing (apt-get install android-framework-res)" >&2; exit 1; }

rm -rf "$OUT/aar" "$OUT/generated-sources/r" "$OUT/res"
mkdir -p "$OUT/aar" "$OUT/generated-sources/r" "$OUT/res/assets" "$OUT/classes" \
         "$OUT/test-classes/com/android/tools"

res_args=(-S "$BASE/src/main/res")
pkgs=()
[ -d "$BASE/src/main/assets" ] && cp -R "$BASE/src/main/assets/." "$OUT/res/assets/"

shopt -s nullglob
for f in "$OUT"/aar-files/*.aar; do
  d="$OUT/aar/$(basename "$f" .aar)"
  unzip -q -o "$f" -d "$d"
  # classes for javac and for the test JVM (target/classes is on both class paths)
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$OUT/classes"
  for j in "$d"/libs/*.jar; do unzip -q -o "$j" -d "$OUT/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -d "$d/assets" ]; then cp -R "$d/assets/." "$OUT/res/assets/"; fi
  # every library that has R symbols gets its own R class (same ids as the app's R)
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && pkgs+=("$pkg")
  fi
done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

aapt package -f -m \
  --auto-add-overlay \
  --extra-packages "$extra" \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" \
  -A "$OUT/res/assets" \
  -J "$OUT/generated-sources/r" \
  -F "$OUT/res/resources.ap_"

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$OUT/res/assets
android_resource_apk=$OUT/res/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "build-res.sh: $(( ${#res_args[@]} / 2 )) res dirs, $(echo "$extra" | tr ':' '\n' | wc -l) library R packages -> $OUT/res/resources.ap_"
