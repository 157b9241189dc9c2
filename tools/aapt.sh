#!/bin/sh
# Compiles src/main/res with every unpacked AAR's resources through Debian's aapt v1:
# writes the R classes (the app's cn.k3.xinyu.R and one per library package) and the resource APK
# that Robolectric reads. Usage: aapt.sh <target dir> <framework-res.apk>
set -e
target="$1"; framework="$2"
cd "$(dirname "$0")/.."
res=""; packages="com.qualedex.component"
for dir in "$target"/aar/*/; do
  [ -d "$dir/res" ] || continue
  res="$res -S $dir/res"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$packages"
