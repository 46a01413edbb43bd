#!/usr/bin/env bash
# Unpacks the AARs' classes into the output folder and builds R.java and the resource package with aapt.
# Usage: build/aapt.sh [build folder]   (default: target)
set -e
T=${1:-target}; mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools; T=$(realpath "$T")
res=(); pkgs=()
for a in $T/aar/*.aar; do
  a=$(realpath "$a"); d=${a%.aar}; [ -d "$d" ] || { mkdir -p "$d"; (cd "$d" && unzip -qo "$a"); }
  [ -f "$d/classes.jar" ] && [ ! -f "$d/.unpacked" ] && (cd $T/classes && unzip -qo "$d/classes.jar") && touch "$d/.unpacked"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pkgs+=("$p")
done
pkgs+=(com.b5m.core com.b5m.messagecenter)   # the framework's and the message center's R
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  ${extra:+--extra-packages "$extra"} -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.alsavo
P
