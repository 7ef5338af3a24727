#!/usr/bin/env bash
# Build step (called by pom.xml in generate-sources): unpacks the AARs that Maven copied to
# target/aar, puts their classes on the class path, and compiles src/main/res over their
# resources with Debian's aapt into R.java files and the resource apk that Robolectric loads
# (with src/main/assets, which the app opens through getAssets()).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-x $T/generated-sources/r && mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r
res=() pkgs=com.jallerex.jinlipin.lecturer:com.jallerex.jinlipin.polyv:com.talvetra.basemodel.apublic:com.bigkoo.pickerview
for scope in main test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  for aar in $T/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $dest -x 'META-INF/*'; done
    if [ $scope = main ] && [ -d "$d/res" ] && [ -s "$d/R.txt" ]; then
      find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
      find "$d/res" -path '*layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      res+=(-S "$d/res")
      pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    fi
  done
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$pkgs" >$T/aapt.log 2>&1 \
  || { grep -v -i 'libpng\|warning' $T/aapt.log | head -50; exit 1; }
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.jallerex.jinlipin
P
