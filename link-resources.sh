#!/usr/bin/env bash
# Links src/main/res, the manifest and the assets with Debian's aapt2 into target/aapt/app.apk,
# keeping every id that the committed R.java gives (run by pom.xml before the tests).
set -e
out=target/aapt
rm -rf "$out" && mkdir -p "$out"
awk '/static final class/ { type = $5 }
     /static final int [A-Za-z0-9_]+=0x/ { split($5, kv, "[=;]"); print "com.norsazo.fontaggfeast:" type "/" kv[1] " = " kv[2] }' \
  src/main/java/com/norsazo/fontaggfeast/R.java > "$out/ids.txt"
aapt2 compile --dir src/main/res -o "$out/res.zip"
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
  --stable-ids "$out/ids.txt" -A src/main/assets -o "$out/app.apk" "$out/res.zip"
