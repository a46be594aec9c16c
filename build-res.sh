#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes into target/classes, builds the
# resource table target/resources.ap_ with Debian's aapt and compiles the libraries' R classes.
set -e
cd "$(dirname "$0")/target"
mkdir -p classes gen
res=() packages=()
for aar in aar/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ]; then
    mkdir "$dir" && (cd "$dir" && jar xf ../$(basename "$aar"))
    [ -f "$dir/classes.jar" ] && (cd classes && jar xf "../$dir/classes.jar")
    # aapt 1 can't read some aapt 2 forms: rewrite them.
    find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e '/android:lStar/d' {} + 2>/dev/null || true
    find "$dir/res" -name '*.xml' -path '*/layout*' -exec sed -i 's/"@id\//"@+id\//g' {} + 2>/dev/null || true
  fi
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J gen --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F resources.ap_
# The app's own R.java is committed; aapt's copy of it is dropped.
rm gen/com/ixletra/scanit/R.java
javac -nowarn -d classes $(find gen -name R.java)
