// Stand-in for ActiveAndroid's query.Update (not served): UPDATE <table> SET ... [WHERE ...], run
// with its values bound as parameters.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.QuerySupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Update {
    private final Class<? extends Model> table;

    public Update(Class<? extends Model> table) {
        this.table = table;
    }

    public Set set(String set, Object... args) {
        return new Set(set, args);
    }

    public final class Set {
        private final String set;
        private final List<Object> args = new ArrayList<>();
        private final List<String> wheres = new ArrayList<>();
        private final List<Object> whereArgs = new ArrayList<>();

        Set(String set, Object[] setArgs) {
            this.set = set;
            args.addAll(Arrays.asList(setArgs));
        }

        /**
         * Each call here adds its condition and values to those of earlier calls, whereas
         * ActiveAndroid's Set.where replaces the earlier condition and its values.
         */
        public Set where(String where, Object... whereArgs) {
            wheres.add(where);
            this.whereArgs.addAll(Arrays.asList(whereArgs));
            return this;
        }

        public void execute() {
            List<Object> all = new ArrayList<>(args);
            all.addAll(whereArgs);
            QuerySupport.exec("UPDATE " + QuerySupport.table(table) + " SET " + set
                    + From.whereClause(wheres), all);
        }
    }
}
