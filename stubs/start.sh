#!/usr/bin/env bash
# Stand-in host start for nfa_fun: builds the mod and the stand-in, then runs the stand-in dedicated server
# (or, with "client" as the first argument, the stand-in client) with the loader's Mixin agent.
# Server: printf 'nfa night disable\n' | bash stubs/start.sh Alice Bob   (world folder: -Dnfa.world, default ./world)
set -e
cd "$(dirname "$0")/.."
mvn -q -B -DskipTests package </dev/null >&2
main=net.minecraft.server.Main
if [ "$1" = client ]; then main=net.minecraft.client.main.Main; shift; fi
exec java $JAVA_OPTS -javaagent:target/nfa_fun-1.0.0-agent.jar -cp "target/classes:$(cat target/classpath.txt)" "$main" "$@"
