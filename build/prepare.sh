#!/usr/bin/env bash
# Build step run by the pom (generate-sources): lays out the compiled source tree, unpacks the AARs,
# links the app's and the AARs' resources with Debian's aapt, writes the R classes, and makes the
# TLS material and hosts file that point the code's fixed hosts at the local stand-in server.
# Usage: prepare.sh APP_PACKAGE "EXCLUDED FILES (paths under src/main/java, whitespace-separated)"   (run from the project root)
set -euo pipefail
app_pkg=$1; excluded=${2:-}
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. The compiled tree: src/main/java + stubs/, less the files the pom leaves out.
rm -rf $T/src-main; mkdir -p $T/src-main
cp -r src/main/java/. $T/src-main/
[ -d stubs ] && cp -r stubs/. $T/src-main/
for f in $excluded; do rm -f "$T/src-main/$f"; done
find $T/src-main -name '*.*.java' -delete   # pieces such as A.2.java are never compiled as they stand

# 2. AARs: unpack each once, put its classes on the class path.
mkdir -p $T/classes
for aar in $T/aar/*.aar; do
  d=${aar%.aar}
  if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
    rm -rf "$d"; unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qq -o "$j" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
    done
    if [ -d "$d/res" ]; then
      # aapt 1 syntax: <id> tags, duplicate android: attr formats, forward @id references, the API 31 lStar attr.
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/<attr format="[a-z|]+" name="(android:[A-Za-z]+)"/<attr name="\1"/g' \
        -e 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/g' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
    fi
    touch "$d/.unpacked"
  fi
done

# 3. aapt: app res first (it wins), then every AAR's res.
rm -rf $T/generated-sources/r $T/generated-sources/r-libs; mkdir -p $T/generated-sources/r $T/generated-sources/r-libs
res_args=(-S src/main/res)
for d in $T/aar/*/res; do res_args+=(-S "$d"); done
asset_args=(); [ -d src/main/assets ] && asset_args=(-A src/main/assets)
if ! out=$(aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
      "${res_args[@]}" "${asset_args[@]}" -J $T/generated-sources/r -F $T/resources.ap_ 2>&1); then
  echo "$out" >&2; echo "aapt failed" >&2; exit 1
fi

# 4. R: the app's inner classes made non-final; each library package (and the VLC wrapper's and
#    ExoPlayer's, whose ids the app's layouts hold) gets an R whose inner classes extend the app's.
r_java=$T/generated-sources/r/${app_pkg//.//}/R.java
sed -i 's/public static final class/public static class/' "$r_java"
inner=$(grep -oE 'public static class [a-z_]+' "$r_java" | awk '{print $4}')
pkgs=$(for m in $T/aar/*/AndroidManifest.xml; do grep -oE 'package="[^"]+"' "$m" | head -1 | cut -d'"' -f2; done)
for p in $pkgs com.fof.android.vlcplayer com.google.android.exoplayer2; do
  [ "$p" = "$app_pkg" ] && continue
  dir=$T/generated-sources/r-libs/${p//.//}; mkdir -p "$dir"
  { echo "package $p;"; echo "public final class R {"
    for c in $inner; do echo "  public static class $c extends $app_pkg.R.$c {}"; done
    echo "}"; } > "$dir/R.java"
done

# 5. TLS material for the local stand-in server (made once) and the JVM hosts file.
mkdir -p $T/tls
hosts="config.example endpoint.example panel.example api.provider.example api.qrserver.com www.youtube.com api.openweathermap.org"
echo "127.0.0.1 localhost $hosts" > $T/tls/hosts
if [ ! -f $T/tls/trust.p12 ]; then
  san=$(for h in $hosts localhost; do printf 'dns:%s,' $h; done)ip:127.0.0.1
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=config.example -ext "SAN=$san" \
    -storetype PKCS12 -keystore $T/tls/server.p12 -storepass changeit -keypass changeit >/dev/null 2>&1
  keytool -exportcert -rfc -alias server -keystore $T/tls/server.p12 -storepass changeit -file $T/tls/server.pem >/dev/null 2>&1
  keytool -importcert -noprompt -alias server -file $T/tls/server.pem -storetype PKCS12 -keystore $T/tls/trust.p12 -storepass changeit >/dev/null 2>&1
fi
