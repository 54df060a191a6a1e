#!/usr/bin/env bash
# Unpacks every AAR that copy-dependencies put in target/aars: its classes (classes.jar and libs/*.jar)
# go to target/classes, and its res/, R.txt and manifest stay in target/aar/<name>/ for aapt.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar && mkdir -p aar classes
for file in aars/*.aar; do
    name=$(basename "$file" .aar)
    unzip -q -o "$file" -d "aar/$name"
    for jar in "aar/$name/classes.jar" "aar/$name"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d classes; fi
    done
done
