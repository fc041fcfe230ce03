#!/usr/bin/env bash
# Unpacks the AARs (classes.jar into target/classes, as Maven puts no AAR on a class path) and links the app's resources and the AARs' res/ with Debian's aapt: R.java for the app, for each
# AAR's package and for each package in r-packages.txt, and the resource APK that Robolectric loads.
# Called by the pom (generate-sources): resources.sh TARGET_DIR
set -euo pipefail
cd "$(dirname "$0")"
target=$1
framework=/usr/share/android-framework-res/framework-res.apk
# target/classes starts anew each build, so that no class of a file now out of the build stays there
rm -rf "$target/classes"
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    # aapt 1 reads <item type="id"/> where newer AARs write <id/>
    [ -d "$dir/res" ] && find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's|<id name=|<item type="id" name=|' {} +
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
done
res=(-S src/main/res)
for d in "$target"/aar/*/res; do [ -d "$d" ] && res+=(-S "$d"); done
# the app's assets (Lottie animations the code loads by file name) go into the same APK
[ -d src/main/assets ] && res+=(-A src/main/assets)
packages=$( { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$target"/aar/*/AndroidManifest.xml; grep -v '^#' r-packages.txt; } \
  | grep . | sort -u | paste -sd: )
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$framework" \
  "${res[@]}" -J "$target/generated-sources/r" --extra-packages "$packages" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.lorrarex.android.community.supreme
PROPS
