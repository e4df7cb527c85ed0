#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unzips the aars that Maven copied to target/aar,
# puts their classes on the classpath (target/classes), compiles src/main/res and every aar's res/
# with Debian's aapt into R.java and a resource apk, writes the config Robolectric reads, and makes
# the TLS certificate of the news server replacement (stubs/news_server.py) for its five hosts.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar-x $t/generated-sources/r
mkdir -p $t/aar-x $t/classes $t/generated-sources/r $t/test-classes/com/android/tools $t/tls
res=(-S src/main/res)
pkgs=()
for aar in $t/aar/*.aar; do
    d=$t/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && { unzip -qqo "$jar" -d $t/classes -x 'META-INF/*' || [ $? = 11 ]; }  # 11: an empty jar
    done
    if [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
# The app keeps its own com.solralia.mttv.Manifest.
rm -f $t/generated-sources/r/com/solralia/mttv/Manifest.java
cat > $t/test-classes/com/android/tools/test_config.properties <<CONF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.solralia.mttv
CONF
if [ ! -f $t/tls/truststore.p12 ]; then
    hosts=$(awk '{for (i = 2; i <= NF; i++) printf "%sDNS:%s", (n++ ? "," : ""), $i}' stubs/hosts)
    openssl req -x509 -newkey rsa:2048 -nodes -days 30 -subj /CN=news.example \
        -addext "subjectAltName=$hosts" -keyout $t/tls/key.pem -out $t/tls/cert.pem 2>/dev/null
    keytool -importcert -noprompt -alias news -file $t/tls/cert.pem \
        -keystore $t/tls/truststore.p12 -storetype PKCS12 -storepass changeit >/dev/null
fi
