/*
 * Mutable two-value holder ordered by its first value, then its second, with equality and hashing
 * that accept nulls; the private helpers handle the null cases for compare, equals and hashCode.
 */
package com.valretia.osiki.extra;

public class Pair<FIRST,SECOND>
    implements Comparable {
    public FIRST first;
    public SECOND second;

    /**
     * Leaves both values null; libGDX Json builds pairs (GoalCapture/GoalCover cells in lv/*) with it.
     */
    public Pair() {
    }

    public Pair(FIRST first, SECOND second) {
        this.first = first;
        this.second = second;
    }

    public FIRST getFirst() {
        return first;
    }

    public SECOND getSecond() {
        return second;
    }

    public void setFirst(FIRST first) {
        this.first = first;
    }

    public void setSecond(SECOND second) {
        this.second = second;
    }

    public void set(FIRST first, SECOND second) {
        this.first = first;
        this.second = second;
    }

    private static int hashOf(Object obj) {
        if (obj == null) return 0;

        return obj.hashCode();
    }

    private static int compareValues(Object obj1, Object obj2) {
        // Nulls sort first: null against null gives 0, and null against anything else gives -1; a
        // non-null value must be Comparable or the cast throws.
        if (obj1 == null) return (obj2 == null) ? 0 : -1;
        if (obj2 == null) return 1;

        return ((Comparable)obj1).compareTo(obj2);
    }

    private boolean equalValues(Object obj1, Object obj2) {
        boolean equal = (obj1 == null) ? (obj2 == null) : ((obj1 == obj2) || obj1.equals(obj2));
        return equal;
    }

    public int compareToPair(Pair<FIRST,SECOND> other) {
        int cmp = compareValues(first,other.first);
        // The second values are compared only when the first ones tie, e.g. (1, b) against (1, a)
        // compares b with a.
        return (cmp == 0) ? compareValues(second,other.second) : cmp;
    }

    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException when o is not a Pair.
        return compareToPair((Pair<FIRST,SECOND>)o);
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false before any cast.
        if (!(other instanceof Pair)) return false;
        if (this == other) return true;

        return equalValues(first,((Pair)other).first) && equalValues(second,((Pair)other).second);
    }

    @Override
    public int hashCode() {
        // Null counts as hash 0; e.g. hashes 2 and 5 give 2 * 31 + 5 = 67.
        return hashOf(first) * 31 + hashOf(second);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }

}
