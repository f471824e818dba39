#!/usr/bin/env bash
# Android's part of the build, run by Maven in generate-sources: unpacks each aar that Maven copied
# to target/aars (its classes go to target/classes, on the compile and test class paths), runs
# Debian's aapt over the app's and the aars' resources to make every R class and the resource
# package, and writes the test_config.properties through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
t="$root/target"
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"

res=(-S "$root/src/main/res")
pkgs="xfkj.fitpro"
# The old support library's aars go first, so that where androidx holds the same class, its copy
# is the one left in target/classes.
aars=("$t"/aars/com.android.support.*.aar)
for aar in "$t"/aars/*.aar; do
  case "$(basename "$aar")" in
    com.android.support.*) ;;
    *) aars+=("$aar") ;;
  esac
done
for aar in "${aars[@]}"; do
  [ -f "$aar" ] || continue
  d="$t/aar/$(basename "$aar" .aar)"
  mkdir -p "$d"
  (cd "$d" && jar xf "$aar")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$t/classes" && jar xf "$j" && rm -rf META-INF)
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
  # The old support library's attributes clash with androidx's: its package gets an R, its res
  # stays out.
  case "$(basename "$aar")" in
    com.android.support.support-compat-*) continue ;;
  esac
  [ -d "$d/res" ] || continue
  # This aapt takes ids as <item type="id">, not as the newer <id> tag.
  find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  res+=(-S "$d/res")
done

aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  -F "$t/resources.ap_" --extra-packages "$pkgs"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.fenrozo.bluetooth.notify
PROPS
