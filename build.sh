set -e
C=target/classes T=target/dependency i=2131000000
for a in androidx.{compose.{material:material{,-ripple},animation:animation-core,foundation:foundation{,-layout},runtime:runtime{,-saveable},ui:ui{,-geometry,-graphics,-text,-unit,-util}}-android:1.7.6,activity:activity{,-compose}:1.9.3,core:core:1.13.1,savedstate:savedstate:1.2.1,customview:customview-poolingcontainer:1.0.0,test:monitor:1.8.0,emoji2:emoji2:1.3.0,lifecycle:lifecycle-{runtime{,-compose}-android,viewmodel-{android,savedstate}}:2.8.3,arch.core:core-runtime:2.2.0}:aar \
  androidx.{lifecycle:lifecycle-common-jvm:2.8.3,arch.core:core-common:2.2.0,collection:collection-jvm:1.4.0} org.jetbrains.kotlin:kotlin-{stdlib,compose-compiler-plugin}:2.1.0 org.jetbrains.kotlinx:kotlinx-coroutines-{core-jvm,android}:1.8.1
do mvn -q dependency:copy -Dartifact=$a; done
unzip -qo "$T/*.jar" -d $C
for f in $T/*.aar; do
  d=${f%.aar}; unzip -qo $f -d $d; unzip -qo $d/classes.jar -d $C
  { echo "package $(grep -Po 'package="\K[^"]+' $d/AndroidManifest.xml);public interface R{interface id{"
    awk -v i=$((i+=1000)) '/ id /{print "int "$3"="i++";"}' $d/R.txt; echo "}}"; } >$d/R.java
done
aapt package -f -J $T -M src/main/AndroidManifest.xml -S src/main/res -I /usr/share/android-framework-res/framework-res.apk -F target/app.apk
javac -d $C $(find $T -name R.java)
mvn -B test
