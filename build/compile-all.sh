#!/bin/sh
# Compiles every source file of src/main/java (the A.N.java pieces aside) and stubs/ against the build's
# classpath and prints the remaining compile errors counted by file and by folder.
# Needs `mvn -q generate-sources` once (libraries unpacked, R generated).
# OUT names the output folder (default target/compile-all; its log: $OUT/log), so that several runs can go side by side.
cd "$(dirname "$0")/.." || exit 1
[ -f target/cp.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
CP="target/lib-classes:$(tr ':' '\n' < target/cp.txt | grep '\.jar$' | tr '\n' ':')"
OUT=${OUT:-target/compile-all}
mkdir -p $OUT
{ find src/main/java -name '*.java' | grep -vE '\.[0-9]+\.java$'; find stubs target/generated-sources/r -name '*.java' 2>/dev/null; } > $OUT/files.txt
javac -nowarn -encoding UTF-8 -source 8 -target 8 -Xmaxerrs 1000000 -implicit:none -XDshould-stop.ifError=FLOW \
  -cp "$CP" -d $OUT/out @$OUT/files.txt > $OUT/log 2>&1
grep -E '^[^ ].*\.java:[0-9]+: error:' $OUT/log | sed 's/:[0-9]*: error:.*//' > $OUT/errors.txt
echo "errors: $(wc -l < $OUT/errors.txt) in $(sort -u $OUT/errors.txt | wc -l) files"
echo "== by folder"; sed 's|/[^/]*$||' $OUT/errors.txt | sort | uniq -c | sort -rn | head -${FOLDERS:-40}
echo "== by file"; sort $OUT/errors.txt | uniq -c | sort -rn | head -${FILES:-60}
