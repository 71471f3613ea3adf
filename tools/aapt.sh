#!/bin/bash
# Runs before the compile (pom.xml, generate-sources):
# 1. each Android library that pom.xml copied as target/aar/NAME.aar is unpacked into target/aar/NAME/, and the
#    classes of its classes.jar (and libs/*.jar) into target/classes, which is on every class path of the build;
# 2. Debian's aapt makes com.fermax.wibox.R, the R class of every library (the same ids) and the resource apk (with assets)
#    that Robolectric reads (target/resources.ap_, named by com/android/tools/test_config.properties).
set -e
cd "$(dirname "$0")/.."
mkdir -p target/classes target/generated-sources/r
for aar in target/aar/*.aar; do
  dir=${aar%.aar}
  [ -d "$dir" ] && continue
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  # aapt (v1) takes no format on an android: attribute that a library's styleable names again
  [ -f "$dir/res/values/values.xml" ] && sed -i 's/<attr format="[a-z|]*" name="android:/<attr name="android:/g' "$dir/res/values/values.xml"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -x "META-INF/*" -d target/classes >/dev/null 2>&1
  done
done
res=(-S src/main/res)
pkgs=()
for dir in target/aar/*/; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J target/generated-sources/r -F target/resources.ap_
