#!/usr/bin/env bash
# Starts the stand-in shop server (stubs/server) on 127.0.0.1:18080, runs the given command, stops the server.
# usage: bash build/with-server.sh mvn -B test
set -e
cd "$(dirname "$0")/.."
mkdir -p target/shopserver
javac -d target/shopserver $(find stubs/server -name '*.java')
java -cp target/shopserver ShopServer 18080 stubs/server/data > target/shopserver.log 2>&1 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null || true' EXIT
for i in $(seq 1 50); do (echo > /dev/tcp/127.0.0.1/18080) 2>/dev/null && break; sleep 0.2; done
"$@"
