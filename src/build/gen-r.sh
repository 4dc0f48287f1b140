#!/bin/bash
# Unpacks the AARs' classes into the build directory ($1, default target) and makes R with Debian's aapt (see BUILD.md).
set -e
cd "$(dirname "$0")/../.."
P="$(pwd)"
T="${1:-$P/target}"
mkdir -p "$T/classes" "$T/r" "$T/test-classes/com/android/tools" "$T/aar-x"
RES=()
PKGS=(cn.lantelio.photopicker)
for aar in "$T"/aar/*.aar; do
  n=$(basename "$aar" .aar)
  d="$T/aar-x/$n"
  rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes"; done
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$EXTRA" \
  -J "$T/r" -F "$T/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$P/src/main/AndroidManifest.xml" "$T/resources.ap_" \
  > "$T/test-classes/com/android/tools/test_config.properties"
