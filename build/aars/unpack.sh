#!/usr/bin/env bash
# Unpacks each AAR that Maven copied into $1 (<group>_<artifact>.aar) into a folder of its own there, and the classes
# of its classes.jar and libs/*.jar into $2, the class folder that the app compiles and runs against.
set -euo pipefail
aars=$1 classes=$2
mkdir -p "$classes"
for f in "$aars"/*.aar; do
  d=${f%.aar}
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$f" -d "$d"
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/*' -d "$classes"
  done
done
exit 0
