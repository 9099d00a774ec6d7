#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven copied to target/aar onto the class
# path, compiles src/main/res with aapt, every id pinned to the committed R.java, keeps the
# libraries' R classes as generated sources and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
T=${1:-$PWD/target}
FW=/usr/share/android-framework-res/framework-res.apk
MANIFEST=src/main/AndroidManifest.xml
mkdir -p $T/classes $T/aar-unpacked

res=()
packages=()
for aar in $T/aar/*.aar; do
	d=$T/aar-unpacked/$(basename "$aar" .aar)
	if [ ! -d "$d" ]; then
		unzip -qo "$aar" -d "$d"
		[ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
		for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
		rm -rf $T/classes/META-INF
	fi
	if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then res+=(-S "$d/res"); fi
	packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)

aapt_run() {
	aapt package -f -m --auto-add-overlay -M $MANIFEST -S src/main/res "$@" "${res[@]}" \
		-I $FW --extra-packages "$extra" "${assets[@]}"
}

# First pass: which resources exist. Second pass: the same, with those named in R.java pinned.
rm -rf $T/aapt-sym $T/aapt-r $T/res-pinned
mkdir -p $T/aapt-sym $T/aapt-r $T/res-pinned/values
aapt_run --output-text-symbols $T/aapt-sym -J $T/aapt-r
export styles=$(cat src/main/res/values*/*.xml | grep -oE '<style name="[^"]+"' | sed 's/<style name="//;s/"$//' | sort -u)
awk '
	BEGIN { n = split(ENVIRON["styles"], s, "\n"); for (i = 1; i <= n; i++) { k = s[i]; gsub(/\./, "_", k); style[k] = s[i] } }
	FNR == NR { if ($1 == "int" && $2 != "styleable") have[$2 "/" $3] = 1; next }
	/public static final class/ { type = $5 }
	/public static final int [A-Za-z0-9_]+=0x/ {
		split($5, kv, "="); name = kv[1]; id = kv[2]; sub(/;.*/, "", id)
		if (!((type "/" name) in have)) next
		if (type == "style") { if (!(name in style)) next; name = style[name] }
		printf "    <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, name, id
		if (type == "id") printf "    <item type=\"id\" name=\"%s\"/>\n", name
	}' $T/aapt-sym/R.txt src/main/java/com/prisatro/android/R.java > $T/public.lines
{ echo '<resources>'; cat $T/public.lines; echo '</resources>'; } > $T/res-pinned/values/public.xml
rm -rf $T/aapt-r && mkdir -p $T/aapt-r
aapt package -f -m --auto-add-overlay -M $MANIFEST -S src/main/res -S $T/res-pinned "${res[@]}" \
	-I $FW --extra-packages "$extra" "${assets[@]}" -J $T/aapt-r -F $T/resources.ap_

# The app's, the barcode core's and saguaro's R classes are committed; the other libraries' are generated.
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
(cd $T/aapt-r && find . -name R.java \
	! -path './com/prisatro/android/*' ! -path './me/dm7/barcodescanner/core/*' ! -path './com/welsavel/*' \
	-exec cp --parents {} "$T/generated-sources/r/" \;)

mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$base/$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=com.prisatro.android
EOF
