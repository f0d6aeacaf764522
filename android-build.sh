#!/usr/bin/env bash
# Maven runs this in generate-sources: it unpacks the support library AARs, puts their classes on
# the class path, has aapt make R (the app's and the libraries') and the resource APK, and writes
# the test_config.properties through which Robolectric finds the app.
set -euo pipefail
cd "$(dirname "$0")"
target=$PWD/target
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
resources=()
packages=()
for aar in "$target"/aars/*.aar; do
    folder=$target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$folder"
    if [ -f "$folder/classes.jar" ]; then
        unzip -qo "$folder/classes.jar" -d "$target/classes"
    fi
    if [ -s "$folder/R.txt" ]; then
        if [ -d "$folder/res" ]; then
            resources+=(-S "$folder/res")
        fi
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$folder/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resources[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.tormetia.nz.auckland.traffic.cam
PROPERTIES
