#!/usr/bin/env bash
# Rebuilds src/main/assets/word_db_<lang>.db from tools/words/<lang>.txt.
# Each .txt holds one word per line, most common first. The word on line r
# (1-based) of an N-line file gets word_freq = N - r + 1, so the most common
# word has the highest frequency and the rarest has 1. Requires sqlite3.
set -euo pipefail

root="$(cd "$(dirname "$0")/.." && pwd)"
words="$root/tools/words"
assets="$root/src/main/assets"
mkdir -p "$assets"

for lang in en hi jp ar es fr ur it pr; do
    src="$words/$lang.txt"
    db="$assets/word_db_$lang.db"
    tmp="$db.tmp"
    rm -f "$tmp"
    # Drop CRs and blank lines, keep the first of any repeated word.
    list="$(tr -d '\r' < "$src" | sed 's/^[[:space:]]*//; s/[[:space:]]*$//' | awk 'NF && !seen[$0]++')"
    n="$(printf '%s\n' "$list" | wc -l)"
    {
        echo "CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');"
        echo "INSERT INTO android_metadata VALUES ('en_US');"
        echo "CREATE TABLE word_list(_id INTEGER PRIMARY KEY, word TEXT UNIQUE, word_freq INTEGER);"
        echo "BEGIN;"
        printf '%s\n' "$list" | awk -v n="$n" -v q="'" '{
            w = $0; gsub(q, q q, w)
            printf "INSERT INTO word_list(word, word_freq) VALUES (%s%s%s, %d);\n", q, w, q, n - NR + 1
        }'
        echo "COMMIT;"
    } | sqlite3 "$tmp"
    sqlite3 "$tmp" "VACUUM;"
    mv -f "$tmp" "$db"
    printf '%s: %s words\n' "$db" "$(sqlite3 "$db" 'SELECT count(*) FROM word_list')"
done
