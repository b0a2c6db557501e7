#!/bin/bash
# Run by exec-maven-plugin (generate-sources). Needs unzip, aapt and android-framework-res (Debian).
# Unpacks each AAR that Maven resolved (target/aars-*.txt) into target/aars/NAME and its classes
# into target/classes (compile scope) or target/test-classes (test only), then runs aapt over the
# app's res and every AAR's res: R.java for each package, and target/res.ap_ for Robolectric.
set -euo pipefail
T=target
compile=" $(tr ':' ' ' < $T/aars-compile.txt) "
res=() pkgs=()
for aar in $(tr ':' ' ' < $T/aars-test.txt); do
  name=$(basename "$(dirname "$(dirname "$(dirname "$aar")")")").$(basename "$aar" .aar) d=$T/aars/$name
  out=$T/test-classes; [[ $compile == *" $aar "* ]] && out=$T/classes
  if [ ! -e "$out/.aar-$name" ]; then
    rm -rf "$d"; mkdir -p "$d" "$out"; unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
    touch "$out/.aar-$name"
  fi
  [ $out = $T/classes ] || continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
# aapt again only when the app's res, assets or manifest, or the AAR set, changed
if [ -f $T/res.ap_ ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml $T/aars-compile.txt -newer $T/res.ap_ 2>/dev/null | head -1)" ]; then
  exit 0
fi
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
set -x
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -A src/main/assets --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  -J $T/generated-sources/r --output-text-symbols $T -F $T/res.ap_
