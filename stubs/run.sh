#!/usr/bin/env bash
# Starts Sun-Entry against stubs/SunServer.java, the STAND-IN for the sign-in service and the
# observation database, on localhost:8443. Usage: bash stubs/run.sh [OBSCODE [EMAIL]]
set -e
cd "$(dirname "$0")/.."
mvn -B -q package -DskipTests
java stubs/SunServer.java stubs/observations.csv "${1:-ABC}" "${2:-observer@example.org}" &
server=$!
trap 'kill $server' EXIT
until (echo > /dev/tcp/127.0.0.1/8443) 2>/dev/null; do
	kill -0 $server
	sleep 0.5
done
java -Djavax.net.ssl.trustStore=target/sunserver.p12 -Djavax.net.ssl.trustStorePassword=sunentry -jar target/sun-entry-1.0.jar
