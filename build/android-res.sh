#!/bin/bash
# Encrypt the app's data, unpack AARs and compile app + AAR resources with Debian's aapt.
# Usage: android-res.sh <basedir> <build-dir> <framework-res.apk>
# Inputs : src/main/{AndroidManifest.xml,res,assets}
#          src/main/data/xml/*.xml, src/main/data/bg/bg*  (plain data, encrypted by FileEncryptUtils.main)
#          /usr/share/fonts/truetype/dejavu/DejaVuSerif.ttf (copied as assets/fonts/jt.ttc)
#          <build-dir>/aar-files/*.aar       (compile/runtime AARs, copied by maven-dependency-plugin)
#          <build-dir>/aar-test-files/*.aar  (all AARs incl. test scope)
# Outputs: <build-dir>/aar/<name>/...             unpacked AARs
#          <build-dir>/classes/                   classes.jar (+ libs/*.jar) of runtime AARs
#          <build-dir>/test-classes/              classes of test-only AARs (androidx.test:monitor ...)
#          <build-dir>/generated-sources/r/       R.java for the app and every AAR package with res
#          <build-dir>/res.apk                    resources.arsc + compiled xml + res/raw + assets
#          <build-dir>/classes/org/vv/data/       encrypted data read by the loaders
#          <build-dir>/assets/                    src/main/assets + encrypted bg/ + fonts/jt.ttc
set -euo pipefail
base=$(cd "$1" && pwd); out=$(mkdir -p "$2" && cd "$2" && pwd); fw=$3
aar=$out/aar
gen=$out/generated-sources/r
mkdir -p "$aar" "$gen" "$out/classes" "$out/test-classes"

unpack() { # $1 = aar file, $2 = classes dest
  local f=$1 dest=$2 name d j
  name=$(basename "$f" .aar); d=$aar/$name
  rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && jar xf "$f")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$dest" && jar xf "$j")
  done
  rm -rf "$dest/META-INF"
  # AARs are built for aapt2; make their values XML digestible for aapt (v1):
  #  - <id name="x"/>                         -> <item type="id" name="x"/>
  #  - <attr format=".." name="android:x"/>   -> <attr name="android:x"/> (re-declaring a framework attr's format)
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
      -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' {} +
    #  - forward references "@id/x" in layouts etc. (aapt2 allows them) -> "@+id/x"
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  fi
}
for f in "$out"/aar-files/*.aar; do unpack "$f" "$out/classes"; done
for f in "$out"/aar-test-files/*.aar; do
  [ -f "$out/aar-files/$(basename "$f")" ] || unpack "$f" "$out/test-classes"
done

args=(-S "$base/src/main/res")   # app res first: with aapt the first -S wins
pkgs=()
for f in "$out"/aar-files/*.aar; do
  d=$aar/$(basename "$f" .aar)
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  args+=(-S "$d/res"); pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}")

# the data, encrypted with the app's own FileEncryptUtils (run as a single-file program)
encrypt="$base/src/main/java/org/vv/business/FileEncryptUtils.java"
java "$encrypt" "$base/src/main/data/xml" "$out/classes/org/vv/data"
rm -rf "$out/assets"; mkdir -p "$out/assets/fonts"
cp -r "$base/src/main/assets/." "$out/assets/"
java "$encrypt" "$base/src/main/data/bg" "$out/assets/bg"
cp /usr/share/fonts/truetype/dejavu/DejaVuSerif.ttf "$out/assets/fonts/jt.ttc"
assets=(-A "$out/assets")

set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  "${args[@]}" "${assets[@]}" --extra-packages "$extra" \
  -J "$gen" -F "$out/res.apk"
set +x
