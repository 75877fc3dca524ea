#!/usr/bin/env bash
# Trial compile for developers: `bash build/trial.sh OUT FILE...` compiles the given Kotlin and Java
# files (kotlinc with the build's plugins, then javac) against the libraries, R and target/classes
# of the last build, writing classes to OUT and errors to stderr. Run `bash build/build.sh compile`
# once first.
set -uo pipefail
cd "$(dirname "$0")/.."
out=$1; shift
M=~/.m2/repository/org/jetbrains
K=2.4.21
[ -s target/classpath.txt ] && [ target/classpath.txt -nt pom.xml ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test >/dev/null
cp=$(cat target/classpath.txt)
P=target/compiler-plugins
java -Xmx${TRIAL_XMX:-6g} -cp $M/kotlin/kotlin-compiler-embeddable/$K/kotlin-compiler-embeddable-$K.jar:$M/kotlin/kotlin-stdlib/$K/kotlin-stdlib-$K.jar:$M/kotlin/kotlin-script-runtime/$K/kotlin-script-runtime-$K.jar:$M/kotlin/kotlin-daemon-embeddable/$K/kotlin-daemon-embeddable-$K.jar:$M/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar:$M/annotations/13.0/annotations-13.0.jar \
  org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 -nowarn -Xskip-prerelease-check -Xnullability-annotations=@android.annotation:warn \
  -Xplugin=$P/kotlin-compose-compiler-plugin-embeddable.jar -Xplugin=$P/kotlin-serialization-compiler-plugin-embeddable.jar -Xplugin=$P/kotlin-parcelize-compiler.jar \
  -Xfriend-paths=target/classes -cp "target/classes:$cp" -d "$out" "$@"
java_files=()
for f in "$@"; do case "$f" in *.java) java_files+=("$f");; esac; done
if [ ${#java_files[@]} -gt 0 ]; then
  javac -nowarn -encoding UTF-8 -proc:none -Xmaxerrs 100000 -d "$out" -cp "$out:target/classes:$cp" "${java_files[@]}"
fi
