#!/usr/bin/env bash
# Unpacks the copied AARs: classes.jar into target/classes (this module's output), res/ into
# target/libres/<aar>/res with the rewrites aapt v1 needs, and each library's package name into
# target/libres/packages.txt for the app's --extra-packages.
set -euo pipefail
cd target
rm -rf classes libres work
mkdir -p classes libres work
: > libres/packages.txt
for aar in aars/*.aar; do
    name=$(basename "$aar" .aar)
    rm -rf work/*
    unzip -q -o "$aar" -d work
    if [ -f work/classes.jar ]; then
        unzip -q -o work/classes.jar -d classes -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/MANIFEST.MF' 'module-info.class'
    fi
    if [ -d work/res ] && [ -n "$(ls -A work/res)" ]; then
        cp -r work/res "libres/$name"
        find "libres/$name" -path '*/values*/*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
        find "libres/$name" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        sed -n 's/.*package="\([^"]*\)".*/\1/p' work/AndroidManifest.xml | head -1 >> libres/packages.txt
        echo "$name" >> libres/dirs.txt
    fi
done
rm -rf work
