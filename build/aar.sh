#!/usr/bin/env bash
# aar.sh: Maven puts no AAR on a class path, so this unpacks the AARs that copy-dependencies left in
# target/aar (classes into target/classes, test-only ones into target/test-classes) and makes R.java
# and the resource package with aapt, then tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
res=() pkgs=()
for aar in $t/aar/main/*.aar $t/aar/test/*.aar; do
  name=$(basename "$aar" .aar) out=$t/classes
  case "$aar" in $t/aar/test/*) [ -f "$t/aar/main/$name.aar" ] && continue; out=$t/test-classes ;; esac
  dir=$t/aar/unpacked/$name
  rm -rf "$dir" && mkdir -p "$dir" "$out" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  if [ "$out" = $t/classes ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_
config=$t/test-classes/com/android/tools
mkdir -p $config
cat > $config/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.landarix.kurtasherwani
PROPS
