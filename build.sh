#!/bin/sh
# Before Maven: fetch the AARs (androidx.name:name:version as name:version) and pack their
# classes and R in target/libs.jar, the resources in target/res.apk.
set -e
t=$PWD/target; mkdir -p $t/aar $t/gen $t/cls
for a in activity:1.0.0 annotation:annotation:1.1.0:jar appcompat:1.2.0 appcompat:appcompat-resources:1.2.0 \
 androidx.arch.core:core-common:2.1.0:jar androidx.arch.core:core-runtime:2.0.0 cardview:1.0.0 \
 collection:collection:1.1.0:jar coordinatorlayout:1.1.0 core:1.3.0 customview:1.0.0 drawerlayout:1.0.0 \
 fragment:1.1.0 interpolator:1.0.0 loader:1.0.0 lifecycle:lifecycle-common:2.1.0:jar \
 lifecycle:lifecycle-livedata-core:2.0.0 lifecycle:lifecycle-runtime:2.1.0 lifecycle:lifecycle-viewmodel:2.1.0 \
 recyclerview:1.1.0 savedstate:1.0.0 transition:1.2.0 vectordrawable:1.1.0 \
 com.google.android.material:material:1.2.1 test:monitor:1.8.0; do
  case $a in *.*:*:*) ;; *:*:*) a=androidx.$a ;; *) a=androidx.${a%%:*}:$a ;; esac
  case $a in *:jar) ;; *) a=$a:aar ;; esac
  mvn -q -B dependency:copy -Dartifact=$a -DoutputDirectory=$t/aar
done
cd $t/aar; S=; P=
for f in *.aar; do
  d=${f%.aar}; unzip -qo $f -d $d
  mv $d/classes.jar $d.jar
  [ -d $d/res ] && S="$S -S aar/$d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
cd ..; aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
 -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:} -J gen -F res.apk
javac -d cls $(find gen -name R.java)
cd cls; for j in ../aar/*.jar; do unzip -qo $j; done; jar cf ../libs.jar .
