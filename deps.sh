#!/usr/bin/env bash
# Unpacks the androidx libraries, without their dependencies, and R classes into target/classes.
set -e
mkdir -p target/{deps,r,classes}
cd target
x=androidx c=androidx.compose
dep() { g=$1 v=$2; shift 2; for a; do t=aar; [[ $a == *.jar ]] && t=jar a=${a%.jar}
  echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$t</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
done; }
{ echo '<project><modelVersion>4.0.0</modelVersion><groupId>d</groupId><artifactId>d</artifactId><version>1</version><dependencies>'
dep $c.runtime 1.7.6 runtime{,-saveable}-android
dep $c.foundation 1.7.6 foundation{,-layout}-android
dep $c.ui 1.7.6 ui{,-geometry,-graphics,-text,-unit,-util,-test,-test-junit4}-android
dep $c.animation 1.7.6 animation{,-core}-android
dep $x.activity 1.9.3 activity{,-compose}
dep $x.lifecycle 2.8.3 lifecycle-{runtime,runtime-compose,viewmodel}-android lifecycle-viewmodel-savedstate lifecycle-common-jvm.jar
dep $x.savedstate 1.2.1 savedstate
dep $x.core 1.13.1 core{,-ktx}
dep $x.arch.core 2.2.0 core-runtime core-common.jar
dep $x.customview 1.0.0 customview-poolingcontainer
dep $x.graphics 1.0.1 graphics-path
dep $x.tracing 1.1.0 tracing
dep $x.emoji2 1.3.0 emoji2
dep $x.annotation 1.8.0 annotation-jvm.jar
dep $x.collection 1.4.0 collection-jvm.jar
dep $x.room 2.6.1 room-{runtime,ktx} room-common.jar
dep $x.sqlite 2.4.0 sqlite{,-framework}
dep $x.test 1.8.0 monitor
dep $x.test 1.7.0 core
dep $x.test.espresso 3.7.0 espresso-{core,idling-resource}
dep org.jetbrains.kotlinx 1.8.1 kotlinx-coroutines-test-jvm.jar
dep org.hamcrest 1.3 hamcrest-{core,library}.jar
echo '</dependencies></project>'; } > deps/pom.xml
mvn -B -q -f deps/pom.xml dependency:copy-dependencies -DoutputDirectory=lib
for f in deps/lib/*; do
  [[ $f == *.jar ]] && { unzip -qo $f -d classes; continue; }
  rm -rf x; unzip -qo $f classes.jar R.txt AndroidManifest.xml -d x
  unzip -qo x/classes.jar -d classes
  p=r/$(grep -Po 'package="\K[^"]+' x/AndroidManifest.xml)
  [ -s x/R.txt ] && mkdir -p $p && cp x/R.txt $p
done
# As in a merged app, one id per type and name.
awk 'FNR==1 { if (o) print "}}" > o; split(FILENAME, f, "/"); o="r/" f[2] "/R.java"
  print "package " f[2] "; public final class R {" > o; c="" }
$2 != c { if (c) print "}" > o; c=$2; print "public static final class " c " {" > o }
{ v=$4; for (i=5; i<=NF; i++) v=v " " $i
  if ($1 == "int" && c != "styleable") { if (!(c $3 in id)) id[c $3]=2130771968 + ++n; v=id[c $3] }
  print "public static " $1 " " $3 " = " v ";" > o }
END { print "}}" > o }' r/*/R.txt
javac -d classes r/*/R.java
