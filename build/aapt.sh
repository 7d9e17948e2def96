#!/usr/bin/env bash
# Resources: R.java for the app's package and for each AAR package (--extra-packages), and the resource APK that
# Robolectric loads (named in test_config.properties), with Debian's aapt against Debian's framework-res.apk.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=$root/target
gen=$out/generated-sources/r
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$gen" "$out/aapt"
mkdir -p "$gen" "$out/aapt/res" "$out/test-classes/com/android/tools"
res=(-S "$root/src/main/res")
pkgs=()
for d in "$out"/aar/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # resources that need a framework newer than Debian's (API 29) are left out
    python3 "$root/build/filter-res.py" "$d/res" "$out/aapt/res/$(basename "$d")"
    res+=(-S "$out/aapt/res/$(basename "$d")")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I "$fw" -J "$gen" --extra-packages "$extra" -F "$out/aapt/resources.ap_"
python3 "$root/build/filter-res.py" --patch-r "$gen" "$out/aapt/res/dropped-attrs.txt"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/aapt/resources.ap_
android_custom_package=com.staymyway.app
PROPS
