#!/usr/bin/env bash
# Maven puts no AAR on a class path: unpacks each AAR under $1 and its classes into $2.
# Given $3, also runs aapt over the app's and the AARs' resources: R goes to $3 for the app and
# for each AAR with resources, and target/resources.ap_ (resources, manifest, assets) to Robolectric.
set -e
res=; pkgs=
for a in $(find "$1" -name '*.aar'); do
  d=${a%.aar}; mkdir -p "$d" "$2"; (cd "$d" && jar xf "$a")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$2" && jar xf "$j"); fi
  done
  if [ -d "$d/res" ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
[ -n "$3" ] || exit 0
mkdir -p "$3"
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
  --extra-packages "${pkgs#:}" -J "$3" -F target/resources.ap_
