#!/bin/sh
# Unpacks the AARs' classes and resources, then makes R and the resource APK with Debian's aapt.
set -e
cd "$(dirname "$0")/.."
t=target; rm -rf $t/aarx; mkdir -p $t/aarx $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
S=""; P=""
for a in $t/aar/*.aar; do
  d=$t/aarx/$(basename $a .aar); mkdir -p $d
  (cd $d && jar xf ../../../$a)
  [ -f $d/classes.jar ] && (cd $t/classes && jar xf ../aarx/$(basename $d)/classes.jar)
  [ -d $d/res ] && S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_ --extra-packages ${P#:}
# com/prirador/adlib/R.java is given with fixed ids: keep only the given one
rm -f $t/generated-sources/r/com/prirador/adlib/R.java
printf 'android_merged_manifest=%s/src/main/AndroidManifest.xml\nandroid_resource_apk=%s/%s/resources.ap_\nandroid_custom_package=com.cmcm.health\n' "$PWD" "$PWD" $t > $t/test-classes/com/android/tools/test_config.properties
