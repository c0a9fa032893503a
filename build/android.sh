#!/bin/bash
# Makes the Android parts that Maven cannot: unpacks the support library AARs that
# maven-dependency-plugin copied, turns src/main/res into R with Debian's aapt, and tells
# Robolectric where the manifest and the resource package are.
# Usage: build/android.sh <project dir> <build dir>
set -e
base=$1; out=$2
aars=$out/aars; gen=$out/generated-sources/r
rm -rf "$out/aar" "$gen"; mkdir -p "$out/aar" "$gen" "$out/classes" "$out/test-classes"
res=(); pkgs=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir=$out/aar/$name
  unzip -qo "$aar" -d "$dir"
  case $name in androidx.test*) classes=$out/test-classes ;; *) classes=$out/classes ;; esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*' 2>/dev/null
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ -d "$dir/res" ] && pkgs+=("$pkg")
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$out/app.ap_"
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/app.ap_
android_custom_package=com.pririra.beautycamera
PROPS
