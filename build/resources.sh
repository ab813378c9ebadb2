#!/bin/sh
# Unpacks the AndroidX/library aars, compiles their resources and the app's with aapt2 and links them
# against Debian's API-29 framework-res.apk into target/resources.ap_ and the R classes
# (target/generated-sources/r) of the app, of every R package the code names and of each library.
# The libraries' classes go to target/classes (the build's) and target/lib-classes (for build/compile-all.sh).
set -e
T=target
FW=/usr/share/android-framework-res/framework-res.apk
MANIFEST=src/main/AndroidManifest.xml
# Packages besides the app's whose R class the project's own files read: aapt writes an R into each
APP_PACKAGES="com.lanbetec.editimagesingleselector:app.ui.ids:com.brinelin.imageeditlibrary:collage.core:beauty.core.app.main:app.editor.core:app.collage:adjust.effect:edit.res.base:app.download:com.renverix.singleselector:com.melvozo.squarephoto:com.jalrevik:com.garromex:app.ui.listeners:app.resources:app.res2"
mkdir -p $T/aars $T/flat $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
libs=""
pkgs="$APP_PACKAGES"
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aars/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && { unzip -qo "$dir/classes.jar" -d $T/classes; unzip -qo "$dir/classes.jar" -d $T/lib-classes; }
    touch "$dir"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o $T/flat/$name.zip
    if [ "$name" = core ]; then base=$T/flat/core.zip; else libs="$libs -R $T/flat/$name.zip"; fi
  fi
done
aapt2 compile --dir src/main/res -o $T/flat/app.zip
rm -rf $T/r.new; mkdir -p $T/r.new
aapt2 link -o $T/resources.ap_.new -I $FW --manifest $MANIFEST --java $T/r.new \
  --auto-add-overlay --min-sdk-version 21 --extra-packages "$pkgs" $base $libs -R $T/flat/app.zip -A src/main/assets
mv $T/resources.ap_.new $T/resources.ap_
rm -rf $T/r.old; mv $T/generated-sources/r $T/r.old && mv $T/r.new $T/generated-sources/r && rm -rf $T/r.old
ABS=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$ABS/$T/resources.ap_
android_merged_manifest=$ABS/$MANIFEST
android_custom_package=tapstudio.photoremove.unwanted.object
P
