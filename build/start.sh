#!/bin/sh
# Starts the program under Robolectric: the manifest's launcher activity (inside its Application),
# its screen saved to target/screens/<name>.png and its visible texts printed.
cd "$(dirname "$0")/.." || exit 1
mvn -q -B test-compile || exit 1
for name in $(sed -n 's/.*<application android:name="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml) \
            $(tr '\n' ' ' < src/main/AndroidManifest.xml | sed -n 's/.*<activity android:name="\([^"]*\)" android:exported="true"> *<intent-filter> *<action android:name="android.intent.action.MAIN".*/\1/p'); do
  path=$(echo "$name" | tr . /)
  if [ -f "src/main/java/$path.java" ] && [ ! -f "target/classes/$path.class" ]; then
    echo "$name is not in the build yet (see build/excluded.txt and README.md)"; exit 0
  fi
done
mvn -q -B surefire:test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
