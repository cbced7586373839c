#!/bin/sh
# Run by Maven before compiling: unpacks the AARs that it copied to target/aar, puts their classes
# in target/classes and makes R and the resource file that Robolectric loads with Debian's aapt.
set -e
cd target
S= P=
for a in aar/*.aar; do
    d=${a%.aar}
    rm -rf "$d" && unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
    [ -d "$d/res" ] || continue
    # This aapt knows only the long form of an id.
    find "$d/res" -name 'values*.xml' -exec sed -i 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' {} +
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
mkdir -p r
aapt package -f -m --auto-add-overlay --extra-packages "${P#:}" -M ../src/main/AndroidManifest.xml \
    -S ../src/main/res $S -I /usr/share/android-framework-res/framework-res.apk -J r -F app.ap_
