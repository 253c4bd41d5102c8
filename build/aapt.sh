#!/usr/bin/env bash
# Build step run by Maven in generate-sources, after the AARs are copied into target/aars:
# unpacks them, puts each AAR's classes into target/classes, and links src/main/res with the AARs' res/
# through Debian's aapt, writing R for the app and every library package, and the resource
# package (.ap_) that Robolectric loads.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
classes=$target/classes
gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$classes" "$gen" "$target/assets"
res_args=(-S "$base/src/main/res")
packages=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}/
  mkdir -p "$dir" && (cd "$dir" && unzip -qo "$aar")
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    # an AAR whose classes.jar holds no class (support-v4) makes unzip exit 11
    if [ -f "$jar" ]; then (cd "$classes" && unzip -qqo "$jar" || [ $? = 11 ]); fi
  done
  if [ -d "${dir}res" ] && [ -n "$(ls -A "${dir}res")" ]; then res_args+=(-S "${dir}res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${dir}AndroidManifest.xml" | head -1)")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I "$framework" -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"
