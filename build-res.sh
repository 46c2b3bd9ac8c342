#!/usr/bin/env bash
# Run by the Maven build in target/: unpacks the AARs that copy-dependencies left in aars/, puts
# their classes on the class paths, makes R and the resource APK with Debian's aapt and tells
# Robolectric where the app's manifest, assets and resources are.
# Arguments: the project folder, framework-res.apk.
set -euo pipefail
base=$1
framework=$2
rm -rf aar
mkdir -p aar classes test-classes/com/android/tools generated-sources/r
for archive in aars/*.aar; do
  dir=aar/$(basename "$archive" .aar)
  unzip -qo "$archive" -d "$dir"
  # androidx.test comes with Robolectric and belongs to the tests alone.
  case $dir in aar/androidx.*) out=test-classes ;; *) out=classes ;; esac
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*'; fi
done
# The AARs that hold resources, and the packages of their R classes.
support=aar/com.android.support
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" -S $support.appcompat-v7-28.0.0/res \
  -S $support.support-compat-28.0.0/res -S $support.coordinatorlayout-28.0.0/res \
  -A "$base/src/main/assets" -I "$framework" -F resources.ap_ -J generated-sources/r \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout
cat > test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$PWD/resources.ap_
android_custom_package=ru.fentevel.raven
EOF
