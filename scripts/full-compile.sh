#!/usr/bin/env bash
# Tries to compile every first-commit file (the left-out list emptied) and prints the errors
# file by file, then the files that compiled with no error of their own.
# Kotlin errors come from kotlinc over all sources; the Java files are then compiled by javac
# against the classes of the last normal build (target/classes), as kotlinc stops before them.
# Usage: scripts/full-compile.sh [build folder, default target/full]
set -uo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=$(realpath -m "${1:-$root/target/full}")
cd "$root"
mvn -B -Pfull compile -Dbuild.dir="$out" > "$out.log" 2>&1
sed -n 's/\x1b\[[0-9;]*m//g; s|^\[ERROR\] '"$out"'/build-src/\(.*\.kt\): (\([0-9]*\), \([0-9]*\)) \(.*\)|src/main/java/\1\t\2:\3 \4|p' "$out.log" > "$out.errors"
# Java: javac over every first-commit Java file, against the last normal build's classes
if [ -d "$root/target/classes" ]; then
  mvn -B -q dependency:build-classpath -Dmdep.outputFile="$out.cp" > /dev/null 2>&1
  find src/main/java stubs/java -name '*.java' > "$out.javafiles"
  find "$out/generated-sources/r" -name 'R.java' | grep -E '/com/(daltatix|biz)/' >> "$out.javafiles"
  javac -nowarn -Xmaxerrs 100000 -proc:none -d "$out/javac" -cp "$root/target/classes:$(cat "$out.cp")" \
    @"$out.javafiles" 2>&1 | sed -n 's|^\(src/main/java/[^:]*\.java\):\([0-9]*\): error: \(.*\)|\1\t\2 \3|p' >> "$out.errors"
fi
sort -t$'\t' -k1,1 -s "$out.errors" | awk -F'\t' '
  $1 != f { if (f) print ""; f = $1; n = 0; printf "== %s\n", f }
  { print "   " $2 }'
echo
echo "files with errors: $(cut -f1 "$out.errors" | sort -u | wc -l) of $(find src/main/java -type f | wc -l)"
cut -f1 "$out.errors" | sort -u > "$out.failing"
find src/main/java -type f | sort | comm -23 - "$out.failing" > "$out.clean"
echo "files with no error of their own: $(wc -l < "$out.clean") (list in $out.clean)"
