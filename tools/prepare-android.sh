#!/usr/bin/env bash
# Run by Maven (generate-sources): the Android steps Maven has no plugin for here.
# 1. AAR classes (and their libs/*.jar) into target/classes, read by kotlinc and by the tests.
# 2. The AARs' res/ made readable for Debian's aapt 1, then one aapt run links the app's and the
#    libraries' resources into target/resources.ap_ and writes the libraries' R classes.
# 3. The checked-in R.java must hold the ids aapt gave (fails on a mismatch).
# 4. Robolectric's test_config.properties; the backend stand-in (stubs/) into the test classes.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-x" "$T/aar-res" "$T/gen"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/aar-x" "$T/aar-res" "$T/gen"

res_args=()
packages=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-x/$name"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$T/classes"; fi
  for jar in "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$T/classes"; fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" "$T/aar-res/$name"
    # aapt 1 knows neither android:lStar (API 31) nor aapt2's short <id name="x"/>.
    find "$T/aar-res/$name" -name '*.xml' -exec sed -i -e '/android:lStar/d' \
      -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item name="\1" type="id"/>#g' {} +
    res_args+=(-S "$T/aar-res/$name")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$FRAMEWORK" -J "$T/gen" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  --output-text-symbols "$T" -F "$T/resources.ap_"

# The app's own R is the checked-in one; the libraries' R classes are compiled here.
rm -f "$T/gen/com/mellano/app/R.java"
find "$T/gen" -name R.java > "$T/r-sources.txt"
javac -nowarn -d "$T/classes" @"$T/r-sources.txt"

# Every id in the checked-in R.java must be the one aapt assigned.
class=""
while read -r line; do
  case "$line" in
    *"static final class "*) class=$(echo "$line" | sed 's/.*class \([a-z]*\).*/\1/') ;;
    *"public static int "*)
      name=$(echo "$line" | sed 's/.*int \([A-Za-z0-9_]*\).*/\1/')
      value=$(echo "$line" | sed 's/.*= *\([0-9]*\);.*/\1/')
      if ! grep -q "^int $class $name $(printf '0x%08x' "$value")\$" "$T/R.txt"; then
        echo "R.java: $class.$name = $value is not the id aapt gave" >&2
        exit 1
      fi ;;
  esac
done < src/main/java/com/mellano/app/R.java

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.mellano.app
EOF

javac -nowarn -d "$T/test-classes" stubs/*.java
