#!/usr/bin/env bash
# Compiles the app's resources with the libraries' (aapt, Debian) into target/resources.ap_ and the
# R classes, the AIDL interfaces into Java (aidl, Debian), and tells Robolectric where both are.
set -euo pipefail
libres=../android-deps/target/libres
out=target/generated-sources
rm -rf "$out/r" "$out/aidl"
mkdir -p "$out/r" "$out/aidl" target/test-classes/com/android/tools
args=(-S src/main/res)
while read -r dir; do args+=(-S "$libres/$dir"); done < "$libres/dirs.txt"
packages=$(sort -u "$libres/packages.txt" | grep -v '^com.calvonex.platform.hdplayer$' | paste -sd: -)
aapt package -f -m --auto-add-overlay "${args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml -J "$out/r" -F target/resources.ap_ \
    --extra-packages "$packages"
find src/main/aidl -name '*.aidl' | while read -r f; do
    grep -q '^parcelable' "$f" || aidl -Isrc/main/aidl -o"$out/aidl" "$f"
done
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.calvonex.smart.zibo
PROPS
