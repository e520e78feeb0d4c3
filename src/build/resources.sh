#!/bin/bash
# Build step (run by Maven in generate-sources): unpacks the Android libraries (AARs) that
# target/aars holds, puts their classes on the classpath (target/classes) and makes R.java and
# the resources apk that Robolectric loads, with Debian's aapt.
set -e
target=$1
framework=$2
own_packages="com.bokecc.video:com.netease.nim.uikit:com.mivano.video:com.baidu.cloud.videoplayer:org.almefen.commons:org.almefen.net"
mkdir -p "$target/classes" "$target/generated-sources/r"
res_args=(-S src/main/res)
packages=$own_packages
for aar in "$target"/aars/*.aar; do
  dir="${aar%.aar}"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # Android 10's aapt knows ids only as <item type="id">
    [ -d "$dir/res/values" ] && sed -i 's/<id name=\("[^"]*"\)\/>/<item type="id" name=\1\/>/g' "$dir"/res/values/*.xml
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null || true
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages="$packages:$package"
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" -I "$framework" \
  -J "$target/generated-sources/r" --auto-add-overlay --extra-packages "$packages" \
  -F "$target/resources.apk"
