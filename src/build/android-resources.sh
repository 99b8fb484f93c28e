#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin:copy-dependencies
# has copied every AAR to target/aar-files/<scope>/<groupId>.<artifactId>.aar.
#
#   android-resources.sh <basedir> <build dir> <app package> <framework-res.apk>
#
# 1. Unzips each AAR to target/aars/<name>/ (test-scoped ones to target/test-aars/<name>/).
# 2. Extracts the AARs' classes.jar (+ libs/*.jar) into target/classes (test-scoped AARs into
#    target/test-classes): that puts them on javac's and surefire's class paths.
# 3. aapt compiles src/main/res + every AAR's res/ into one resource APK
#    (target/android/resources.ap_) and writes R.java for the app package and for every AAR
#    package that has resources (--extra-packages) into target/generated-sources/aapt.
# 4. Writes Robolectric's build-system file com/android/tools/test_config.properties
#    into target/test-classes.
set -euo pipefail

base=$1
out=$2
pkg=$3
framework=${4:-/usr/share/android-framework-res/framework-res.apk}

command -v aapt >/dev/null || {
  echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || {
  echo "$framework not found: apt-get install -y android-framework-res" >&2; exit 1; }

manifest=$base/src/main/AndroidManifest.xml
gen=$out/generated-sources/aapt
apkdir=$out/android
classes=$out/classes
test_classes=$out/test-classes

rm -rf "$gen" "$out/aars" "$out/test-aars"
mkdir -p "$gen" "$apkdir" "$classes" "$test_classes/com/android/tools" "$out/aars" "$out/test-aars"

unzip_to() { # unzip_to <zip> <dir>
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

shopt -s nullglob
res_args=(-S "$base/src/main/res")
extra=()
# compile + runtime scoped AARs: app code
for f in "$out"/aar-files/compile/*.aar "$out"/aar-files/runtime/*.aar; do
  aar=$out/aars/$(basename "$f" .aar)
  unzip_to "$f" "$aar"
  for jar in "$aar/classes.jar" "$aar"/libs/*.jar; do unzip_to "$jar" "$classes"; done
  [ -d "$aar/res" ] && res_args+=(-S "$aar/res")
  # an AAR with a non-empty R.txt has code that uses <its package>.R
  if [ -s "$aar/R.txt" ]; then
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n1)")
  fi
done
# test scoped AARs (androidx.test:monitor, espresso-idling-resource from Robolectric): tests only
for f in "$out"/aar-files/test/*.aar; do
  aar=$out/test-aars/$(basename "$f" .aar)
  unzip_to "$f" "$aar"
  for jar in "$aar/classes.jar" "$aar"/libs/*.jar; do unzip_to "$jar" "$test_classes"; done
done

rm -f "$classes/META-INF/MANIFEST.MF" "$test_classes/META-INF/MANIFEST.MF"

extra_arg=()
if [ ${#extra[@]} -gt 0 ]; then
  extra_arg=(--extra-packages "$(IFS=:; echo "${extra[*]}")")
fi
assets_arg=()
[ -d "$base/src/main/assets" ] && assets_arg=(-A "$base/src/main/assets")

# -S order = priority: the app first, so its values override the libraries'.
aapt package -f -m --auto-add-overlay \
  -M "$manifest" \
  -I "$framework" \
  "${res_args[@]}" \
  "${assets_arg[@]}" \
  -J "$gen" \
  --custom-package "$pkg" \
  "${extra_arg[@]}" \
  -F "$apkdir/resources.ap_"

# Robolectric (binary resources mode) reads this file from the test class path
# (keys as read by org.robolectric.internal.DefaultManifestFactory in robolectric-4.18.1.jar).
cat > "$test_classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$apkdir/resources.ap_
android_custom_package=$pkg
EOF
