#!/usr/bin/env bash
# Build step run by Maven (generate-sources): Maven can't put an AAR on the class path, so this unpacks
# the AARs that maven-dependency-plugin copied to target/aar, puts their classes into target/classes
# (test-scope ones into target/test-classes), and runs Debian's aapt once over the app's res/ and every
# AAR's res/ to make R.java and the resource apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=${1:-target}
rm -rf "$t/aar-x" "$t/generated-sources/aapt"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes" "$t/generated-sources/aapt" "$t/aapt"
res_args=() pkgs=()
for scope_dir in "$t"/aar/*; do
  [ -d "$scope_dir" ] || continue
  scope=$(basename "$scope_dir")
  dest="$t/classes"; [ "$scope" = test ] && dest="$t/test-classes"
  for aar in "$scope_dir"/*.aar; do
    name=$(basename "$aar" .aar)
    x="$t/aar-x/$name"
    mkdir -p "$x"
    unzip -q -o "$aar" -d "$x"
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
    done
    if [ "$scope" != test ] && [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
      res_args+=(-S "$x/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n1)
      [ -n "$pkg" ] && pkgs+=("$pkg")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/aapt" ${extra:+--extra-packages "$extra"} \
  -F "$t/aapt/resources.ap_"
# Robolectric finds the manifest, the resource apk and the R package through this file
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<CFG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$t" && pwd)/aapt/resources.ap_
android_custom_package=com.net.juyou
CFG
# the app keeps its own com.net.juyou.Manifest (permission names); drop aapt's copy of it
rm -f "$t/generated-sources/aapt/com/net/juyou/Manifest.java"
