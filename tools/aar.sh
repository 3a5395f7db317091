#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class paths and has aapt make R and the resource table.
set -e
fw=$1
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/aar $t/aar-test
res=() pkgs=org.wysaid.library
for dir in aar aar-test; do
  out=$t/classes; [ $dir = aar-test ] && out=$t/test-classes
  for a in $t/$dir/*.aar; do
    [ -f "$a" ] || continue
    x=$t/aar-x/$(basename "$a" .aar); rm -rf "$x"; mkdir -p "$x"
    unzip -qo "$a" -d "$x"
    for j in "$x"/classes.jar "$x"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
    if [ $dir = aar ] && [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
      res+=(-S "$x/res")
      pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)"
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I "$fw" --extra-packages "$pkgs" -J $t/generated-sources/r -F $t/resources.ap_
