#!/usr/bin/env bash
# Run by Maven (initialize), after the .aar dependencies are copied into target/aar: puts their
# classes on the class path (target/classes), links their res/ and the app's into R with Debian's
# aapt, and tells Robolectric where the app's manifest and linked resources are.
set -eu
root=$(pwd)
target=$root/target
unpacked=$target/aar-unpacked
rm -rf "$unpacked" "$target/generated-sources/r"
mkdir -p "$unpacked" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

res_dirs=(-S src/main/res)
packages=()
for aar in "$target"/aar/*.aar; do
    dir=$unpacked/$(basename "$aar" .aar)
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar" classes.jar libs res AndroidManifest.xml)
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then (cd "$target/classes" && jar xf "$jar"); fi
    done
    if [ -d "$dir/res" ]; then
        # aapt v1 reads no <id name="x"/>, and Debian's framework (API 29) has no android:lStar.
        grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
        grep -rl 'android:lStar' "$dir/res" | xargs -r sed -i '/<attr name="android:lStar"/d; s/ android:lStar="[^"]*"//g'
        res_dirs+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
rm -rf "$target/classes/META-INF"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_dirs[@]}" \
    --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

# androidx.core reads ColorStateListItem_android_lStar, which the lStar line above took out.
sed -i 's/public static final int ColorStateListItem_lStar = \([0-9]*\);/&\n        public static final int ColorStateListItem_android_lStar = \1;/' \
    "$target/generated-sources/r/androidx/core/R.java"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.ixvezo.jingeurcar
EOF
