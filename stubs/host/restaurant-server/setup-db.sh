#!/bin/bash
# Stand-in for the restaurant server's database: configures and starts the local MariaDB, then (re)creates the
# databases the server stand-in uses. Run as root. Usage: setup-db.sh [database [user [password]]]
# (defaults restaurant restaurant restaurant; <database>_history gets the same tables and routines, empty).
set -euo pipefail
DB=${1:-restaurant}
USER=${2:-restaurant}
PASS=${3:-restaurant}
HERE=$(cd "$(dirname "$0")" && pwd)

command -v mariadbd >/dev/null || { apt-get update && apt-get install -y mariadb-server; }
if ! cmp -s "$HERE/sql/restaurant.cnf" /etc/mysql/mariadb.conf.d/60-restaurant.cnf; then
  cp "$HERE/sql/restaurant.cnf" /etc/mysql/mariadb.conf.d/60-restaurant.cnf
  service mariadb restart
else
  service mariadb status >/dev/null 2>&1 || service mariadb start
fi

mariadb <<SQL
DROP DATABASE IF EXISTS \`$DB\`;
DROP DATABASE IF EXISTS \`${DB}_history\`;
CREATE DATABASE \`$DB\` CHARACTER SET utf8mb4;
CREATE DATABASE \`${DB}_history\` CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS '$USER'@'localhost' IDENTIFIED BY '$PASS';
CREATE USER IF NOT EXISTS '$USER'@'127.0.0.1' IDENTIFIED BY '$PASS';
GRANT ALL ON \`$DB\`.* TO '$USER'@'localhost';
GRANT ALL ON \`${DB}_history\`.* TO '$USER'@'localhost';
GRANT ALL ON \`$DB\`.* TO '$USER'@'127.0.0.1';
GRANT ALL ON \`${DB}_history\`.* TO '$USER'@'127.0.0.1';
SQL
for d in "$DB" "${DB}_history"; do
  mariadb "$d" < "$HERE/sql/schema.sql"
  mariadb "$d" < "$HERE/sql/routines.sql"
done
mariadb "$DB" < "$HERE/sql/seed.sql"
echo "restaurant database $DB ready (user $USER)"
