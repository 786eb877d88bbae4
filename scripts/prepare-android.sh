#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R and the resources file with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aar-res"
res_args=() packages=()
# aars/ holds the app's AARs; test-aars/ holds all of them, and those only there are for tests.
for aar in "$T"/test-aars/*.aar; do
  if [ -f "$T/aars/$(basename "$aar")" ]; then out="$T/classes"; aar="$T/aars/$(basename "$aar")"; else out="$T/test-classes"; fi
  if unzip -Z1 "$aar" | grep '^classes.jar$' >/dev/null; then
    unzip -p "$aar" classes.jar > "$T/aar.jar"
    unzip -qo "$T/aar.jar" -d "$out"
  fi
  [ "$out" = "$T/classes" ] || continue
  name=$(basename "$aar" .aar)
  if unzip -Z1 "$aar" | grep '^res/..*/.' >/dev/null; then
    rm -rf "$T/aar-res/$name" && mkdir -p "$T/aar-res/$name"
    unzip -qo "$aar" 'res/*' -d "$T/aar-res/$name"
    res_args+=(-S "$T/aar-res/$name/res")
    pkg=$(unzip -p "$aar" AndroidManifest.xml | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2)
    packages+=("$pkg")
  fi
done
rm -f "$T/aar.jar"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" -A src/main/assets --auto-add-overlay \
  ${extra:+--extra-packages "$extra"} \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=me.zenderel.android
PROPS
