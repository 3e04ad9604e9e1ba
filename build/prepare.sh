#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their classes into
# target/classes (so javac and the tests see them), and runs Debian's aapt over the app's and the
# libraries' resources: R for the app and each library package, and target/sandy.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T="${1:-$PWD/target}"
mkdir -p "$T/classes" "$T/generated-sources/r"
res_args=()
for aar in "$T"/aars/*.aar; do
  dir="${aar%.aar}"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$T/classes" && jar xf "$jar" && rm -rf META-INF)
    done
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done
packages="android.support.asynclayoutinflater:android.support.compat:android.support.coordinatorlayout:android.support.coreui:android.support.coreutils:android.support.customview:android.support.design:android.support.drawerlayout:android.support.fragment:android.support.graphics.drawable:android.support.loader:android.support.slidingpanelayout:android.support.swiperefreshlayout:android.support.transition:android.support.v7.appcompat:android.support.v7.cardview:android.support.v7.recyclerview:android.support.v7.viewpager:com.astuetz.pagerslidingtabstrip:com.facebook.common:com.facebook.core:com.facebook.login:com.facebook.share:com.google.android.gms.base:com.google.android.gms.common"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk "${assets[@]}" \
  -J "$T/generated-sources/r" -F "$T/sandy.ap_" --extra-packages "$packages"
