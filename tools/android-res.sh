#!/usr/bin/env bash
# Compiles Android resources without the Android SDK / Gradle (Debian aapt2 + framework-res.apk, API 29).
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin copied
# the AARs to target/aar-main (compile+runtime scope) and target/aar-all (all scopes).
#  1. explodes every AAR; its classes.jar (+ libs/*.jar) goes to target/classes (main) or
#     target/test-classes (test-only AARs, e.g. androidx.test:monitor), its res/ is compiled with aapt2
#  2. links everything into target/android/resources.ap_, pinning the ids of the COMMITTED R.java
#     files (aapt2 --stable-ids, built from a first link pass that gives the real resource names)
#  3. writes R.java for every AAR package (--extra-packages) to target/generated-sources/aapt
#     (the committed R classes are NOT regenerated) and fails if a committed id/styleable differs.
set -euo pipefail
cd "$(dirname "$0")/.."

APP_PKG=${APP_PKG:-com.dortanex.yzkj}
COMMITTED_R=${COMMITTED_R:-"src/main/java/com/dortanex/yzkj/R.java src/main/java/com/base/commonlibrary/R.java src/main/java/com/mpaas/ocr/biz/api/R.java"}   # space separated list
MANIFEST=src/main/AndroidManifest.xml
RES=src/main/res
AAPT2=${AAPT2:-/usr/lib/android-sdk/build-tools/debian/aapt2}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
OUT=target/android
GEN=target/generated-sources/aapt

if [ ! -x "$AAPT2" ] || [ ! -f "$FW" ]; then
  echo "android-res: need Debian packages: apt-get install aapt android-framework-res" >&2; exit 1
fi
rm -rf "$OUT" "$GEN"; mkdir -p "$OUT/aar" "$OUT/flat" "$OUT/gen" "$GEN" target/classes target/test-classes

# 1. explode AARs -------------------------------------------------------------------------------
R_ARGS=(); EXTRA=()
for f in target/aar-all/*.aar; do
  [ -e "$f" ] || continue
  n=$(basename "$f" .aar); d=$OUT/aar/$n
  unzip -qqo "$f" -d "$d"
  # test-only AARs (androidx.test:monitor 1.8 is built with Kotlin 2.x): drop their .kotlin_module,
  # Kotlin 1.7 cannot parse it ("Protocol message contained an invalid tag")
  if [ -e "target/aar-main/$n.aar" ]; then cls=target/classes; skip=(); else cls=target/test-classes; skip=('META-INF/*.kotlin_module'); fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    # exit code 11 = an exclude pattern matched nothing
    if [ -f "$j" ]; then unzip -qqo "$j" -d "$cls" -x 'META-INF/MANIFEST.MF' "${skip[@]}" 2>/dev/null || [ $? -eq 11 ]; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    "$AAPT2" compile --dir "$d/res" -o "$OUT/flat/$n.zip"
    R_ARGS+=(-R "$OUT/flat/$n.zip")
  fi
  # R class only for libraries whose code uses resources (non-empty R.txt)
  if [ -s "$d/R.txt" ]; then
    EXTRA+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
"$AAPT2" compile --dir "$RES" -o "$OUT/flat/app.zip"
R_ARGS+=(-R "$OUT/flat/app.zip")            # last overlay wins: app overrides libraries
LINK=("$AAPT2" link -I "$FW" --manifest "$MANIFEST" --auto-add-overlay "${R_ARGS[@]}")

# 2. pass 1: learn real names (R field "Theme_VoiceChat" may be style "Theme.VoiceChat") --------
"${LINK[@]}" -o "$OUT/pass1.ap_" --emit-ids "$OUT/ids-pass1.txt"
# committed R.java -> "type field decimal" (int fields only; styleables are checked later)
awk 'function num(s,  i,n) { if (s !~ /^0[xX]/) return s + 0; s = tolower(substr(s, 3)); n = 0
         for (i = 1; i <= length(s); i++) n = n * 16 + index("0123456789abcdef", substr(s, i, 1)) - 1; return n }
     /static final class /{for(i=1;i<=NF;i++) if($i=="class") c=$(i+1)}
     /static( final)? int [A-Za-z_0-9]+ *= *(0[xX][0-9a-fA-F]+|-?[0-9]+) *;/ && c!="styleable" {
       line=$0; sub(/.*static( final)? int /,"",line); gsub(/[ ;]/,"",line); split(line,kv,"=");
       printf "%s %s %d\n", c, kv[1], num(kv[2]) }' $COMMITTED_R | sort -u > "$OUT/committed.txt"
# stable ids: "pkg:type/realName = 0x7f......"
awk -v pkg="$APP_PKG" '
  FNR==NR { split($1,a,":"); split(a[2],tn,"/"); m=tn[2]; gsub(/[.:-]/,"_",m); real[tn[1]" "m]=tn[2]; next }
  { k=$1" "$2; if (k in real) printf "%s:%s/%s = 0x%08x\n", pkg, $1, real[k], $3; else print "R." $1 "." $2 > missing }
' missing="$OUT/missing.txt" "$OUT/ids-pass1.txt" "$OUT/committed.txt" > "$OUT/stable-ids.txt"
if [ -s "$OUT/missing.txt" ]; then
  echo "android-res: WARNING $(wc -l < "$OUT/missing.txt") committed R fields have no resource (list: $OUT/missing.txt), e.g. $(head -5 "$OUT/missing.txt" | tr '\n' ' ')" >&2
fi

# 3. pass 2: final link with pinned ids + R.java for the libraries -------------------------------
# the customised TUIChat module's resources live in the app's res (its ten message holders import tuichat.R)
EXTRA+=(com.tencent.qcloud.tuikit.tuichat)
EXTRA_ARG=(); if [ ${#EXTRA[@]} -gt 0 ]; then EXTRA_ARG=(--extra-packages "$(IFS=:; echo "${EXTRA[*]}")"); fi
# the app's assets (e.g. city_json.txt for SelectCityHolder) go into the same apk, read through Context.getAssets()
ASSETS_ARG=(); if [ -d src/main/assets ]; then ASSETS_ARG=(-A src/main/assets); fi
"${LINK[@]}" -o "$OUT/resources.ap_" --stable-ids "$OUT/stable-ids.txt" --emit-ids "$OUT/ids.txt" \
  --java "$OUT/gen" "${EXTRA_ARG[@]}" "${ASSETS_ARG[@]}"

# verify committed ids == linked ids
awk 'FNR==NR { split($1,a,":"); split(a[2],tn,"/"); m=tn[2]; gsub(/[.:-]/,"_",m); id[tn[1]" "m]=$3; next }
     { k=$1" "$2; want=sprintf("0x%08x",$3); if ((k in id) && id[k]!=want) { print "android-res: ID MISMATCH R." $1 "." $2 " committed " want " linked " id[k]; bad=1 } }
     END { exit bad }' "$OUT/ids.txt" "$OUT/committed.txt"
# verify styleable arrays of the committed R against the ones aapt2 generated for the app package
norm_styleables() { # prints "Name id,id,..." with decimal ids, sorted by name
  awk 'BEGIN{RS=";"} /static( final)? int\[\] /{ line=$0; sub(/.*int\[\] /,"",line); split(line,p,"="); name=p[1];
        gsub(/[[:space:]]/,"",name); v=p[2]; gsub(/[{}[:space:]]/,"",v); sub(/^newint\[\]/,"",v); print name, v }' "$@" | while read -r name vals; do
    out="-"; IFS=, read -ra arr <<< "${vals:-}"; for x in "${arr[@]}"; do [ -n "$x" ] && out+=",$((x))"; done
    echo "$name $out"; done | LC_ALL=C sort -u
}
GEN_APP_R="$OUT/gen/${APP_PKG//.//}/R.java"
norm_styleables "$GEN_APP_R" > "$OUT/styleables-linked.txt"
norm_styleables $COMMITTED_R > "$OUT/styleables-committed.txt"
LC_ALL=C join -a1 -e MISSING -o 0,1.2,2.2 "$OUT/styleables-committed.txt" "$OUT/styleables-linked.txt" | awk '
  $3=="MISSING" { print "android-res: WARNING committed R.styleable." $1 " has no declare-styleable" > "/dev/stderr"; next }
  $2!=$3 { print "android-res: STYLEABLE MISMATCH R.styleable." $1 " committed " $2 " linked " $3; bad=1 } END { exit bad }'

# ids declared in layouts but absent from the committed R: R.id.x does not compile, and a
# kotlinx.android.synthetic access compiles but throws NoSuchFieldError at run time
{ grep -rhoE '@\+id/[A-Za-z0-9_]+' "$RES"/layout* 2>/dev/null || true; } | sed 's|@+id/||' | sort -u | while read -r i; do
  grep -q "^id $i " "$OUT/committed.txt" || echo "android-res: WARNING layout id '$i' is not in the committed R (synthetic access -> NoSuchFieldError)" >&2
done

# keep library R classes only; committed packages keep their committed R.java
for r in $COMMITTED_R; do rm -f "$OUT/gen/$(sed -n 's/^package \([^;]*\);.*/\1/p' "$r" | head -1 | tr . /)/R.java"; done
rm -f "$GEN_APP_R"
cp -r "$OUT/gen/." "$GEN/"
echo "android-res: linked $(grep -c . "$OUT/ids.txt") resources, $(grep -c . "$OUT/stable-ids.txt") pinned, R for ${#EXTRA[@]} library packages"
