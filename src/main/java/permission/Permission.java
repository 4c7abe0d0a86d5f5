/*
 * Models a permission result as a name, a granted flag and a rationale flag, either built directly
 * or merged from a list of results. The list constructor folds the list with RxJava: names are
 * joined with commas, the result is granted only if every entry is granted, and a rationale is
 * wanted if any entry wants one. Equality and hashing cover all three fields.
 */
package permission;

import io.reactivex.Observable;

import java.util.List;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/**
 * A class represents one or multiple permission request and its approved state.
 */
public class Permission {

    public final String name;
    public final boolean granted;
    /**
     * Whether the request permission rationale should be shown.
     **/
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted) {
        // Results built with two arguments never ask for a rationale.
        this(name, granted, false);
    }

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    /**
     * Each helper walks the list in its own blocking Observable pass, so the list is read three
     * times.
     */
    public Permission(List<Permission> permissions) {
        this.name = joinNames(permissions);
        this.granted = allGranted(permissions);
        this.shouldShowRequestPermissionRationale = anyShouldShowRationale(permissions);
    }

    public final String joinNames(List<Permission> permissions) {
        return Observable.fromIterable(permissions)
                .map(new Function<Permission, String>() {
                    @Override
                    public String apply(Permission permission) throws Exception {
                        return permission.name;
                    }
                })
                .collectInto(new StringBuilder(), new io.reactivex.functions.BiConsumer<StringBuilder, String>() {
                    @Override
                    public void accept(StringBuilder stringBuilder, String name) throws Exception {
                        // The first name is appended bare and later ones after a comma and space,
                        // so names a, b, c become "a, b, c"; an empty list yields an empty string.
                        if (stringBuilder.length() == 0) {
                            stringBuilder.append(name);
                        } else {
                            stringBuilder.append(", ").append(name);
                        }
                    }
                })
                .blockingGet()
                .toString();
    }

    /**
     * RxJava's all emits true for an empty list, so a merged empty result counts as granted.
     */
    public final Boolean allGranted(List<Permission> permissions) {
        return Observable.fromIterable(permissions)
                .all(
                        new Predicate<Permission>() {
                            @Override
                            public boolean test(Permission value) throws Exception {
                                return value.granted;
                            }
                        }
                )
                .blockingGet();
    }

    /**
     * any emits false for an empty list, so no rationale is reported.
     */
    public final Boolean anyShouldShowRationale(List<Permission> permissions) {
        return Observable.fromIterable(permissions)
                .any(
                        new Predicate<Permission>() {
                            @Override
                            public boolean test(Permission value) throws Exception {
                                return value.shouldShowRequestPermissionRationale;
                            }
                        }
                )
                .blockingGet();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Permission that = (Permission) o;
        if (granted != that.granted) return false;
        if (shouldShowRequestPermissionRationale != that.shouldShowRequestPermissionRationale)
            return false;
        // name must be non-null here and in hashCode, which both call it directly.
        return name.equals(that.name);
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        // Folds each boolean in as 1 or 0 with the usual 31 multiplier, over the same fields
        // equals compares.
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRequestPermissionRationale ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Permission{" +
                "name='" + name + '\'' +
                ", granted=" + granted +
                ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale +
                '}';
    }
}
