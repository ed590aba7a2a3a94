/*
 * Immutable pair of longs used as a key: equal when both parts match, valid only when both are
 * non-zero, and printed as "s1.s2" for a file name.
 */
package cn.zenrevik.hifi.bean;


public class Sign implements Cloneable {

    public final long s1;
    public final long s2;

    public Sign() {
        s1 = 0;
        s2 = 0;
    }

    public Sign(long s1, long s2) {
        this.s1 = s1;
        this.s2 = s2;
    }

    /**
     * The no-argument constructor yields an invalid sign.
     */
    public boolean isVaild() {
        return s1 != 0  && s2 != 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof  Sign)) {
            return  false;
        }

        Sign other = (Sign)o;

        return other.s1 == s1 && other.s2 == s2;

    }

    @Override
    public int hashCode() {
        // The sum is cut to an int, so (1, 2) and (2, 1) share hash 3 yet are unequal.
        return (int)(s1 + s2);
    }

    @Override
    public Sign clone() {
        Sign clone = null;
        try {
            clone = (Sign)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return clone;
    }

    /**
     * For example, (12, 34) gives "12.34".
     */
    public String toFileName() {
        StringBuilder sb = new StringBuilder();
        sb.append(s1);
        sb.append(".");
        sb.append(s2);
        return sb.toString();
    }
}
