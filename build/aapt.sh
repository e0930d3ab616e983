#!/bin/bash
# Unpacks the AARs that Maven copied, puts their classes in target/classes, adapts their
# aapt2-only resources for Debian's aapt and compiles them with the app's res/ into
# target/resources.ap_ and the R classes of the library packages.
# Arguments: <aar folder> <generated R folder> <target folder> <framework-res.apk> <test aar folder>
# (the test AARs give only their classes, to target/test-classes).
set -euo pipefail
aars=$1 gen=$2 target=$3 framework=$4 testaars=$5
base=$(cd "$(dirname "$0")/.." && pwd)
classes=$target/classes
mkdir -p "$classes" "$gen"
resargs=() packages=()
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
        done
        if [ -d "$dir/res" ]; then
            find "$dir/res" -maxdepth 1 -type d -regextype posix-extended \
                -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
            find "$dir/res" -name '*.xml' -exec sed -i -E \
                -e 's/<id name=/<item type="id" name=/g' \
                -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' \
                -e 's/(<attr name="android:[A-Za-z]+") format="[^"]*"/\1/g' \
                -e 's/<attr format="[^"]*" (name="android:[A-Za-z]+")/<attr \1/g' {} +
            find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        fi
    fi
    [ -d "$dir/res" ] && resargs+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
for aar in "$testaars"/*.aar; do
    unzip -q -o -d "$target/test-classes" "$aar" classes.jar -x 'META-INF/*' && \
        unzip -q -o "$target/test-classes/classes.jar" -d "$target/test-classes" -x 'META-INF/*' && \
        rm "$target/test-classes/classes.jar"
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$base/src/main/res" "${resargs[@]}" --extra-packages "$extra" \
    -J "$gen" -F "$target/resources.ap_"
rm -f "$gen/in/gov/lanrivia/kaksham/R.java"
