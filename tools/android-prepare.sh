#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) from the project directory.
# 1. Unpacks the AARs that maven-dependency-plugin copied to target/aar-files/{main,test}
#    into target/aar/{main,test}/<groupId.artifactId>/ and extracts each classes.jar
#    (and libs/*.jar) into target/classes (main) or target/test-classes (test),
#    so that javac and surefire see the classes.
# 2. Runs Debian's aapt: R.java for com.milatra and for every AAR package (library R classes),
#    and the binary resource apk that Robolectric loads (target/robolectric/resources.ap_).
set -euo pipefail
cd "${1:-.}"
T=target
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "missing $tool: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install -y android-framework-res" >&2; exit 1; }

unpack() { # $1 = main|test, $2 = class output directory
  local kind=$1 classes=$2 aar dir mode jar
  mkdir -p "$T/aar/$kind" "$classes"
  for aar in "$T/aar-files/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$T/aar/$kind/$(basename "$aar" .aar)"
    mode=-n                                   # keep class files that are already there
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir" && mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      mode=-o                                 # a new or changed AAR overwrites
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -q "$mode" "$jar" -d "$classes"; fi
    done
  done
}
unpack main "$T/classes"
unpack test "$T/test-classes"

res_args=(-S src/main/res)
pkgs=()
for dir in "$T"/aar/main/*/; do
  dir=${dir%/}
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  if [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
done
asset_args=()
if [ -d src/main/assets ]; then asset_args=(-A src/main/assets); fi

gen="$T/generated-sources/r"
rm -rf "$gen" && mkdir -p "$gen" "$T/robolectric"
set -x
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$gen" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$T/robolectric/resources.ap_"
# The project keeps its own com/milatra/Manifest.java; aapt's copy (written because the
# manifest declares a permission) stays out of the compile.
rm -f "$gen/com/milatra/Manifest.java"
