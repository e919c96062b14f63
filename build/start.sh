#!/bin/sh
# The start: builds the app, then boots it under Robolectric as the main process (or, with the
# argument "worker", as the ":worker" process) with the server stand-in on a free local port, and
# reads host commands from standard input (see README). Optional second argument: a config folder.
set -e
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test >&2 </dev/null
exec java --add-opens java.base/java.io=ALL-UNNAMED -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" host.AppHost "$@"
