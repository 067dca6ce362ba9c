#!/usr/bin/env bash
# Puts the unpacked AARs' classes on the class path and makes R.java and the resources
# package with Debian's aapt. Run by the build (generate-sources); $1 is the build folder.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=${1:-$root/target}
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/lib-classes" "$out/generated-sources/r" "$out/android-test-config/com/android/tools"

# 1. each AAR unpacked once; the classes of each (classes.jar, libs/*.jar) put in lib-classes
#    once, then linked into a fresh class folder for each build
for f in "$out"/aar-files/*.aar; do
  d="$out/aars/$(basename "$f" .aar)"
  [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$f" -d "$d" && python3 "$root/scripts/fix-aar-res.py" "$d/res"; }
done
for aar in "$out"/aars/*/; do
  stamp="$aar/.unpacked"
  [ -f "$stamp" ] && continue
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out/lib-classes"
  done
  touch "$stamp"
done
rm -rf "$out/classes" "$out/kotlin-classes"
cp -al "$out/lib-classes" "$out/classes"

# 2. R.java for the app's R packages and each library's, and the resources package
res_args=(-S "$root/src/main/res")
packages=com.biz.base:com.daltatix.yhyyb.game.bussiness
for aar in "$out"/aars/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  # the support library's resources repeat AndroidX's; only its classes are wanted
  case "$pkg" in android.support.*) continue ;; esac
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
done
rm -rf "$out/generated-sources/r"; mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
  "${res_args[@]}" --extra-packages "$packages" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"

# 3. where Robolectric finds the manifest and the resources
cat > "$out/android-test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.daltatix.yhyyb
PROPS
