/*
 * Stand-in for the Bmob cloud SDK (cn.bmob.v3), which can't be had here: it keeps the data on the
 * device instead of in the Bmob cloud.
 */
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.listener.FindListener;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Finds the rows of the table named by the FindListener's type argument that meet every condition.
 */
public class BmobQuery<T> {
    private final List<Object[]> equalTo = new ArrayList<>();
    private final List<String[]> contains = new ArrayList<>();
    private final List<BmobQuery<T>> and = new ArrayList<>();
    private String order;

    public void addWhereEqualTo(String key, Object value) {
        equalTo.add(new Object[] {key, value});
    }

    public void addWhereContains(String key, String value) {
        contains.add(new String[] {key, value});
    }

    /** "field" sorts rising, "-field" falling. */
    public void order(String order) {
        this.order = order;
    }

    public void and(List<BmobQuery<T>> queries) {
        and.addAll(queries);
    }

    /** Reads the rows when the callback runs, on the main looper. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void findObjects(final Context context, final FindListener<T> listener) {
        final Class<?> type = (Class<?>) ((ParameterizedType) listener.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        // Runs on the main looper and reads the rows from a file in the Context's files folder at
        // that moment, unlike the Bmob SDK, which asks the Bmob cloud for them.
        LocalStore.post(() -> {
            List<T> found = new ArrayList<>();
            try {
                for (BmobObject row : LocalStore.table(LocalStore.load(context), type)) {
                    if (matches(row)) {
                        found.add((T) row);
                    }
                }
            } catch (IOException e) {
                listener.onError(BmobObject.ERROR_STORE, e.toString());
                return;
            }
            if (order != null) {
                final String key = order.startsWith("-") ? order.substring(1) : order;
                found.sort(Comparator.comparing(row -> (Comparable) LocalStore.field(row, key),
                        Comparator.nullsFirst(Comparator.naturalOrder())));
                if (order.startsWith("-")) {
                    Collections.reverse(found);
                }
            }
            listener.onSuccess(found);
        });
    }

    private boolean matches(Object row) {
        for (Object[] condition : equalTo) {
            if (!Objects.equals(LocalStore.field(row, (String) condition[0]), condition[1])) {
                return false;
            }
        }
        for (String[] condition : contains) {
            Object value = LocalStore.field(row, condition[0]);
            if (!(value instanceof String && ((String) value).contains(condition[1]))) {
                return false;
            }
        }
        for (BmobQuery<T> query : and) {
            if (!query.matches(row)) {
                return false;
            }
        }
        return true;
    }
}
