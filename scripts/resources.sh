#!/usr/bin/env bash
# Build step (run by pom.xml in generate-sources): unpacks the AAR libraries that Maven copied to
# target/aar, puts their classes on the class path (target/classes, or target/test-classes for
# test-only AARs), compiles the app's resources together with theirs with Debian's aapt into
# target/resources.ap_, and writes an R class for the app and one for each library package.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar-x" "$T/r-gen" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes/com/android/tools" "$T/r-gen" "$T/generated-sources/r"
res=() pkgs=()
for a in "$T"/aar/*.aar; do
  n=$(basename "$a" .aar) d="$T/aar-x/$(basename "$a" .aar)"
  unzip -qo "$a" -d "$d"
  dest="$T/classes"
  case "$n" in androidx.test*|org.robolectric*) dest="$T/test-classes" ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qqo "$j" -d "$dest" -x 'META-INF/*' || [ $? = 11 ]; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_" -J "$T/r-gen"
app=com.draleto.shihua
for p in "$app" "${pkgs[@]}"; do
  dir="$T/generated-sources/r/${p//.//}"
  mkdir -p "$dir"
  sed "s/^package $app;/package $p;/" "$T/r-gen/${app//.//}/R.java" > "$dir/R.java"
done
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$app
PROPS
