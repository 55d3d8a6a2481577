#!/bin/bash
# Starts the local MariaDB server (Debian's mariadb-server) with the settings in db/teis.cnf.
cd "$(dirname "$0")"
cp teis.cnf /etc/mysql/mariadb.conf.d/99-teis.cnf
if ! mariadb-admin ping >/dev/null 2>&1; then
  service mariadb start >/dev/null 2>&1 || (mysqld_safe >/dev/null 2>&1 &)
  for i in $(seq 1 30); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
fi
mariadb-admin ping
