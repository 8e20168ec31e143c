#!/usr/bin/env bash
# Maven copies the AARs to target/aar; this unpacks their classes (androidx.test ones for
# the tests only; the old support library only so that Glide 3 compiles, without its res), links
# the app's res with the androidx ones through Debian's aapt into target/resources.ap_,
# writes R for the app and each AAR package, and tells Robolectric where the binary resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
fw=$1
t=$PWD/target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=()
pkgs=()
for aar in "$t"/aar/*.aar; do
    n=$(basename "$aar" .aar)
    d=$t/aar-x/$n
    unzip -qo "$aar" -d "$d"
    out=$t/classes
    case $n in androidx.test.*) out=$t/test-classes ;; esac
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
    case $n in androidx.test.*|com.android.support.*) continue ;; esac
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        # this aapt knows no <id name="x"/> tag in values
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$d/res")
    fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    "${assets[@]}" -I "$fw" -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.evnonor.pro
PROPS
