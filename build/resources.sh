#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (and target/aar-test): their classes go to
# target/classes (target/test-classes for test-only ones), their resources are made readable to
# Debian's aapt, and aapt then writes R for the app and every library plus target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
resargs=()
packages=()
for aar in "$T"/aar/*.aar "$T"/aar-test/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    out="$T/aar-x/$name"
    [ -d "$out" ] && continue
    mkdir -p "$out"
    unzip -q -o "$aar" -d "$out"
    dest="$T/classes"
    case "$aar" in "$T"/aar-test/*) dest="$T/test-classes" ;; esac
    if [ -f "$out/classes.jar" ]; then unzip -q -o "$out/classes.jar" -d "$dest"; fi
    if [ -d "$out/res" ]; then
        for f in "$out"/res/values*/*.xml; do
            [ -e "$f" ] || continue
            sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; /android:lStar/d' "$f"
        done
        resargs+=(-S "$out/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resargs[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"
