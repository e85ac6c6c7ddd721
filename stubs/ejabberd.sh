#!/usr/bin/env bash
# Stand-in XMPP server for the app: starts Debian's ejabberd with stubs/ejabberd.yml (plain TCP on
# 127.0.0.1:5222) and creates the accounts of stubs/backend/backend.json (user = uid, password =
# MD5 hex of the password, as the app logs in). Idempotent; waits until the port answers.
# Usage: bash stubs/ejabberd.sh [stop]     (state in $SHIHUA_EJABBERD_DIR, default /tmp/shihua-ejabberd)
set -euo pipefail
cd "$(dirname "$0")/.."
DIR=${SHIHUA_EJABBERD_DIR:-/tmp/shihua-ejabberd}
NODE=shihua@localhost
mkdir -p "$DIR/spool" "$DIR/log"
cp stubs/ejabberd.yml "$DIR/ejabberd.yml"
printf 'ERL_OPTIONS="-env ERL_CRASH_DUMP_BYTES 0"\nEJABBERD_CONFIG_PATH=%s\n' "$DIR/ejabberd.yml" > "$DIR/ejabberdctl.cfg"
# As root, ejabberdctl runs the node as the ejabberd user: it must own the state.
if [ "$(id -u)" = 0 ] && id ejabberd >/dev/null 2>&1; then chown -R ejabberd: "$DIR"; chmod 755 "$DIR"; fi
ctl() { ejabberdctl -c "$DIR/ejabberdctl.cfg" -f "$DIR/ejabberd.yml" -s "$DIR/spool" -l "$DIR/log" -n "$NODE" "$@"; }

if [ "${1:-}" = stop ]; then ctl stop >/dev/null 2>&1 || true; exit 0; fi

if ! ctl status >/dev/null 2>&1; then
  ctl start
fi
for _ in $(seq 1 60); do
  if ctl status >/dev/null 2>&1 && (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; then break; fi
  sleep 1
done
ctl started >/dev/null 2>&1 || { echo "ejabberd did not start; see $DIR/log" >&2; exit 1; }
(exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null || { echo "ejabberd is not listening on 5222" >&2; exit 1; }

python3 - stubs/backend/backend.json <<'PY' | while read -r user domain password; do
import hashlib, json, sys
data = json.load(open(sys.argv[1]))
s = data["settings"]
print(s["xmppBot"], s["xmppDomain"], s["xmppBotPassword"])
for a in data["accounts"]:
    print(a["uid"], s["xmppDomain"], hashlib.md5(a["password"].encode()).hexdigest())
PY
  # An account left from an earlier run gets the password of the data file.
  ctl register "$user" "$domain" "$password" </dev/null >/dev/null 2>&1 ||
    ctl change_password "$user" "$domain" "$password" </dev/null >/dev/null
done
echo "ejabberd up on 127.0.0.1:5222 (node $NODE, state in $DIR)"
