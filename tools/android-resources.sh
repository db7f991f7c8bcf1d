#!/usr/bin/env bash
# Build step, run by Maven in generate-sources with the target folder as its argument.
# Unpacks the AARs that Maven copied to target/aars: their classes go beside the app's (the test
# ones beside the tests'), and aapt links the app's resources with theirs into R and
# target/resources.ap_, which Robolectric reads.
set -euo pipefail
target="$1"
app="$(cd "$(dirname "$0")/.." && pwd)"
res=(-S "$app/src/main/res")
packages=(com.synnapps.carouselview)
for aar in "$target"/aars/compile/*.aar "$target"/aars/test/*.aar; do
  dir="$target/aars/unpacked/$(basename "$aar" .aar)"
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  case "$aar" in
    */test/*) classes="$target/test-classes" ;;
    *) classes="$target/classes"
       packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
       if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi ;;
  esac
  mkdir -p "$classes"
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*'; fi
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$app/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  -J "$target/generated-sources/r" --custom-package com.mimerio.esports.tournaments.app \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"
