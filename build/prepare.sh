#!/usr/bin/env bash
# Makes what Maven compiles and Robolectric reads (run by exec-maven-plugin in generate-sources):
#  - target/src-main: src/main/java less the files named in build/not-built.txt;
#  - target/src-stubs: every stubs/<name>/ folder merged into one source root;
#  - the AAR dependencies unpacked to target/aar/, their classes put on the class path;
#  - R.java (app, lib_core, module and libraries) and resources.ap_ by Debian's aapt, the ids of
#    the first commit's R classes pinned (build/public_ids.py);
#  - com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk

rm -rf "$T/src-main" "$T/src-stubs" "$T/generated-sources/r"
mkdir -p "$T/src-main" "$T/src-stubs" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools" "$T/aar"
cp -r src/main/java/. "$T/src-main/"
(cd "$T/src-main" && grep -v -e '^#' -e '^\s*$' ../../build/not-built.txt | xargs -r rm -rf --)
for d in stubs/*/; do [ -d "$d" ] && cp -r "$d". "$T/src-stubs/"; done

# AARs: unpack once, classes into the main or test output
unpack() { # $1 = classpath file, $2 = class output folder
  tr ':' '\n' < "$1" | while read -r aar || [ -n "$aar" ]; do
    [ -n "$aar" ] || continue
    name=$(basename "$aar" .aar)
    echo "$name" >> "$T/aar/order-$(basename "$2").txt"
    out="$T/aar/$name"
    if [ ! -d "$out" ]; then
      mkdir -p "$out" && unzip -q -o "$aar" -d "$out"
      # aapt v1 cannot read some aapt2 syntax, nor resources newer than its framework (API 29)
      find "$out/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\)' -exec rm -rf {} + 2>/dev/null || true
      if [ -d "$out/res" ]; then
        find "$out/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
          -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
          -e 's#<attr format="[^"]*"\s+(name="android:[^"]*")#<attr \1#g' {} +
        find "$out/res" -name '*.xml' -not -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
      fi
      mkdir -p "$out/classes"
      for j in "$out"/classes.jar "$out"/libs/*.jar; do
        [ -f "$j" ] && { unzip -q -o "$j" -d "$out/classes" -x 'META-INF/*.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 2>/dev/null || [ $? = 11 ]; }  # 11: nothing excluded
      done
      python3 build/jetify.py "$T"/tools/jetifier-core-*.jar "$out/classes"
    fi
    cp -r "$out/classes/." "$2/"
    true
  done
}
rm -f "$T"/aar/order-*.txt
unpack "$T/aar-main.txt" "$T/classes"
grep -vxF -f <(tr ':' '\n' < "$T/aar-main.txt") <(tr ':' '\n' < "$T/aar-test.txt") | paste -sd: > "$T/aar-test-only.txt" || true
unpack "$T/aar-test-only.txt" "$T/test-classes"

# resources: the app's res/ with the pinned ids, then each main AAR's res/ in Maven's order
rm -rf "$T/res-app" && cp -r src/main/res "$T/res-app"
python3 build/public_ids.py "$T/res-app" src/main/java
args=(-S "$T/res-app")
pkgs=(com.calrolix.lib_core com.dalvoza.video com.tb.mob com.zyyoona7.itemdecoration com.apm.applog com.bytedance.pangrowthsdk)
while read -r name; do
  out="$T/aar/$name"
  [ -d "$out/res" ] && args+=(-S "$out/res")
  if [ -s "$out/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)")
  fi
done < "$T/aar/order-classes.txt"
[ -d src/main/assets ] && args+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-crunch -0 arsc -M src/main/AndroidManifest.xml -I "$FW" \
  "${args[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$T/generated-sources/r" -F "$T/resources.ap_"
find "$T/generated-sources/r" -name R.java -exec perl -0pi -e 's#/\*.*?\*/##gs' {} +

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.belretix.ylde
EOF
