#!/usr/bin/env bash
# Unpacks the AAR/apklib dependencies that Maven copied into target/, puts their classes on the class paths,
# runs aapt over the app's and the libraries' resources (R.java for every package, target/resources.ap_),
# and writes Robolectric's test_config.properties so that tests use those binary resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/unpacked $T/classes $T/test-classes $T/generated-sources/r $T/generated-sources/apklib
unpack() { # archive, class output dir
  local name dir
  name=$(basename "$1"); dir=$T/unpacked/${name%.*}
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$2"
    done
    if [ -d "$dir/src" ]; then cp -r "$dir/src/." $T/generated-sources/apklib/; fi
  fi
  echo "$dir"
}
res_args=() packages=(com.bradano.frame)
for a in $T/archives/*; do
  dir=$(unpack "$a" $T/classes)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
for a in $T/test-archives/*; do [ -e "$a" ] && unpack "$a" $T/test-classes >/dev/null; done
mkdir -p src/main/assets $T/aapt
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res "${res_args[@]}" -A src/main/assets -J $T/aapt --extra-packages "$extra" -F $T/resources.ap_
(cd $T/aapt && find . -name R.java | while read -r f; do
  mkdir -p "../generated-sources/r/$(dirname "$f")"; cmp -s "$f" "../generated-sources/r/$f" || cp "$f" "../generated-sources/r/$f"
done)
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.bradano.dayou
PROPS
