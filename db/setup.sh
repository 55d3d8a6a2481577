#!/bin/sh
# Creates (if absent) the database DBNAME and the user teis/teis with all rights on it
# and on the databases whose names begin with DBNAME (the tests' scratch databases)
# (from localhost and 127.0.0.1), then loads schema.sql and data.sql. Safe to run again:
# nothing is dropped, existing tables and rows are kept.
#
# Usage:  db/setup.sh DBNAME            (config.xml expects DBNAME = teis)
# Runs the MariaDB client as an administrator; by default "mariadb" as root over the unix
# socket. Override with e.g.  MYSQL="mariadb -uroot -psecret" db/setup.sh teis
#
# The server needs lower_case_table_names=1 (set before its data directory was initialised),
# see db/teis.cnf.
set -e

DB="$1"
if [ -z "$DB" ]; then
    echo "usage: $0 DBNAME" >&2
    exit 2
fi
case "$DB" in
    *[!A-Za-z0-9_]*) echo "$0: DBNAME may contain only letters, digits and _" >&2; exit 2 ;;
esac

DIR=$(cd "$(dirname "$0")" && pwd)
MYSQL=${MYSQL:-mariadb}

LCTN=$($MYSQL -N -B -e "SELECT @@lower_case_table_names")
if [ "$LCTN" != "1" ]; then
    echo "$0: the server runs with lower_case_table_names=$LCTN, 1 is required (see $DIR/teis.cnf)" >&2
    exit 1
fi

$MYSQL <<SQL
CREATE DATABASE IF NOT EXISTS \`$DB\` CHARACTER SET utf8mb4 COLLATE utf8mb4_unicode_ci;
CREATE USER IF NOT EXISTS 'teis'@'localhost' IDENTIFIED BY 'teis';
CREATE USER IF NOT EXISTS 'teis'@'127.0.0.1' IDENTIFIED BY 'teis';
GRANT ALL PRIVILEGES ON \`$DB%\`.* TO 'teis'@'localhost';
GRANT ALL PRIVILEGES ON \`$DB%\`.* TO 'teis'@'127.0.0.1';
FLUSH PRIVILEGES;
SQL

$MYSQL "$DB" < "$DIR/schema.sql"
$MYSQL "$DB" < "$DIR/data.sql"
echo "database $DB ready (user teis)"
