#!/usr/bin/env bash
# Unpacks each AAR's classes into target/classes and links the app's and the AARs' resources with aapt
# into R classes (target/generated-sources/r) and the resource package Robolectric loads (target/resources.ap_).
# Its arguments: the stand-in's port (the pom's stub.server.port), filled into the assets' URLs as property.xml gets it,
# and the pom's start.with.msisdn.verification (default false), which sets R.bool.start_with_msisdn_verification.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/classes" "$T/aar" "$T/generated-sources/r" "$T/res-flags/values"
printf '<resources><bool name="start_with_msisdn_verification">%s</bool></resources>\n' "${2:-false}" > "$T/res-flags/values/bools.xml"
res_args=()
pkgs=(io.applova.clermont.app)
for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
        done
        touch "$dir/.done"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
rm -rf "$T/assets"; cp -r src/main/assets "$T/assets"
sed -i "s/\${stub.server.port}/$1/g" "$T/assets/merchant_configurations/merchant_settings.json"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A "$T/assets" -S "$T/res-flags" -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
    --extra-packages "$extra" -F "$T/resources.ap_"
